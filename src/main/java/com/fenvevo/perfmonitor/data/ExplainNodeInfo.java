/*
 * A tree node labelled with its name and tagged with the EXPLAIN_NODE type.
 */
package com.fenvevo.perfmonitor.data;

public class ExplainNodeInfo extends NodeInfo {
	
	private String name;
	
	public ExplainNodeInfo(String name) {
		super(name, EXPLAIN_NODE);
		this.name = name;
	}
	
	public String toString() {
		return name;
	}

}
