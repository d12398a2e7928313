/*
 * Holds eight I/O counters from a positional list, as read/write pairs for data, log, control and
 * buffer.
 */
package com.fenvevo.perfmonitor.data;

import java.util.ArrayList;

public class IOStatistics {
	
	private long dataRead;
	private long dataWrite;
	private long logRead;
	private long logWrite;
	private long ctrlRead;
	private long ctrlWrite;
	private long bufRead;
	private long bufWrite;
	
	public IOStatistics() {}
	
	/**
	 * Each of the eight elements must be a Long. There is no Integer fallback, so an Integer
	 * element throws ClassCastException.
	 */
	public IOStatistics(ArrayList aList) {
		dataRead = (Long) aList.get(0);
		dataWrite = (Long) aList.get(1);
		logRead = (Long) aList.get(2);
		logWrite = (Long) aList.get(3);
		ctrlRead = (Long) aList.get(4);
		ctrlWrite = (Long) aList.get(5);
		bufRead = (Long) aList.get(6);
		bufWrite = (Long) aList.get(7);
	}
	
	public long getDataRead() {
		return dataRead;
	}

	public long getDataWrite() {
		return dataWrite;
	}

	public long getLogRead() {
		return logRead;
	}

	public long getLogWrite() {
		return logWrite;
	}

	public long getCtrlRead() {
		return ctrlRead;
	}

	public long getCtrlWrite() {
		return ctrlWrite;
	}

	public long getBufRead() {
		return bufRead;
	}

	public long getBufWrite() {
		return bufWrite;
	}
	
	/**
	 * Emits the pairs in the same order as the list: data, log, ctrl, buf, each read before write.
	 */
	public String[] toStrings() {
		String[] strs = new String[8];
		
		strs[0] = String.valueOf(dataRead);
		strs[1] = String.valueOf(dataWrite);
		strs[2] = String.valueOf(logRead);
		strs[3] = String.valueOf(logWrite);
		strs[4] = String.valueOf(ctrlRead);
		strs[5] = String.valueOf(ctrlWrite);
		strs[6] = String.valueOf(bufRead);
		strs[7] = String.valueOf(bufWrite);
		
		return strs;
	}
	
}
