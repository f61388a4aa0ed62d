/*
 * Checks LoggerDB's process-instance writes and the e-mail path, using the live tables and a
 * GreenMail SMTP server. An insert sets status N and the start date, and an update sets output,
 * status and end date. The TEST_Failing insert, given a null execution input, writes no row and
 * instead mails template 3, logged with status S. A send to a malformed address changes its log
 * row to F with the exception text.
 */
package com.pelrodex.mw.utils.loggerManagement.Helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.pelrodex.mw.utils.TestDB;
import com.pelrodex.mw.utils.compositeManagement.CompositeManager;
import com.pelrodex.mw.utils.emailManagement.EmailManager;
import com.pelrodex.mw.utils.emailManagement.Helper.EmailTemplateBean;
import com.pelrodex.mw.utils.parameterManagement.inMemoryData.ParameterBean;
import com.pelrodex.mw.utils.parameterManagement.inMemoryData.ParameterSingleton;

import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class LoggerDBTest {

	/**
	 * CONCAT_WS joins the columns with "|" so one string compares them.
	 */
	private static final String EMAIL_LOG = "SELECT CONCAT_WS('|', TEMP_ID, STATUS, ERROR_DETAILS) FROM OFM_EMAIL_LOG WHERE PROCESS_NAME = ? AND OFM_TRANSACTION_ID = ?";

	@AfterAll
	static void deleteRows() throws Exception {
		TestDB.execute("DELETE FROM OFM_PROCESS_INSTANCE WHERE COMPOSITE_NAME LIKE 'TEST\\_%'");
		TestDB.execute("DELETE FROM OFM_EMAIL_LOG WHERE PROCESS_NAME LIKE 'TEST\\_%'");
	}

	private static String processRow(String transactionId) throws Exception {
		// The IS NOT NULL tests give 1 or 0, so "1|0" means a start date but no end date yet.
		return TestDB.queryString("SELECT CONCAT_WS('|', COMPOSITE_NAME, SOURCE_APP_CODE, EXECUTION_INPUT, STATUS, EXECUTION_OUTPUT, START_DATE IS NOT NULL, END_DATE IS NOT NULL, BUSINESS_KEY)"
				+ " FROM OFM_PROCESS_INSTANCE WHERE OFM_TRANSACTION_ID = ?", transactionId);
	}

	@Test
	void insertThenUpdateWritesTheProcessInstance() throws Exception {
		String transactionId = CompositeManager.getUniqueId();
		LoggerDB loggerDB = new LoggerDB();
		loggerDB.insertProcessInstance("TEST_Order", transactionId, "CRM", "crm-1", "agent", "<in/>", "c-1", "soa", "server1", "key-1");
		// CONCAT_WS leaves out NULL columns, so no output field appears: the output is NULL after
		// insert.
		assertEquals("TEST_Order|CRM|<in/>|N|1|0|key-1", processRow(transactionId));

		loggerDB.updateProcessInstance(transactionId, "<out/>", "S", "TEST_Order");
		// The update sets status S, the output and the end date, and leaves composite, source,
		// input and business key unchanged.
		assertEquals("TEST_Order|CRM|<in/>|S|<out/>|1|1|key-1", processRow(transactionId));
	}

	@Test
	void failedInsertMailsTemplateThreeAndLogsIt() throws Exception {
		Map<String, ParameterBean> parameters = ParameterSingleton.getInstance().getParameterMap();
		// Host and port come from the same parameters EmailManager uses, so GreenMail listens
		// where the library sends.
		GreenMail greenMail = new GreenMail(new ServerSetup(Integer.parseInt(parameters.get("SMTP_PORT").getParamValue()),
				parameters.get("SMTP_HOST").getParamValue(), ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		try {
			String transactionId = CompositeManager.getUniqueId();
			// The insert does not throw; it reports failure by e-mail, as the next assertions
			// show.
			new LoggerDB().insertProcessInstance("TEST_Failing", transactionId, "CRM", "crm-2", "agent", null, "c-2", "soa", "server1", "key-2");

			// The mail is sent on a background thread, so the test waits up to 15 seconds for one
			// message.
			assertTrue(greenMail.waitForIncomingEmail(15000, 1));
			MimeMessage message = greenMail.getReceivedMessages()[0];
			assertEquals("OFM Logging Failure : TEST_Failing", message.getSubject());
			assertTrue(GreenMailUtil.getBody(message).contains("while inserting the process instance"));
			// Template 3 is logged with status S after a successful send.
			assertEquals("3|S|", TestDB.queryString(EMAIL_LOG, "TEST_Failing", transactionId));
			// No process row was written.
			assertNull(processRow(transactionId));
		} finally {
			greenMail.stop();
		}
	}

	@Test
	void failedSendMarksTheEmailLogRow() throws Exception {
		String transactionId = CompositeManager.getUniqueId();
		EmailTemplateBean emailBean = new EmailTemplateBean();
		emailBean.setTemplateID("3");
		// A malformed To address, which makes InternetAddress.parse throw.
		emailBean.setEmailTo("bad@@address");
		emailBean.setEmailSubject("subject");
		emailBean.setEmailBody("body");
		new EmailManager().asyncProcessEmail("TEST_Mail", transactionId, emailBean);

		String row = null;
		// Polls every 100 ms, at most 100 times, until the row shows "3|F", since the background
		// thread may not yet have inserted or updated it.
		for (int i = 0; i < 100 && (row == null || !row.startsWith("3|F")); i++) {
			Thread.sleep(100);
			row = TestDB.queryString(EMAIL_LOG, "TEST_Mail", transactionId);
		}
		assertNotNull(row);
		// The stored error begins with the exception's class name, as written by toString.
		assertTrue(row.startsWith("3|F|javax.mail.internet.AddressException"), row);
	}
}
