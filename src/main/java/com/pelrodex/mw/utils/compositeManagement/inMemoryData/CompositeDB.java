/*
 * Loads the authorization matrix from the database and groups its rows by composite, so a lookup
 * by composite name gives all the sources allowed to call it.
 */
package com.pelrodex.mw.utils.compositeManagement.inMemoryData;

import com.pelrodex.mw.utils.sqlManagement.QueriesManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CompositeDB {

	/**
	 * Reads every matrix row into a read-only map keyed by composite name; each composite holds
	 * its own rows.
	 */
	public Map<String, CompositeBean> loadComposites() throws Exception {
		HashMap<String, CompositeBean> compositeMap = new HashMap<String, CompositeBean>();
		for (Map<String, String> row : QueriesManager.selectRows("SQ-CompositeDB-loadComposites-01")) {
			CompositeAuthMatrixBean compositeAuthMatrixBean = new CompositeAuthMatrixBean();
			compositeAuthMatrixBean.setSourceSystem(row.get("SOURCE_SYSTEM"));
			compositeAuthMatrixBean.setSourceIPAdress(row.get("SOURCE_IP_ADDRESS"));
			compositeAuthMatrixBean.setToken(row.get("TOKEN"));
			compositeAuthMatrixBean.setUserName(row.get("USER_NAME"));
			// computeIfAbsent creates the bean on a composite's first row and appends later rows
			// to the same list; three TEST_Order rows give one bean holding three rows in query
			// order.
			compositeMap.computeIfAbsent(row.get("COMPOSITE_NAME"), name -> new CompositeBean())
					.getCompositeAuthMatrixBeanList().add(compositeAuthMatrixBean);
		}
		// Only the outer map is read-only; each bean's row list remains a mutable ArrayList.
		return Collections.unmodifiableMap(compositeMap);
	}
}
