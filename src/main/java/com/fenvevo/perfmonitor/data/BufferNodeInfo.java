/*
 * A tree node labelled with its name and tagged with the BUFFER_NODE type.
 */
package com.fenvevo.perfmonitor.data;

public class BufferNodeInfo extends NodeInfo {

	private String name;
	
	public BufferNodeInfo(String name) {
		super(name, BUFFER_NODE);
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
}
