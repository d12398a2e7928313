/*
 * Holds a session's SQL activity: its ID, statement count, last SQL and current SQL.
 */
package com.fenvevo.perfmonitor.data;

import java.util.ArrayList;

public class SQLStatistics {

	private int sessionID;
	private int sqlCount;
	private String lastSql;
	private String curSql;

	public SQLStatistics() {}

	/**
	 * Expects four elements, with Integer at indexes 0 and 1 and Strings after them.
	 */
	public SQLStatistics(ArrayList aList) {
		sessionID = (Integer) aList.get(0);
		sqlCount = (Integer) aList.get(1);
		lastSql = (String) aList.get(2);
		curSql = (String) aList.get(3);
	}

	public int getSessionID() {
		return sessionID;
	}

	public int getSqlCount() {
		return sqlCount;
	}

	public String getLastSql() {
		return lastSql;
	}

	public String getCurSql() {
		return curSql;
	}

	/**
	 * Returns three columns: session, last SQL and current SQL. The statement count is left out.
	 */
	public String[] toStrings() {
		String[] strs = new String[3];

		strs[0] = String.valueOf(sessionID);
		strs[1] = lastSql;
		strs[2] = curSql;

		return strs;
	}

}
