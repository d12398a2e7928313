package com.fenvevo.perfmonitor.data;

/**
 * Base of the tree nodes: a label and the node type code of PerfMonitorConstants.
 */
public class NodeInfo implements PerfMonitorConstants {

	protected String displayName;

	private int nodeType;

	public NodeInfo(String name, int type) {
		this.displayName = name;
		this.nodeType = type;
	}

	public int getNodeType() {
		return nodeType;
	}

	public String toString() {
		return displayName;
	}

}
