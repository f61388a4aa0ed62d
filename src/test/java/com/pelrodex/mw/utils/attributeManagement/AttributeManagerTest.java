/*
 * Tests AttributeManager.validateMultiAttributes against seven TEST_ attributes inserted before
 * all tests and deleted after. Entries take the form tag:key:value; the tests show null for valid,
 * unknown-key or key-only entries, a VF0001 fault with one message code per rule, that checking
 * stops at the first failing entry, that "##" placeholders are filled, and that unusable settings
 * raise OFMException.
 */
package com.pelrodex.mw.utils.attributeManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrodex.mw.utils.OFMException;
import com.pelrodex.mw.utils.TestDB;
import com.pelrodex.mw.utils.validationManagement.beans.ValidationFaultBean;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AttributeManagerTest {

	/**
	 * The column order here fixes the order of the positional values in each insert below.
	 */
	private static final String INSERT = "INSERT INTO OFM_ATTRIBUTES (ATTRIBUTE_NAME, DATA_TYPE, DATA_LENGTH, DATA_PREFIX, DATA_VALUES, REGEX, BUSSINESS_MESSAGE) VALUES (?, ?, ?, ?, ?, ?, ?)";

	@BeforeAll
	static void insertAttributes() throws Exception {
		deleteAttributes();
		TestDB.execute(INSERT, "TEST_MSISDN", "N", "10", "05", null, null, null);
		TestDB.execute(INSERT, "TEST_AMOUNT", "D", null, null, null, null, null);
		TestDB.execute(INSERT, "TEST_DATE", "DATE", null, null, null, null, null);
		TestDB.execute(INSERT, "TEST_DATETIME", "DATETIME", null, null, null, null, null);
		TestDB.execute(INSERT, "TEST_PLAN", null, null, null, "A|BC", null, null);
		TestDB.execute(INSERT, "TEST_TIME", null, null, null, null, "\\d\\d:\\d\\d", "Entry ## has value ##");
		// A non-numeric length, used by brokenSettingsRaiseOFMException.
		TestDB.execute(INSERT, "TEST_BROKEN", null, "ten", null, null, null, null);
		// Reloads the cache so the rows just inserted are seen; an earlier load would lack them.
		new AttributeManager().destroyInstance();
	}

	@AfterAll
	static void deleteAttributes() throws Exception {
		// The backslash escapes "_" for LIKE, so only names starting with "TEST_" are deleted;
		// unescaped, "_" would match any single character.
		TestDB.execute("DELETE FROM OFM_ATTRIBUTES WHERE ATTRIBUTE_NAME LIKE 'TEST\\_%'");
	}

	private static String messageCode(String entry) throws Exception {
		ValidationFaultBean fault = AttributeManager.validateMultiAttributes(entry);
		return fault == null ? null : fault.getMessageCode();
	}

	@Test
	void validEntriesGiveNull() throws Exception {
		// An unknown key and an entry with no colons are both accepted.
		assertNull(AttributeManager.validateMultiAttributes("Msisdn:TEST_MSISDN:0512345678", "Amount:TEST_AMOUNT:12.5",
				"Date:TEST_DATE:02/28/2024", "At:TEST_DATETIME:02/28/2024 13:45:10", "Plan:TEST_PLAN:BC",
				"Time:TEST_TIME:10:30", "Other:UNKNOWN_KEY:anything", "KeyOnly"));
	}

	@Test
	void eachRuleGivesItsFaultAndTheFirstFaultWins() throws Exception {
		// Each line breaks one rule, e.g. a nine-digit "051234567" against length 10 gives 0008,
		// and "B" against "A|BC" gives 0002 because values match whole, not as substrings.
		assertEquals("OFM-VAL-0007", messageCode("Msisdn:TEST_MSISDN:05123x5678"));
		assertEquals("OFM-VAL-0010", messageCode("Amount:TEST_AMOUNT:12,5"));
		assertEquals("OFM-VAL-0006", messageCode("Date:TEST_DATE:2024-02-28"));
		assertEquals("OFM-VAL-0009", messageCode("At:TEST_DATETIME:02/28/2024"));
		assertEquals("OFM-VAL-0008", messageCode("Msisdn:TEST_MSISDN:051234567"));
		assertEquals("OFM-VAL-0002", messageCode("Plan:TEST_PLAN:B"));
		assertEquals("OFM-VAL-0011", messageCode("Time:TEST_TIME:1030"));

		// The first entry is valid, the second fails its "05" prefix, and the third, which would
		// fail too, is never reached.
		ValidationFaultBean prefix = AttributeManager.validateMultiAttributes("Plan:TEST_PLAN:A", "Msisdn:TEST_MSISDN:0612345678",
				"Plan:TEST_PLAN:B");
		assertEquals("VF0001", prefix.getFaultCode());
		assertEquals("OFM-VAL-0005", prefix.getMessageCode());
		// The format shows the prefix padded with X to the length: "05" plus 8 X is 10 characters.
		assertEquals("Entry [ Msisdn ] has Invalid Value Format, Valid Format is [ 05XXXXXXXX ].", prefix.getErrorDetails());
	}

	@Test
	void businessMessageFillsItsPlaceholders() throws Exception {
		// A tag containing "$1" checks that it is inserted literally, which a String.replaceAll
		// replacement would instead read as a group reference.
		ValidationFaultBean fault = AttributeManager.validateMultiAttributes("Start $1:TEST_TIME:7");
		assertEquals("Entry Start $1 has value 7", fault.getTechMessage());
	}

	@Test
	void brokenSettingsRaiseOFMException() {
		OFMException error = assertThrows(OFMException.class, () -> AttributeManager.validateMultiAttributes("Count:TEST_BROKEN:12"));
		// The tech message lists the rule values with type first and length second, here null,
		// ten, then three nulls.
		assertTrue(error.getTechMessage().contains("[ null,ten,null,null,null ]"), error.getTechMessage());
	}
}
