package com.fenvevo.perfmonitor.gui;

import javax.swing.table.DefaultTableCellRenderer;

class ColoredTableCellRenderer extends DefaultTableCellRenderer {

  /**
   * ColorData cells are drawn as plain background with no text. Other values render normally, with
   * their text as the tooltip.
   */
  public void setValue(Object value) {
    if (value instanceof ColorData) {
      this.setBackground(((ColorData) value).m_color);
      this.setText("");
    }
    else {
      super.setValue(value);
      this.setToolTipText(String.valueOf(value));
    }
  }

}
