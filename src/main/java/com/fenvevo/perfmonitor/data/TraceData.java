/*
 * Keeps a fixed ring of sampled values for a trace chart, along with the current, minimum, maximum
 * and average values. A -1 in a slot means empty, so slots holding negative values are skipped.
 * clear and stopWork reset everything in the same way; the only difference is that clear leaves
 * working true and stopWork sets it false.
 */
package com.fenvevo.perfmonitor.data;

import java.math.BigInteger;

public class TraceData {
	
	public static final int NULL_VALUE = -1;
	
	public boolean first = true;
	
	public boolean working = false;

	public int num;
	
	public long[] data;
	
	public long curVal = -1;
	public long minVal = Long.MAX_VALUE;
	public long maxVal = 0;
	public long averageVal = 0;
	
	// 各级别的上限值, 第i级为 BASE * 10^i, 由小到大
	
	private static final long BASE = 100;
	
	/**
	 * LEVELS[i] equals 100 times 10 to the power i, for example 1000 at i=1 and 10^18 at i=16.
	 * LEVELS[0] stays 0.
	 */
	private static long[] LEVELS = new long[17];
	
	static {
		for (int i = 1; i < LEVELS.length; i++) {
			LEVELS[i] = BASE;
			
			for (int j = 0; j < i; j++) {
				LEVELS[i] *= 10;
			}
		}
	}
	
	/**
	 * Fills all num slots with -1, so nothing counts until setTraceData writes a slot.
	 */
	public TraceData(int num) {
		this.num = num;
		data = new long[num];
		
		for (int i = 0; i < num; i++) {
			data[i] = -1;
		}
	}

	// 将动态值存入数组, 更新最大、最小和平均值, 并将该值返回
	public long setTraceData(long traceValue, int index) {
		data[index] = traceValue;
		curVal = traceValue;
		
		int count = 0;
		BigInteger totalValue = new BigInteger("0");
		
		// The minimum and maximum are not reset here, so they stay extremes since the last clear,
		// even after a slot is overwritten.
		for (int i = 0; i < num; i++) {
			if (data[i] >= 0) {
				maxVal = maxVal < data[i] ? data[i] : maxVal;
				minVal = minVal > data[i] ? data[i] : minVal;
				
				totalValue = totalValue.add(new BigInteger(
						String.valueOf(data[i])));
				
				count++;
			}
		}
		
		// The average is summed in BigInteger to avoid overflow and then truncated: samples 3 and
		// 4 give 7/2 = 3. If no slot is valid, the previous average is kept.
		if (count != 0) {
			averageVal = 
				totalValue.divide(new BigInteger(
						String.valueOf(count))).longValue();
		}
		
		return curVal;
	}
	
	public void stopWork() {
		first = true;
		working = false;
		
		for (int i = 0; i < num; i++) {
			data[i] = -1;
		}
		
		curVal = -1;
		minVal = Long.MAX_VALUE;
		maxVal = 0;
		averageVal = 0;
	}
	
	/**
	 * 将动态值对应level中的数值成比例显示
	 */
	private double getProportional(long value, int index) {
		double proportionalValue = 0.0;
		
		// Divides by the first limit at or above the value: 500 gives 500/1000 = 0.5. A value
		// above 10^18 gives 0.0.
		for (int i = 1; i < LEVELS.length; i++) {
			if (value <= LEVELS[i]) {
				proportionalValue = ((double) value) / LEVELS[i];
				
				break;
			}
		}
		
		return proportionalValue;
	}
	
	public void clear() {
		first = true;
		working = true;
		
		for (int i = 0; i < num; i++) {
			data[i] = -1;
		}
		
		curVal = -1;
		minVal = Long.MAX_VALUE;
		maxVal = 0;
		averageVal = 0;
	}
	
}
