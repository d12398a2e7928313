package com.fenvevo.perfmonitor.data;

/**
 * Tree node tagged SESSION_NODE; its label is the name passed in.
 */
public class SessionNodeInfo extends NodeInfo {
	
	private String name;
	
	public SessionNodeInfo(String name) {
		super(name, SESSION_NODE);
		this.name = name;
	}

	public String toString() {
		return name;
	}

}
