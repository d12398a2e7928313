/*
 * Replacement of the maker's shared library class, written from the callers in this project.
 * One connection's server, port, database, user, password and login type.
 */
package com.fenvevo.anywhere;

public class LoginRegister {

	private static LoginRegister shared = null;

	private String server;
	private String port;
	private String database;
	private String username;
	private String password;
	private int loginType;

	public LoginRegister() {
	}

	public LoginRegister(String server, String port, String database, String username, String password, int loginType) {
		this.server = server;
		this.port = port;
		this.database = database;
		this.username = username;
		this.password = password;
		this.loginType = loginType;
	}

	/**
	 * Hands a register to a program started later in the same JVM.
	 */
	public static synchronized void sysCutCopy(LoginRegister lr) {
		shared = lr;
	}

	public static synchronized LoginRegister sysCutPaste() {
		return shared;
	}

	public String getServer() {
		return server;
	}

	public String getPort() {
		return port;
	}

	public String getDatabase() {
		return database;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public int getLoginType() {
		return loginType;
	}
}
