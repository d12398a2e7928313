/*
 * Shows a session's memory statistics in a centered, read-only table window that disposes itself
 * on close. On construction it asks the DBAConnection for the statistics list, turns each entry
 * into a row of strings and loads them into a PropertyTableData with six fixed-width columns. The
 * frame becomes visible at the end of its own constructor.
 */
package com.fenvevo.perfmonitor.gui;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.perfmonitor.data.SessionMemoryStatistics;
import com.fenvevo.perfmonitor.util.DBAConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

public class SessionFrame extends JFrame {

	private DBAConnection conn;

	private int sessionID;

	private JTable table;
	private PropertyTableData model;

	public SessionFrame(DBAConnection conn, int sessionid) {
		this.conn = conn;
		this.sessionID = sessionid;
		setSize(600, 300);

		setTitle(UniverLanguage.getString("SessionFrame.session") + sessionid + UniverLanguage.getString("SessionFrame.memory"));

		setIconImage(null);
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		Dimension d = getToolkit().getScreenSize();
		// Centers the frame on the screen; on a 1920x1080 screen the 600x300 frame goes to (660,
		// 390).
		setLocation(new Point(d.width / 2 - getSize().width / 2, d.height / 2 - getSize().height / 2));
		getContentPane().setLayout(new BorderLayout());
		JScrollPane tableScroll = new JScrollPane();
		getContentPane().add(tableScroll);
		// Must run before the next line, which adds the table that initTable creates.
		initTable();
		tableScroll.getViewport().add(table);

		setVisible(true);
	}

	private void initTable() {
		table = new JTable();
		table.setBackground(Color.white);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		// Columns are not taken from the model; only the loop at the end adds them, each with its
		// width and the colored renderer.
		table.setAutoCreateColumnsFromModel(false);

		int i, j;

		String colNames[] = { UniverLanguage.getString("SessionFrame.memorySpaceName"), UniverLanguage.getString("SessionFrame.parentMemorySpace"),
				UniverLanguage.getString("SessionFrame.firstLeftSonMemorySpace"), UniverLanguage.getString("SessionFrame.rightBrotherMemorySpace"),
				UniverLanguage.getString("SessionFrame.allMemorySpace"), UniverLanguage.getString("SessionFrame.memorySpace") };

		// Widths are matched by index to colNames, six each.
		int colWidth[] = { 300, 300, 300, 300, 100, 100 };

		// Stays null when the list is null or empty, giving a table with headers and no rows.
		String data[][] = null;
		ArrayList memoryList = conn.getSessionMemoryStatistics();
		if (memoryList != null && memoryList.size() > 0) {
			int rcnt = memoryList.size();

			data = new String[rcnt][colNames.length];

			for (i = 0; i < rcnt; i++) {
				SessionMemoryStatistics memoryStat = (SessionMemoryStatistics) memoryList.get(i);
				String vals[] = memoryStat.toStrings();

				// If vals has fewer than colNames.length entries, the rest of the row stays null.
				// If it has more, this throws.
				for (j = 0; j < vals.length; j++) {
					data[i][j] = vals[j];
				}
			}
		}

		model = new PropertyTableData(colNames, data);
		table.setModel(model);

		for (int k = 0; k < model.getColumnCount(); k++) {
			// Maps view column k to model column k; colWidth[k] exists because the model has
			// exactly colNames.length, six, columns.
			TableColumn column = new TableColumn(k, colWidth[k], new ColoredTableCellRenderer(), null);
			table.addColumn(column);
		}
	}

}
