/*
 * A tree node labelled with its name and tagged with the MEMORY_NODE type.
 */
package com.fenvevo.perfmonitor.data;

public class MemoryNodeInfo extends NodeInfo {
	
	private String name;
	
	public MemoryNodeInfo(String  name) {
		super(name, MEMORY_NODE);
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
}
