/*
 * Holds one table column's title, width and alignment, set once in the constructor and only read
 * back through the getters.
 */
package com.fenvevo.perfmonitor.gui;

/**
 * One table column: title, width and horizontal alignment.
 */
class ColumnData {
	private String title;
	private int width;
	private int alignment;

	public ColumnData(String title, int width, int alignment) {
		this.title = title;
		this.width = width;
		this.alignment = alignment;
	}

	public String getTitle() {
		return title;
	}

	public int getWidth() {
		return width;
	}

	public int getAlignment() {
		return alignment;
	}
}
