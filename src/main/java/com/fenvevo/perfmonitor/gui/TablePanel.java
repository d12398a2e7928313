/*
 * Shows a MonitorFrame's current monitor data in a single-selection JTable whose titles, column
 * widths and row layout depend on the frame's monitor type. The constructor builds a one-row blank
 * table. Later, repaintTable reads the frame's data list, turns it into a string grid through
 * createJTableData, and rebuilds the columns while keeping the widths the user last set. For the
 * session type, the id of each row's session is kept in alSID so that a double-click can open a
 * SessionFrame for that row.
 */
package com.fenvevo.perfmonitor.gui;

import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.BUFFER_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.IO_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.MEMORY_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.SESSION_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.SQL_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.TRANSLOCK_NODE;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.perfmonitor.data.BufferStatistics;
import com.fenvevo.perfmonitor.data.IOStatistics;
import com.fenvevo.perfmonitor.data.MemoryStatistics;
import com.fenvevo.perfmonitor.data.SQLStatistics;
import com.fenvevo.perfmonitor.data.SessionStatistics;
import com.fenvevo.perfmonitor.data.TransAndLockStatistics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 监控信息表格显示
 */
public class TablePanel extends JPanel {
    private JTable table;
    /**
     * Built once in initTable and refilled in place by repaintTable through modifyData, so the
     * JTable keeps the same model object.
     */
    private PropertyTableData model;
    private JScrollPane scroll;
    private MonitorFrame mtrFrame;
    /**
     * Chosen once from the monitor type in createJTableTitles and reused on every refresh.
     */
    private String[] titles;
    /**
     * Needs one entry per model column, because both column-building loops index it by column
     * number. repaintTable overwrites it with the widths the columns have on screen.
     */
    private int[] table_width;

    /**
     * Holds one session id string per table row, in row order, for the double-click handler.
     */
    private ArrayList alSID = new ArrayList();

    public TablePanel(MonitorFrame mtrFrame) {
        this.mtrFrame = mtrFrame;
        this.setLayout(new BorderLayout());
        // The table is added to the viewport only after initTable, because the table does not
        // exist before that call.
        scroll = new JScrollPane();
        initTable();
        scroll.getViewport().add(table);
        this.add(scroll);
    }

    private void initTable() {
        table = new JTable();
        table.setBackground(Color.white);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Columns are added by hand so that each gets its stored width and a
        // ColoredTableCellRenderer. With auto-creation on, setModel would build default columns
        // instead.
        table.setAutoCreateColumnsFromModel(false);
        createJTableTitles();
        setJTableInitWidth();
        // A single blank row with one cell per title lets the table show its headers before any
        // data has been loaded.
        String[][] data = new String[1][titles.length];
        model = new PropertyTableData(titles, data);
        table.setModel(model);
        // Model column i maps to view column i with width table_width[i]; for example, the second
        // session column starts 140 pixels wide.
        for (int i = 0; i < model.getColumnCount(); i++) {
            TableColumn column = new TableColumn(i, table_width[i],
                    new ColoredTableCellRenderer(), null);
            table.addColumn(column);
        }
        table.setRowSelectionAllowed(true);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Only session tables react to clicks. The check uses the frame's current type on
                // each click.
                if (mtrFrame.getMonitorType() != SESSION_NODE) return;
                if (evt.getClickCount() < 2) return;
                // Button 1 is the primary mouse button, so double-clicks with other buttons are
                // ignored.
                if (evt.getButton() != 1) return;
                //有权限时双击会话才能弹出会话详细信息
                if (LoginConnection.canViewMemory() == false) return;
                int r = table.rowAtPoint(evt.getPoint());
                // alSID is only filled by createJTableData for SESSION_NODE, so before the first
                // refresh, or on rows without a stored id, a double-click does nothing.
                if (r < 0 || r >= alSID.size()) return;
                // Entries are the first string of each SessionStatistics row, which parseInt turns
                // into the session id passed to SessionFrame.
                String str = (String) alSID.get(r);
                int sid = Integer.parseInt(str);
                SessionFrame sessFrame = new SessionFrame(mtrFrame.conn, sid);
            }
        });
    }

    public void repaintTable() {
        TableColumnModel columnModel = table.getColumnModel();
        int startColumn = 0;
        int endColumn = columnModel.getColumnCount();
        int idx = 0;
        // 移除所有列并记住当前列宽，以便重建后保持宽度
        while (startColumn < endColumn) {
            TableColumn column = columnModel.getColumn(startColumn);
            table_width[idx++] = column.getWidth();
            columnModel.removeColumn(column);
            endColumn--;
        }
        // Data is rebuilt only after the old columns are gone. The new columns are then created
        // from the model's column count.
        String[][] data = createJTableData();
        model.modifyData(titles, data);
        for (int i = 0; i < model.getColumnCount(); i++) {
            TableColumn column = new TableColumn(i, table_width[i],
                    new ColoredTableCellRenderer(), null);
            table.addColumn(column);
        }
        table.selectAll();
        // Sends a full-change event so the table re-reads the model's row count and cells after
        // modifyData.
        table.tableChanged(new TableModelEvent(model));
        table.repaint();
    }

    /**
     * 设置每列的标题
     */
    private void createJTableTitles() {
        // Only types SESSION_NODE to MEMORY_NODE set titles; any other type leaves titles null and
        // initTable fails at titles.length.
        if (mtrFrame.getMonitorType() == SESSION_NODE) {
            //建立监控会话信息列标题描述
            if (LoginConnection.canViewMemory()) titles = PerfMonitorResource.SESSION_DESC_X;
            else titles = PerfMonitorResource.SESSION_DESC_Y;
        } else if (mtrFrame.getMonitorType() == SQL_NODE) {
            //建立监控SQL信息列标题描述
            titles = PerfMonitorResource.SQL_DESC_X;
        } else if (mtrFrame.getMonitorType() == BUFFER_NODE) {
            //建立监控缓冲区信息列标题描述
            titles = PerfMonitorResource.COMM_TABLE_TITLE;
        } else if (mtrFrame.getMonitorType() == IO_NODE) {
            //建立监控IO信息列标题描述
            titles = PerfMonitorResource.COMM_TABLE_TITLE;
        } else if (mtrFrame.getMonitorType() == TRANSLOCK_NODE) {
            //建立监控事务和锁信息列标题描述
            titles = PerfMonitorResource.TRANSLOCK_DESC_X;
        } else if (mtrFrame.getMonitorType() == MEMORY_NODE) {
            //建立监控内存区信息列标题描述
            titles = PerfMonitorResource.MEMORY_DESC_X;
        }
    }

    /**
     * 设置表格中每列宽度的初值
     */
    private void setJTableInitWidth() {
        if (mtrFrame.getMonitorType() == SESSION_NODE) {
            // Eight widths for the session columns. The shorter arrays below must likewise cover
            // every title of their type.
            table_width = new int[]{50, 140, 140, 340, 200, 200, 200, 100};
        } else if (mtrFrame.getMonitorType() == SQL_NODE) {
            table_width = new int[]{50, 340, 340};
        } else if (mtrFrame.getMonitorType() == BUFFER_NODE) {
            // Buffer and IO both use COMM_TABLE_TITLE, a two-column label/value layout, so they
            // share the same two widths.
            table_width = new int[]{360, 370};
        } else if (mtrFrame.getMonitorType() == IO_NODE) {
            table_width = new int[]{360, 370};
        } else if (mtrFrame.getMonitorType() == TRANSLOCK_NODE) {
            table_width = new int[]{60, 120, 140, 140, 140, 140};
        } else if (mtrFrame.getMonitorType() == MEMORY_NODE) {
            table_width = new int[]{300, 300, 300, 300, 100, 100};
        }
    }

    /**
     * 设置表格中数据值
     */
    private String[][] createJTableData() {
        String[][] data = null;
        // With no data, the method returns one blank row and clears alSID, so a double-click finds
        // no stale session id.
        if (mtrFrame.getMonitorData().size() == 0) {
            data = new String[1][titles.length];
            alSID.clear();
            return data;
        }
        if (mtrFrame.getMonitorType() == IO_NODE) {
            //建立监控IO信息数据
            String[] vals = ((IOStatistics)mtrFrame.getMonitorData().get(0)).toStrings();
            // BUFFER_NODE and IO_NODE turn one statistics object into label/value rows; the label array
            // needs at least vals.length entries.
            data = new String[vals.length][titles.length];
            // Row i pairs label IO_DESC_X[i] with value vals[i]; for example, a five-value result
            // gives five rows of two cells.
            for (int i = 0; i < vals.length; i++) {
                data[i][0] = PerfMonitorResource.IO_DESC_X[i];
                data[i][1] = vals[i];
            }
        } else if (mtrFrame.getMonitorType() == BUFFER_NODE) {
            //建立监控缓冲区信息数据
            String[] vals = ((BufferStatistics)mtrFrame.getMonitorData().get(0)).toStrings();
            data = new String[vals.length][titles.length];
            for (int i = 0; i < vals.length; i++) {
                data[i][0] = PerfMonitorResource.BUFFER_DESC_X[i];
                data[i][1] = vals[i];
            }
        } else if (mtrFrame.getMonitorType() == SESSION_NODE) {
            ArrayList alSession = mtrFrame.getMonitorData();

            {
                int ln = alSession.size();
                // One row per SessionStatistics object. A row's cells past vals.length stay null.
                data = new String[ln][titles.length];
                alSID.clear();
                for (int i = 0; i < ln; i++) {
                    String[] vals = ((SessionStatistics) alSession.get(i)).toStrings();
                    for (int j = 0; j < vals.length; j++) {
                        data[i][j] =  vals[j];
                    }
                    // Row i of the grid and entry i of alSID come from the same object, so
                    // rowAtPoint indexes alSID directly.
                    alSID.add(vals[0]);
                }
            }
        } else if (mtrFrame.getMonitorType() == SQL_NODE) {
            ArrayList alSQL = mtrFrame.getMonitorData();

            {
                int ln = alSQL.size();
                // Rows follow the order of the frame's data list. Each row is sized to
                // titles.length, whatever the length of vals.
                data = new String[ln][titles.length];
                for (int i = 0; i < ln; i++) {
                    String[] vals = ((SQLStatistics) alSQL.get(i)).toStrings();
                    for (int j = 0; j < vals.length; j++) {
                        data[i][j] = vals[j];
                    }
                }
            }
        }else if (mtrFrame.getMonitorType() == TRANSLOCK_NODE) {
            ArrayList alLock = mtrFrame.getMonitorData();

            {
                int ln = alLock.size();
                // Transaction and lock rows are copied one object per row, with the same layout as
                // the SQL branch.
                data = new String[ln][titles.length];
                for (int i = 0; i < ln; i++) {
                    String[] vals = ((TransAndLockStatistics) alLock.get(i)).toStrings();
                    for (int j = 0; j < vals.length; j++) {
                        data[i][j] = vals[j];
                    }
                }
            }
        }else if (mtrFrame.getMonitorType() == MEMORY_NODE) {
            ArrayList alLock = mtrFrame.getMonitorData();

            {
                int ln = alLock.size();
                // Memory rows use MemoryStatistics. The list is named alLock here but holds the
                // frame's current monitor data.
                data = new String[ln][titles.length];
                for (int i = 0; i < ln; i++) {
                    String[] vals = ((MemoryStatistics) alLock.get(i)).toStrings();
                    for (int j = 0; j < vals.length; j++) {
                        data[i][j] = vals[j];
                    }
                }
            }
        }

        // For a type that matches none of the branches above, data stays null and is returned as
        // is.
        return data;
    }
}
