/*
 * A tree node labelled with its name and tagged with the TRACE_NODE type.
 */
package com.fenvevo.perfmonitor.data;

public class TraceNodeInfo extends NodeInfo {
	
	private String name;
	
	public TraceNodeInfo(String name) {
		super(name, TRACE_NODE);
		this.name = name;
	}
	
	public String toString() {
		return name;
	}

}
