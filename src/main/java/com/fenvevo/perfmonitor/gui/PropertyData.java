/*
 * Holds one table row as a Vector of cell objects, taken in order from the given array; getRow
 * hands out that Vector itself.
 */
package com.fenvevo.perfmonitor.gui;

import java.util.Vector;

class PropertyData {
	private Vector row;

	public PropertyData(Object[] rowobjs){
		row = new Vector();
		int len = rowobjs.length;
		for( int i=0; i< len; i++)
			row.addElement(rowobjs[i]);
	}
	public Vector getRow(){
		return row;
	}
	public int getSize() {
		return row.size();
	}
}
