/*
 * Connection details for a host node in the monitor tree, copied from a LoginRegister. A node is
 * built either straight from a register, or by name and then filled by fillInfo. reset clears
 * every field, including the label, so toString returns null until fillInfo runs again.
 */
package com.fenvevo.perfmonitor.data;

import com.fenvevo.anywhere.LoginRegister;

public class HostInfo extends NodeInfo {
	
	private String hostName;
	private String port;
	private String database;
	private String userName;
	
	private LoginRegister connectionRegister;
	
	public HostInfo(LoginRegister con) {
		super(con.getDatabase(), HOST_NODE);
		this.connectionRegister = con;
		hostName = con.getServer();
		port = con.getPort();
		userName = con.getUsername();
		database = con.getDatabase();
	}
	
	/**
	 * Refreshes the connection details; the label becomes the register's database name.
	 */
	public void fillInfo(LoginRegister con) {
		displayName = con.getDatabase();
		this.connectionRegister = con;
		hostName = con.getServer();
		port = con.getPort();
		userName = con.getUsername();
		database = con.getDatabase();
	}
	
	/**
	 * Sets only the label and node type. Host, port, database, user and register stay null until
	 * fillInfo is called.
	 */
	public HostInfo(String name) {
		super(name, HOST_NODE);
	}
	
	public void reset() {
		displayName = null;
		hostName = null;
		port = null;
		userName = null;
		database = null;
		connectionRegister = null;
	}

	public String getHostName() {
		return hostName;
	}

	public String getPort() {
		return port;
	}

	public String getDatabase() {
		return database;
	}
	
	public LoginRegister getConnectionRegister() {
		return connectionRegister;
	}
	
	/**
	 * Widens an Integer or Long to long. Any other type, null included, gives 0.
	 */
	private long typeConversion(Object p) {
		long value = 0;
		if (p instanceof Integer) {
			value = ((Integer)p).longValue();
		} else if (p instanceof Long) {
			value = ((Long)p).longValue();
		}
		
		return value;
	}

	public String toString() {
		return displayName;
	}
	
}
