/*
 * Draws each trace list entry as a checkbox labelled with its text and ticked from its TraceObject
 * selected flag, using the list's colours and font, with the focus border only on the focused
 * cell.
 */
package com.fenvevo.perfmonitor.gui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

class TraceListCellRenderer extends JCheckBox implements ListCellRenderer {

    Border emptyFocusBorder = new EmptyBorder(1, 1, 1, 1);

    public TraceListCellRenderer() {
        setOpaque(true);
        setBorder(emptyFocusBorder);
    }

    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected, boolean cellHasFocus) {
        setText(value.toString());
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        // The value must be a TraceObject or this cast throws; the checkbox is only painted, so it
        // cannot be ticked directly.
        setSelected(((TraceObject) value).selected);
        setFont(list.getFont());
        setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : emptyFocusBorder);
        return this;
    }
}
