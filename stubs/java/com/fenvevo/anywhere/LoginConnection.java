/*
 * Replacement of the maker's shared library class, written from the callers in this project:
 * a JDBC connection through the PostgreSQL driver.
 */
package com.fenvevo.anywhere;

import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;

public class LoginConnection {

	private static String errMsg = null;
	private static boolean superUser = false;
	private static int serverMajorVersion = 0;

	private LoginRegister lr;
	private Properties p = new Properties();
	private String which = null;
	private Connection connection = null;

	public LoginConnection(LoginRegister lr) {
		this.lr = lr;
	}

	public void setP(Properties p) {
		if (p != null)
			this.p = p;
	}

	public void setWhich(String which) {
		this.which = which;
	}

	public void connect() {
		Properties props = new Properties();
		props.putAll(p);
		props.setProperty("user", lr.getUsername());
		props.setProperty("password", lr.getPassword() == null ? "" : lr.getPassword());
		if (which != null)
			props.setProperty("ApplicationName", which);
		String url = "jdbc:postgresql://" + lr.getServer() + ":" + lr.getPort() + "/" + lr.getDatabase();
		try {
			connection = DriverManager.getConnection(url, props);
			serverMajorVersion = connection.getMetaData().getDatabaseMajorVersion();
			try (Statement st = connection.createStatement();
					ResultSet rs = st.executeQuery("SELECT sys_is_currentuser_dba()")) {
				superUser = rs.next() && rs.getBoolean(1);
			}
			errMsg = null;
		} catch (SQLException e) {
			errMsg = e.getMessage();
			release();
		}
	}

	public boolean isConnected() {
		try {
			return connection != null && !connection.isClosed();
		} catch (SQLException e) {
			return false;
		}
	}

	public Connection getConnection() {
		return connection;
	}

	public LoginRegister getLr() {
		return lr;
	}

	public void release() {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				errMsg = e.getMessage();
			}
			connection = null;
		}
	}

	public boolean reconnect() {
		release();
		connect();
		return isConnected();
	}

	/**
	 * Rows as lists of the driver's column objects, or null on an SQL error.
	 */
	public ArrayList executeSQLQuery(String sql) {
		if (connection == null)
			return null;
		try (Statement st = connection.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			int cols = rs.getMetaData().getColumnCount();
			ArrayList rows = new ArrayList();
			while (rs.next()) {
				ArrayList row = new ArrayList();
				for (int i = 1; i <= cols; i++)
					row.add(rs.getObject(i));
				rows.add(row);
			}
			errMsg = null;
			return rows;
		} catch (SQLException e) {
			errMsg = e.getMessage();
			return null;
		}
	}

	public boolean executeSQLUpdate(String sql) {
		if (connection == null)
			return false;
		try (Statement st = connection.createStatement()) {
			st.execute(sql);
			errMsg = null;
			return true;
		} catch (SQLException e) {
			errMsg = e.getMessage();
			return false;
		}
	}

	public static String getErrMsg() {
		return errMsg;
	}

	public static boolean canViewMemory() {
		return superUser;
	}

	public static int getServerMajorVersion() {
		return serverMajorVersion;
	}

	public static URL getHtmlUrl(String name) {
		return LoginConnection.class.getResource("/html/" + UniverLanguage.getCurrentLanguage() + "/" + name + ".html");
	}

	public static String versionTag() {
		return "V1.0";
	}

	public static String yearTag() {
		return "2026";
	}

	public static String buildTag() {
		return "Build 1.0";
	}
}
