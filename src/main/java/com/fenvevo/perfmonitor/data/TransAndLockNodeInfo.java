/*
 * A tree node labelled with its name and tagged with the TRANSLOCK_NODE type.
 */
package com.fenvevo.perfmonitor.data;

public class TransAndLockNodeInfo extends NodeInfo {
	
	private String name;
	
	public TransAndLockNodeInfo(String name) {
		super(name, TRANSLOCK_NODE);
		this.name = name;
	}
	
	public String toString() {
		return name;
	}

}
