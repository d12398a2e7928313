/*
 * Holds one transaction's lock and outcome counters for a session, read from a positional list.
 */
package com.fenvevo.perfmonitor.data;

import java.util.ArrayList;

public class TransAndLockStatistics {
	
	private int sessionID;
	private int transID;
	private long curLocks;
	private long totalLocks;
	private long commited;
	private long rollbacked;
	
	public TransAndLockStatistics() {}
	
	/**
	 * Expects Integer at indexes 0 and 1 and Long at indexes 2 to 5. A different type throws
	 * ClassCastException, and a shorter list throws IndexOutOfBoundsException.
	 */
	public TransAndLockStatistics(ArrayList aList) {
		sessionID = (Integer) aList.get(0);
		transID = (Integer) aList.get(1);
		curLocks = (Long) aList.get(2);
		totalLocks = (Long) aList.get(3);
		commited = (Long) aList.get(4);
		rollbacked = (Long) aList.get(5);
	}
	
	public int getSessionID() {
		return sessionID;
	}

	public int getTransID() {
		return transID;
	}

	public long getCurLocks() {
		return curLocks;
	}

	public long getTotalLocks() {
		return totalLocks;
	}

	public long getCommited() {
		return commited;
	}

	public long getRollbacked() {
		return rollbacked;
	}
	
	/**
	 * Keeps the constructor's order: session, transaction, current locks, total locks, commits and
	 * rollbacks.
	 */
	public String[] toStrings() {
		String[] strs = new String[6];
		
		strs[0] = String.valueOf(sessionID);
		strs[1] = String.valueOf(transID);
		strs[2] = String.valueOf(curLocks);
		strs[3] = String.valueOf(totalLocks);
		strs[4] = String.valueOf(commited);
		strs[5] = String.valueOf(rollbacked);
		
		return strs;
	}

}
