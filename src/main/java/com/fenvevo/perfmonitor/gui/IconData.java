package com.fenvevo.perfmonitor.gui;

import javax.swing.Icon;

/**
 * A table cell holding an icon and a value; its text is the value's.
 */
class IconData {
	public Icon m_icon;
	public Object m_data;

	public IconData(Icon icon, Object data) {
		m_icon = icon;
		m_data = data;
	}

	public String toString() {
		return String.valueOf(m_data);
	}
}
