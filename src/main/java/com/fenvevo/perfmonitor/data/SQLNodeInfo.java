/*
 * A tree node labelled with its name and tagged with the SQL_NODE type.
 */
package com.fenvevo.perfmonitor.data;

public class SQLNodeInfo extends NodeInfo {

	private String name;
	
	public SQLNodeInfo(String name) {
		super(name, SQL_NODE);
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
}
