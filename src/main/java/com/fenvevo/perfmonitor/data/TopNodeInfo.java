/*
 * A tree node labelled with its name and tagged with the TOP_NODE type.
 */
package com.fenvevo.perfmonitor.data;

public class TopNodeInfo extends NodeInfo {
    private String name;

    public TopNodeInfo(String name) {
        super(name, TOP_NODE);
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
