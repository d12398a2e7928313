/*
 * Holds a trace item's display name and selection flag; toString returns the name for list
 * display.
 */
package com.fenvevo.perfmonitor.gui;

class TraceObject {
    public String obj_name;
    public boolean selected;

    public TraceObject(String obj_name, boolean selected) {
        this.obj_name = obj_name;
        this.selected = selected;
    }

    public String toString() {
        return obj_name;
    }
}
