/*
 * Tests CompositeManager.isAllowedSource in its three-argument and five-argument forms against
 * three matrix rows for TEST_Order: CRM with an exact IP, token and user, WEB with wildcards, and
 * IVR with a null IP. It also checks that getUniqueId gives distinct ids in a fixed format.
 */
package com.pelrodex.mw.utils.compositeManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrodex.mw.utils.TestDB;
import com.pelrodex.mw.utils.validationManagement.beans.ValidationFaultBean;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CompositeManagerTest {

	private static final String INSERT = "INSERT INTO OFM_COMPOSITE_AUTH_MATRIX (COMPOSITE_NAME, SOURCE_SYSTEM, SOURCE_IP_ADDRESS, TOKEN, USER_NAME) VALUES (?, ?, ?, ?, ?)";
	/**
	 * JUnit creates a new test instance per method by default, so each test gets its own manager.
	 */
	private final CompositeManager manager = new CompositeManager();

	@BeforeAll
	static void insertMatrix() throws Exception {
		deleteMatrix();
		TestDB.execute(INSERT, "TEST_Order", "CRM", "127.0.0.5", "secret", "agent");
		TestDB.execute(INSERT, "TEST_Order", "WEB", "*", "*", "*");
		TestDB.execute(INSERT, "TEST_Order", "IVR", null, "*", "*");
		// Reloads the composite cache so the rows just inserted are matched.
		new CompositeManager().destroyInstance();
	}

	@AfterAll
	static void deleteMatrix() throws Exception {
		TestDB.execute("DELETE FROM OFM_COMPOSITE_AUTH_MATRIX WHERE COMPOSITE_NAME LIKE 'TEST\\_%'");
	}

	@Test
	void matchingSourceIsAllowedInBothForms() throws Exception {
		assertNull(manager.isAllowedSource("TEST_Order", "CRM", "127.0.0.5"));
		// The three-argument form passes here although the row names a token and a user.
		assertNull(manager.isAllowedSource("TEST_Order", "CRM", "127.0.0.5", "secret", "agent"));
		// The WEB row's "*" fields match any IP, the token "any" and even a null user.
		assertNull(manager.isAllowedSource("TEST_Order", "WEB", "127.0.0.9", "any", null));
	}

	@Test
	void otherSourcesAreRejected() throws Exception {
		// An unknown composite gives VF0002 with message code OFM-VAL-0020, and the details name
		// the composite.
		ValidationFaultBean fault = manager.isAllowedSource("TEST_Missing", "CRM", "127.0.0.5");
		assertEquals("VF0002", fault.getFaultCode());
		assertEquals("OFM-VAL-0020", fault.getMessageCode());
		assertEquals("System not Authorized for Access to [TEST_Missing].", fault.getErrorDetails());

		// In order: a different IP, a wrong token, a null IP in the matrix, and a lower-case
		// system are each rejected.
		assertEquals("VF0002", manager.isAllowedSource("TEST_Order", "CRM", "127.0.0.6").getFaultCode());
		assertEquals("VF0002", manager.isAllowedSource("TEST_Order", "CRM", "127.0.0.5", "wrong", "agent").getFaultCode());
		assertEquals("VF0002", manager.isAllowedSource("TEST_Order", "IVR", "127.0.0.5").getFaultCode());
		assertEquals("VF0002", manager.isAllowedSource("TEST_Order", "crm", "127.0.0.5").getFaultCode());
	}

	@Test
	void uniqueIdsDiffer() {
		String first = CompositeManager.getUniqueId();
		String second = CompositeManager.getUniqueId();
		assertNotEquals(first, second);
		// Four hex digits, a dash, twelve hex digits, a dash, then one or more decimal digits.
		assertTrue(first.matches("[0-9a-f]{4}-[0-9a-f]{12}-\\d+"), first);
	}
}
