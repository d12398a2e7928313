/*
 * Shows a window where the user picks a database, types an SQL statement and reads the plan the
 * server returns for EXPLAIN of it. The constructor builds the layout and wires the button to
 * explain() and the window's close to releaseResource() and the manager's killExplainer(). Callers
 * may pass a database list through setDatabaseNames before opencon(). opencon() opens the window's
 * own DBAConnection from the manager's registry, fills the combo box and only then shows the
 * window. explain() then runs on that connection.
 */
package com.fenvevo.perfmonitor.vexp.vise;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.perfmonitor.util.DBAConnection;
import com.fenvevo.perfmonitor.util.MonitorManager;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * 可视化查询分析器：对一条SQL语句执行EXPLAIN，显示服务器返回的执行计划。
 */
public class Vise extends JFrame {

	private MonitorManager manager;
	private DBAConnection conn;
	private ArrayList databaseNames;

	private JComboBox dbBox = new JComboBox();
	private JTextArea sqlText = new JTextArea(6, 60);
	private JTextArea planText = new JTextArea(12, 60);
	private JButton explainBtn = new JButton(UniverLanguage.getString("Vise.explain"));

	public Vise(MonitorManager manager) {
		this.manager = manager;
		setTitle(UniverLanguage.getString("Vise.title"));
		// Closing is left to the window listener below, so the connection is released and the
		// manager is told before the frame goes away.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		JPanel top = new JPanel();
		top.add(new JLabel(UniverLanguage.getString("Vise.database")));
		top.add(dbBox);
		top.add(explainBtn);
		planText.setEditable(false);
		// A monospaced font keeps the columns of indented plan lines lined up.
		planText.setFont(new Font("Monospaced", Font.PLAIN, 12));
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(sqlText), new JScrollPane(planText));
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(split, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(null);

		explainBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				explain();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				releaseResource();
				Vise.this.manager.killExplainer();
			}
		});
	}

	public void setDatabaseNames(ArrayList names) {
		this.databaseNames = names;
	}

	/**
	 * 打开自己的连接并显示窗口；连接失败时显示错误信息。
	 */
	public void opencon() {
		conn = new DBAConnection(manager.getConnReg());
		// On a failed connection the window is never shown and the combo box keeps whatever items
		// it had.
		if (!conn.isConnected()) {
			JOptionPane.showMessageDialog(null, conn.getErrorMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		dbBox.removeAllItems();
		// With no list given, or an empty one, the box offers only the connection's current
		// database.
		if (databaseNames == null || databaseNames.isEmpty()) {
			dbBox.addItem(conn.getCurrentDatabase());
		} else {
			for (int i = 0; i < databaseNames.size(); i++)
				dbBox.addItem(databaseNames.get(i));
		}
		setVisible(true);
	}

	private void explain() {
		// The statement is sent as EXPLAIN followed by the raw text, against the database chosen
		// in the box. A null result means the query failed, and the connection's error message is
		// shown in its place.
		ArrayList rs = conn.executeSQLQuery((String) dbBox.getSelectedItem(), "EXPLAIN " + sqlText.getText());
		if (rs == null) {
			planText.setText(conn.getErrorMessage());
			return;
		}
		StringBuffer plan = new StringBuffer();
		// Each result row is a list, and only its first column is kept, one line per row; three
		// plan rows give three lines.
		for (int i = 0; i < rs.size(); i++)
			plan.append(((ArrayList) rs.get(i)).get(0)).append('\n');
		planText.setText(plan.toString());
	}

	public void releaseResource() {
		// The connection is released only when it exists and is still connected, so this can
		// follow a failed opencon. dispose runs in every case.
		if (conn != null && conn.isConnected())
			conn.releaseConnection(false);
		dispose();
	}
}
