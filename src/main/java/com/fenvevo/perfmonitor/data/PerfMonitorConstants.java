/*
 * Node-type codes for the monitor tree, plus the scale factor for storing hit ratios as longs.
 * Each code builds on the one before, giving 0, 8, 16, 17, 18, 19, 20, 21, 22, 24, 32 and 40 from
 * HOST_NODE to TOP_NODE.
 */
package com.fenvevo.perfmonitor.data;

public interface PerfMonitorConstants {
	
	int HOST_NODE = 0;
	
	int EXPLAIN_NODE = HOST_NODE + 8;
	
	int MONITOR_NODE = EXPLAIN_NODE + 8;
	
	int SESSION_NODE = MONITOR_NODE + 1;
	
	int SQL_NODE = SESSION_NODE + 1;
	
	int BUFFER_NODE = SQL_NODE + 1;
	
	int IO_NODE = BUFFER_NODE + 1;
	
	int TRANSLOCK_NODE = IO_NODE + 1;
	
	int MEMORY_NODE = TRANSLOCK_NODE + 1;
	
	int TRACE_NODE = MEMORY_NODE + 2;
	
	int DEADLOCK_NODE = TRACE_NODE + 8;
	
	int TOP_NODE = DEADLOCK_NODE + 8;
	
	// 命中率以长整型表示时使用的倍数
	int HIT_FLOAT_LONG = 100000000;

}
