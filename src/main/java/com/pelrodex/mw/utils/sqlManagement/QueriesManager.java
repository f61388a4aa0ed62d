package com.pelrodex.mw.utils.sqlManagement;

import com.pelrodex.mw.utils.OFMException;
import com.pelrodex.mw.utils.connectionManagement.ConnectionManager;
import com.pelrodex.mw.utils.sqlManagement.inMemoryData.QuerySingleton;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives the SQL text stored under a key in queries.properties.
 */
public class QueriesManager {

	/**
	 * Returns null for an unknown key.
	 */
	public String getQuery(String key) throws Exception {
		return QuerySingleton.getInstance().getQueryMap().get(key);
	}

	/**
	 * Runs the select stored under the key and returns its rows, each a map from column label to
	 * the column's text. Used by the in-memory caches to load their tables.
	 */
	public static List<Map<String, String>> selectRows(String key) throws Exception {
		try (Connection connection = ConnectionManager.getOFMConnection();
			 PreparedStatement preparedStatement = connection.prepareStatement(new QueriesManager().getQuery(key));
			 ResultSet resultset = preparedStatement.executeQuery()) {
			ResultSetMetaData metaData = resultset.getMetaData();
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			while (resultset.next()) {
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 1; i <= metaData.getColumnCount(); i++)
					row.put(metaData.getColumnLabel(i), resultset.getString(i));
				rows.add(row);
			}
			return rows;
		} catch (Exception e) {
			if (!(e instanceof OFMException))
				e = new OFMException("OFM RunTime : Unable to Load OFM Data [ " + key + " ]", e);
			throw e;
		}
	}
}
