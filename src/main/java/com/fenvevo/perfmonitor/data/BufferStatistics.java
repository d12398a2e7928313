/*
 * Holds one row of buffer counters and the hit ratio, unpacked from a positional list and turned
 * back into display strings in the same column order.
 */
package com.fenvevo.perfmonitor.data;

import java.util.ArrayList;

public class BufferStatistics {
	
	private long bufferRead;
	private long bufferWrite;
	private long dataRead;
	private long dataWrite;
	private float bufferHit;
	private long bufferSize;
	
	public BufferStatistics() {}
	
	/**
	 * Elements 0 to 3 must be Long and element 4 must be Float, or the cast throws
	 * ClassCastException. A list shorter than six elements throws IndexOutOfBoundsException.
	 */
	public BufferStatistics(ArrayList aList) {
		bufferRead = (Long) aList.get(0);
		bufferWrite = (Long) aList.get(1);
		dataRead = (Long) aList.get(2);
		dataWrite = (Long) aList.get(3);
		bufferHit = (Float) aList.get(4);
		
		// The size may arrive as Long or Integer. An Integer makes the Long cast throw
		// ClassCastException, so it is read again as Integer and widened.
		try {
			bufferSize = (Long) aList.get(5);
		} catch (Exception e) {
			bufferSize = ((Integer) aList.get(5)).longValue();
		}
	}
	
	public long getBufferRead() {
		return bufferRead;
	}

	public long getBufferWrite() {
		return bufferWrite;
	}

	public long getDataRead() {
		return dataRead;
	}

	public long getDataWrite() {
		return dataWrite;
	}

	public float getBufferHit() {
		return bufferHit;
	}

	public long getBufferSize() {
		return bufferSize;
	}
	
	/**
	 * Keeps the constructor's column order, from buffer reads at index 0 to size at index 5.
	 */
	public String[] toStrings() {
		String[] strs = new String[6];
	
		strs[0] = String.valueOf(bufferRead);
		strs[1] = String.valueOf(bufferWrite);
		strs[2] = String.valueOf(dataRead);
		strs[3] = String.valueOf(dataWrite);
		strs[4] = String.valueOf(bufferHit);
		strs[5] = String.valueOf(bufferSize);
		
		return strs;
	}

}
