/*
 * Reads the queries.properties resource beside this class and returns its entries as a read-only
 * map from key to SQL text, turning load failures into an OFMException.
 */
package com.pelrodex.mw.utils.sqlManagement.inMemoryData;

import com.pelrodex.mw.utils.OFMException;

import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class QueriesReader {
	public QueriesReader() {
		super();
	}

	public Map<String, String> loadQueries() throws Exception {

		HashMap<String, String> queriesMap = new HashMap<String, String>();
		Properties prop = new Properties();
		InputStream properties = null;
		try {

			// A relative name, so the resource is looked up in this class's package; a missing
			// file yields null, not an exception.
			properties = this.getClass().getResourceAsStream("queries.properties");
			if (properties == null) {
				throw new OFMException("OFM RunTime : Unable to Load OFM Queries, getResourceAsStream", null);
			}

			prop.load(properties);

			Enumeration<?> e = prop.propertyNames();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String value = prop.getProperty(key);
				queriesMap.put(key, value);
			}
		} catch (Exception e) {
			queriesMap = null;
			// OFMExceptions, such as the missing-resource one above, pass through unchanged;
			// anything else is wrapped.
			if (!(e instanceof OFMException)) {
				e = new OFMException("OFM RunTime : Unable to Load OFM Queries", e);
			}
			throw e;
		} finally {
			if (properties != null) {
				properties.close();
			}
		}
		return Collections.unmodifiableMap(queriesMap);
	}

}
