/*
 * A tree node labelled with its name and tagged with the MONITOR_NODE type.
 */
package com.fenvevo.perfmonitor.data;

public class MonitorNodeInfo extends NodeInfo {
	
	private String name;
	
	public MonitorNodeInfo(String name) {
		super(name, MONITOR_NODE);
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
	
}
