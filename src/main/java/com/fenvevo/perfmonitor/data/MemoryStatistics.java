/*
 * Holds one memory-context row: its own name, the links to parent, first child and next sibling,
 * and the total and single sizes.
 */
package com.fenvevo.perfmonitor.data;

import java.util.ArrayList;

public class MemoryStatistics {

	private String self;
	private String parent;
	private String firstchild;
	private String nextchild;
	private long total;
	private long single;
	
	public MemoryStatistics() {}
	
	public MemoryStatistics(ArrayList aList) {
		self = (String) aList.get(0);
		parent = (String) aList.get(1);
		firstchild = (String) aList.get(2);
		nextchild = (String) aList.get(3);
		total = (Long) aList.get(4);
		single = (Long) aList.get(5);
	}
	
	/**
	 * Appends " KB" to the raw numbers without converting units, so 2048 becomes "2048 KB".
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
