/*
 * Checks that the parameter and validation-mapping caches pick up rows written straight to the
 * database once destroyInstance forces a reload. Each test deletes its row, inserts it, reloads,
 * then reads it back through the singleton; @AfterAll deletes the rows again so the shared tables
 * keep none.
 */
package com.pelrodex.mw.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pelrodex.mw.utils.parameterManagement.inMemoryData.ParameterBean;
import com.pelrodex.mw.utils.parameterManagement.inMemoryData.ParameterSingleton;
import com.pelrodex.mw.utils.validationManagement.inMemoryData.ValidationBean;
import com.pelrodex.mw.utils.validationManagement.inMemoryData.ValidationSingleton;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class CachesTest {

	@AfterAll
	static void deleteRows() throws Exception {
		TestDB.execute("DELETE FROM OFM_PARAMETERS WHERE PARAM_NAME = 'TEST_TIMEOUT'");
		TestDB.execute("DELETE FROM OFM_VALIDATION_MAPPING WHERE SOURCE = 'TEST_CRM'");
	}

	@Test
	void parametersReloadFromTheTable() throws Exception {
		// Deleting first means a row left by an aborted run is not duplicated.
		deleteRows();
		TestDB.execute("INSERT INTO OFM_PARAMETERS (PARAM_NAME, PARAM_VALUE, PARAM_DEFAULT_VALUE, PARAM_DESCRIPTION, PARAM_ATTRIBUTE1, PARAM_ATTRIBUTE2, PARAM_ATTRIBUTE3) VALUES (?, ?, ?, ?, ?, ?, ?)",
				"TEST_TIMEOUT", "30", "60", "seconds", "a1", "a2", "a3");
		// Called on an instance, but it resets the shared static cache; without it an earlier load
		// would lack the new row.
		ParameterSingleton.getInstance().destroyInstance();

		ParameterBean bean = ParameterSingleton.getInstance().getParameterMap().get("TEST_TIMEOUT");
		// Joining all seven fields with spaces checks every column in one assertion; a column
		// mapped to the wrong setter shows up as misordered text.
		assertEquals("TEST_TIMEOUT 30 60 seconds a1 a2 a3", String.join(" ", bean.getParamName(), bean.getParamValue(),
				bean.getParamDefaultValue(), bean.getParamDescription(), bean.getParamAttribute1(), bean.getParamAttribute2(), bean.getParamAttribute3()));
	}

	@Test
	void validationMappingsReloadFromTheTable() throws Exception {
		deleteRows();
		TestDB.execute("INSERT INTO OFM_VALIDATION_MAPPING (SOURCE, PROCESS_NAME, ELEMENET_NAME, TARGET_VALIDATIONS) VALUES (?, ?, ?, ?)",
				"TEST_CRM", "CreateOrder", "msisdn", "Msisdn:TEST_MSISDN");
		ValidationSingleton.getInstance().destroyInstance();

		// The key joins source, process name and element name with underscores: TEST_CRM,
		// CreateOrder, msisdn.
		ValidationBean bean = ValidationSingleton.getInstance().getValidationDataMap().get("TEST_CRM_CreateOrder_msisdn");
		assertEquals("Msisdn:TEST_MSISDN", bean.getTargetValidations());
	}
}
