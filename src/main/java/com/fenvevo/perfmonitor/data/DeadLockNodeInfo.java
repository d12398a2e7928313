/*
 * A tree node labelled with its name and tagged with the DEADLOCK_NODE type.
 */
package com.fenvevo.perfmonitor.data;

public class DeadLockNodeInfo extends NodeInfo {
	
	private String name;
	
	public DeadLockNodeInfo(String name) {
		super(name, DEADLOCK_NODE);
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
}
