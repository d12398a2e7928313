/*
 * Holds a session ID, its last SQL and its SQL count, read in that positional order.
 */
package com.fenvevo.perfmonitor.data;

import java.util.ArrayList;

public class SessionLastSqlStatistics {
	public int sessionID;
	public String lastSql;
	public int sqlCount;

	/**
	 * The count comes last here, at index 2, and must be an Integer.
	 */
	public SessionLastSqlStatistics(ArrayList aList) {
		sessionID = (Integer) aList.get(0);
		lastSql = (String) aList.get(1);
		sqlCount = (Integer) aList.get(2);
	}

}
