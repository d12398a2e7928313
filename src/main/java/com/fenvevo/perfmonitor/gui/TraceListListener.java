package com.fenvevo.perfmonitor.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * A click on an item of the trace list toggles its check box.
 */
class TraceListListener extends MouseAdapter {
    private JList list;

    public TraceListListener(JList list) {
        this.list = list;
    }

    public void mouseClicked(MouseEvent e) {
        int index = list.locationToIndex(e.getPoint());
        if (index < 0) {
            return;
        }
        TraceObject obj = (TraceObject) list.getModel().getElementAt(index);
        obj.selected = !obj.selected;
        list.repaint(list.getCellBounds(index, index));
    }
}
