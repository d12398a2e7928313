/*
 * A table cell value carrying a colour; its text is one blank.
 */
package com.fenvevo.perfmonitor.gui;

import java.awt.Color;

class ColorData {
  public Color m_color;

  public ColorData(Color c) {
    m_color = c;
  }

  public String toString() {
    return " ";
  }
}
