/*
 * Loads every configuration parameter row into a name-to-bean map; EmailManager's SMTP settings
 * and LoggerDBTest's mail server are read from this data through the parameter cache.
 */
package com.pelrodex.mw.utils.parameterManagement.inMemoryData;

import com.pelrodex.mw.utils.sqlManagement.QueriesManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ParameterDB {

	/**
	 * Reads every parameter row into a read-only map keyed by parameter name.
	 */
	public Map<String, ParameterBean> loadParameters() throws Exception {
		HashMap<String, ParameterBean> parameterMap = new HashMap<String, ParameterBean>();
		// All seven columns are read as text; numeric values such as SMTP_PORT stay strings, and
		// callers parse them, as LoggerDBTest does with Integer.parseInt.
		for (Map<String, String> row : QueriesManager.selectRows("SQ-ParameterDB-loadParameters-01")) {
			ParameterBean parameterBean = new ParameterBean();
			parameterBean.setParamName(row.get("PARAM_NAME"));
			parameterBean.setParamValue(row.get("PARAM_VALUE"));
			parameterBean.setParamDefaultValue(row.get("PARAM_DEFAULT_VALUE"));
			parameterBean.setParamDescription(row.get("PARAM_DESCRIPTION"));
			parameterBean.setParamAttribute1(row.get("PARAM_ATTRIBUTE1"));
			parameterBean.setParamAttribute2(row.get("PARAM_ATTRIBUTE2"));
			parameterBean.setParamAttribute3(row.get("PARAM_ATTRIBUTE3"));
			// Keyed by the bean's own name column; a repeated name keeps the last row.
			parameterMap.put(parameterBean.getParamName(), parameterBean);
		}
		// The map cannot be changed by callers, though the beans still have setters.
		return Collections.unmodifiableMap(parameterMap);
	}
}
