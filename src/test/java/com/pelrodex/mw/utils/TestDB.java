package com.pelrodex.mw.utils;

import com.pelrodex.mw.utils.connectionManagement.ConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** Rows for tests, written and read through the library's own connection settings. */
public class TestDB {

	public static void execute(String sql, Object... params) throws Exception {
		try (Connection connection = ConnectionManager.getOFMConnection();
			 PreparedStatement statement = prepare(connection, sql, params)) {
			statement.executeUpdate();
			connection.commit();
		}
	}

	/** First column of the first row as text, or null when there is no row. */
	public static String queryString(String sql, Object... params) throws Exception {
		try (Connection connection = ConnectionManager.getOFMConnection();
			 PreparedStatement statement = prepare(connection, sql, params);
			 ResultSet resultSet = statement.executeQuery()) {
			return resultSet.next() ? resultSet.getString(1) : null;
		}
	}

	private static PreparedStatement prepare(Connection connection, String sql, Object... params) throws Exception {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < params.length; i++)
			statement.setObject(i + 1, params[i]);
		return statement;
	}
}
