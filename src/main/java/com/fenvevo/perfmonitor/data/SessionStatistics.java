/*
 * Holds one session row. A memory column is included only when LoginConnection.canViewMemory()
 * allows it. That check runs twice: when the row is built, to decide whether index 7 is read, and
 * in toStrings, to choose six or seven columns. When memory cannot be viewed, the list may hold
 * just seven elements and tmc stays 0.
 */
package com.fenvevo.perfmonitor.data;

import com.fenvevo.anywhere.LoginConnection;

import java.util.ArrayList;

public class SessionStatistics {
	
	private int sessionID;
	private String logonUser;
	private String curUser;
	private String logonTime;
	private String protocolType;
	private String appName;
	private String dbName;
	private long tmc;
	
	public SessionStatistics() {}
	
	/**
	 * Elements 0 to 6 are read in order. The Integer and String casts throw ClassCastException on
	 * other types.
	 */
	public SessionStatistics(ArrayList aList) {
		sessionID = (Integer) aList.get(0);
		logonUser = (String) aList.get(1);
		curUser = (String) aList.get(2);
		logonTime = (String) aList.get(3);
		protocolType = (String) aList.get(4);
		appName = (String) aList.get(5);
		dbName = (String) aList.get(6);
		if (LoginConnection.canViewMemory()) {
			// Must be a Long. This element is only read when memory viewing is allowed.
			tmc = (Long) aList.get(7);
		}
	}

	public int getSessionID() {
		return sessionID;
	}

	public String getLogonUser() {
		return logonUser;
	}

	public String getCurUser() {
		return curUser;
	}

	public String getLogonTime() {
		return logonTime;
	}

	public String getAppName() {
		return appName;
	}

	public String getDbName() {
		return dbName;
	}
	
	public String getProtocolType() {
		return protocolType;
	}
	
	public void setProtocolType(String protocolType) {
		this.protocolType = protocolType;
	}

	/**
	 * Neither branch includes dbName. With memory allowed, tmc is shown last with " KB", so 512
	 * gives "512 KB".
	 */
	public String[] toStrings() {
		if (LoginConnection.canViewMemory()) {
			String[] strs = new String[7];

			strs[0] = String.valueOf(sessionID);
			strs[1] = logonUser;
			strs[2] = curUser;
			strs[3] = logonTime;
			strs[4] = protocolType;
			strs[5] = appName;
			strs[6] = tmc + " KB";

			return strs;
		} else {
			String[] strs = new String[6];

			strs[0] = String.valueOf(sessionID);
			strs[1] = logonUser;
			strs[2] = curUser;
			strs[3] = logonTime;
			strs[4] = protocolType;
			strs[5] = appName;

			return strs;
		}
	}

}
