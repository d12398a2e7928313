/*
 * Draws ColorData cells as a plain colour swatch with no text or tooltip. Any other value is drawn
 * as normal text, with its string form as the tooltip.
 */
package com.fenvevo.perfmonitor.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ColoredTableCellRenderer extends DefaultTableCellRenderer {

  public void setValue(Object value) {
    if (value instanceof ColorData) {
      this.setBackground(((ColorData) value).m_color);
      this.setText("");
      this.setToolTipText(null);
    }
    else {
      super.setValue(value);
      // String.valueOf turns a null value into the tooltip "null".
      this.setToolTipText(String.valueOf(value));
    }
  }

  /**
   * A swatch's colour is kept as the unselected background; it is dropped before the next cell.
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    this.setBackground(null);
    return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
  }

}
