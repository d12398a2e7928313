/*
 * A tree node labelled with its name and tagged with the IO_NODE type.
 */
package com.fenvevo.perfmonitor.data;

public class IONodeInfo extends NodeInfo {
	
	private String name;
	
	public IONodeInfo(String name) {
		super(name, IO_NODE);
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
}
