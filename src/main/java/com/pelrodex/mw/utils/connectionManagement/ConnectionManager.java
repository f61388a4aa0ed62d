package com.pelrodex.mw.utils.connectionManagement;

import com.pelrodex.mw.utils.OFMException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Map;

/**
 * Opens connections to the OFM database from the settings in DBConfig.properties.
 */
public class ConnectionManager {

	/**
	 * A new connection with auto-commit off: callers commit their own writes and close it.
	 */
	public static Connection getOFMConnection() throws Exception {
		Map<String, String> config = new ConnectionConfigReader().loadConfig();
		try {
			Connection connection = DriverManager.getConnection(config.get("url"), config.get("user"), config.get("password"));
			connection.setAutoCommit(false);
			return connection;
		} catch (Exception e) {
			throw new OFMException("OFM RunTime : Unable to Open OFM Connection", e);
		}
	}
}
