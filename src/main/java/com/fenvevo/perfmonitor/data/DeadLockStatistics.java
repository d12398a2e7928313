/*
 * Holds one deadlock row of transaction, locked object, lock mode, session, application, current
 * SQL and handler, unpacked from a positional list.
 */
package com.fenvevo.perfmonitor.data;

import java.util.ArrayList;

public class DeadLockStatistics {

	private int transID;
	private long objectID;
	private String lockMode;
	private int sessionID;
	private String appName;
	private String curSql;
	private int handler; 
	
	public DeadLockStatistics() {}
	
	/**
	 * Expects seven elements in this order. The ints must be Integer and the object ID must be
	 * Long, or the cast throws ClassCastException.
	 */
	public DeadLockStatistics(ArrayList aList) {
		transID = (Integer) aList.get(0);
		objectID = (Long) aList.get(1);
		lockMode = (String) aList.get(2);
		sessionID = (Integer) aList.get(3);
		appName = (String) aList.get(4);
		curSql = (String) aList.get(5);
		handler = (Integer) aList.get(6);
	}
	
	public int getTransID() {
		return transID;
	}

	public long getObjectID() {
		return objectID;
	}

	public String getLockMode() {
		return lockMode;
	}

	public int getSessionID() {
		return sessionID;
	}

	public String getAppName() {
		return appName;
	}

	public String getCurSql() {
		return curSql;
	}
	
	public int getHandler() {
		return handler;
	}

	/**
	 * Gives seven columns in constructor order. String fields are passed through unchanged, so a
	 * null stays null.
	 */
	public String[] toStrings() {
		String[] strs = new String[7];
		
		strs[0] = String.valueOf(transID); 
		strs[1] = String.valueOf(objectID);
		strs[2] = lockMode;
		strs[3] = String.valueOf(sessionID);
		strs[4] = appName;
		strs[5] = curSql;
		strs[6] = String.valueOf(handler);
		
		return strs;
	}
	
}
