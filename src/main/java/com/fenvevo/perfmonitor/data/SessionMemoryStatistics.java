/*
 * Holds one memory-context row for a session, with the session ID in front of the usual memory
 * columns.
 */
package com.fenvevo.perfmonitor.data;

import java.util.ArrayList;

public class SessionMemoryStatistics {

	private int ID;
	private String self;
	private String parent;
	private String firstchild;
	private String nextchild;
	private long total;
	private long single;

	public SessionMemoryStatistics() {}

	/**
	 * The sizes are accepted as any Number and cut to long, so an Integer fits and a decimal 12.7
	 * becomes 12.
	 */
	public SessionMemoryStatistics(ArrayList aList) {
		ID = (Integer) aList.get(0);
		self = (String) aList.get(1);
		parent = (String) aList.get(2);
		firstchild = (String) aList.get(3);
		nextchild = (String) aList.get(4);
		total = ((Number) aList.get(5)).longValue();
		single = ((Number) aList.get(6)).longValue();
	}

	/**
	 * The session ID at index 0 is not emitted. The output matches MemoryStatistics: four names,
	 * then the two sizes with " KB" appended.
	 */
	public String[] toStrings() {
		String[] strs = new String[6];

		strs[0] = self;
		strs[1] = parent;
		strs[2] = firstchild;
		strs[3] = nextchild;
		strs[4] = total + " KB";
		strs[5] = single + " KB";

		return strs;
	}

}
