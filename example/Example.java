/*
 * Runs one calling-process pass from the command line: it takes a composite, source system, source
 * IP and tag:key:value entries, gets a unique transaction id, checks the source against the
 * composite's authorization matrix, validates the entries, and logs a process instance. The logged
 * status is "S" only when both checks return a null fault, and "F" otherwise.
 */
import com.pelrodex.mw.utils.attributeManagement.AttributeManager;
import com.pelrodex.mw.utils.compositeManagement.CompositeManager;
import com.pelrodex.mw.utils.loggerManagement.Helper.LoggerDB;
import com.pelrodex.mw.utils.validationManagement.beans.ValidationFaultBean;

import java.util.Arrays;

/**
 * Does what a calling process does: authorizes its source, validates its entries and logs its
 * process instance. Usage: Example COMPOSITE SOURCE_SYSTEM SOURCE_IP tag:key:value...
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// Fewer than three arguments throw ArrayIndexOutOfBoundsException; with exactly three,
		// entries is empty and validation sees no entries.
		String composite = args[0], source = args[1], ip = args[2];
		String[] entries = Arrays.copyOfRange(args, 3, args.length);

		String transactionId = CompositeManager.getUniqueId();
		System.out.println("unique id: " + transactionId);

		ValidationFaultBean sourceFault = new CompositeManager().isAllowedSource(composite, source, ip);
		System.out.println("source: " + (sourceFault == null ? "allowed" : describe(sourceFault)));

		ValidationFaultBean entryFault = AttributeManager.validateMultiAttributes(entries);
		System.out.println("entries: " + (entryFault == null ? "valid" : describe(entryFault)));

		String status = sourceFault == null && entryFault == null ? "S" : "F";
		LoggerDB loggerDB = new LoggerDB();
		// Entries are logged comma-joined, e.g. Plan:TEST_PLAN:BC and KeyOnly become
		// "Plan:TEST_PLAN:BC,KeyOnly"; LoggerDBTest shows the inserted row starts with status N
		// and no end date.
		loggerDB.insertProcessInstance(composite, transactionId, source, transactionId, null, String.join(",", entries),
				null, null, null, null);
		// The update finds the row by transaction id, so it must follow the insert; it sets the
		// output text and the final status.
		loggerDB.updateProcessInstance(transactionId, "status " + status, status, composite);
		System.out.println("process instance " + transactionId + " logged with status " + status);
	}

	/**
	 * Gives e.g. "fault VF0002 OFM-VAL-0020: System not Authorized for Access to [X]." and appends
	 * the tech message in parentheses only when it is not null.
	 */
	private static String describe(ValidationFaultBean fault) {
		return "fault " + fault.getFaultCode() + " " + fault.getMessageCode() + ": " + fault.getErrorDetails()
				+ (fault.getTechMessage() == null ? "" : " (" + fault.getTechMessage() + ")");
	}
}
