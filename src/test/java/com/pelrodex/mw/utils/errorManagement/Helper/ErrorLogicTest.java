/*
 * Pins doesItContain: a substring match succeeds, a null criterion matches any text including
 * null, and null text fails a non-null criterion.
 */
package com.pelrodex.mw.utils.errorManagement.Helper;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ErrorLogicTest {

	@Test
	void doesItContainMatchesSubstringsAndTreatsNullCriteriaAsAny() {
		assertTrue(ErrorLogic.doesItContain("ORA-00001: unique constraint", "ORA-00001"));
		assertFalse(ErrorLogic.doesItContain("ORA-00001: unique constraint", "ORA-01400"));
		assertTrue(ErrorLogic.doesItContain(null, null));
		assertTrue(ErrorLogic.doesItContain("anything", null));
		assertFalse(ErrorLogic.doesItContain(null, "ORA-00001"));
	}
}
