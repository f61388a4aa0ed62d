/*
 * Runs one configured SQL query over the OFM connection and turns each row into a ValidationBean,
 * returning a read-only map keyed by source, process and element name; a failure inside the query
 * closes what was opened and surfaces as an OFMException.
 */
package com.pelrodex.mw.utils.validationManagement.inMemoryData;

import com.pelrodex.mw.utils.OFMException;
import com.pelrodex.mw.utils.connectionManagement.ConnectionManager;
import com.pelrodex.mw.utils.sqlManagement.QueriesManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ValidationDB {
	public ValidationDB() {
		super();
	}

	public Map<String, ValidationBean> loadValidationMapping() throws Exception {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultset = null;
		QueriesManager queryManager = new QueriesManager();
		// Looked up before the try, so an exception from the query lookup propagates without the
		// OFM wrapping below.
		String sql = queryManager.getQuery("SQ-ValidationDB-loadValidationMapping-01");
		HashMap<String, ValidationBean> validationMap = new HashMap<String, ValidationBean>();
		ValidationBean validationBean = null;
		try {

			connection = ConnectionManager.getOFMConnection();
			preparedStatement = connection.prepareStatement(sql);
			resultset = preparedStatement.executeQuery();

			while (resultset.next()) {
				validationBean = new ValidationBean();
				validationBean.setSource(resultset.getString("SOURCE"));
				validationBean.setProcessName(resultset.getString("PROCESS_NAME"));
				validationBean.setElementName(resultset.getString("ELEMENET_NAME"));
				validationBean.setTargetValidations(resultset.getString("TARGET_VALIDATIONS"));

				// Key is source_process_element; for example A, B and C give A_B_C. A later row
				// with the same key replaces the earlier one, and a null column appears as null in
				// the key.
				validationMap.put(validationBean.getSource() + "_" + validationBean.getProcessName() + "_" + validationBean.getElementName(), validationBean);
			}

			// Each close has its own try so one failing close does not skip the others.
			try {
				resultset.close();
			} catch (Exception e) {

			}
			try {
				preparedStatement.close();
			} catch (Exception e) {

			}
			try {
				connection.close();
			} catch (Exception e) {

			}
		} catch (Exception e) {
			if (!(e instanceof OFMException)) {
				e = new OFMException("OFM RunTime : Unable to Load OFM Validation Data", e);
			} else {
				((OFMException) e).setTechMessage("OFM RunTime : Unable to Load OFM Validation Data | " + ((OFMException) e).getTechMessage());
			}
			// Any of these may still be null when the failure came earlier; the resulting
			// exception is swallowed by the empty catch.
			try {
				resultset.close();
			} catch (Exception ex) {

			}
			try {
				preparedStatement.close();
			} catch (Exception ex) {

			}
			try {
				connection.close();
			} catch (Exception ex) {

			}
			throw e;
		}
		return Collections.unmodifiableMap(validationMap);
	}
}
