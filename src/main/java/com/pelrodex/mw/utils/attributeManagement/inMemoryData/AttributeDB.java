/*
 * Loads the attribute rules from the database into a name-to-bean map for the attribute cache.
 */
package com.pelrodex.mw.utils.attributeManagement.inMemoryData;

import com.pelrodex.mw.utils.sqlManagement.QueriesManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AttributeDB {

	/**
	 * Reads every attribute row into a read-only map keyed by attribute name.
	 */
	public Map<String, AttributeBean> loadAttributes() throws Exception {
		HashMap<String, AttributeBean> attributeMap = new HashMap<String, AttributeBean>();
		// selectRows opens and closes its own connection; its failures arrive as OFMException.
		for (Map<String, String> row : QueriesManager.selectRows("SQ-AttributeDB-loadAttributes-01")) {
			AttributeBean attributeBean = new AttributeBean();
			attributeBean.setDataType(row.get("DATA_TYPE"));
			attributeBean.setDataLength(row.get("DATA_LENGTH"));
			attributeBean.setDataPrefix(row.get("DATA_PREFIX"));
			attributeBean.setDataValues(row.get("DATA_VALUES"));
			attributeBean.setRegex(row.get("REGEX"));
			attributeBean.setBussinessMessage(row.get("BUSSINESS_MESSAGE"));
			// A repeated attribute name replaces the earlier row's bean, so the last row returned
			// wins.
			attributeMap.put(row.get("ATTRIBUTE_NAME"), attributeBean);
		}
		// Callers cannot add or remove entries, but each bean is still changeable through its
		// setters.
		return Collections.unmodifiableMap(attributeMap);
	}
}
