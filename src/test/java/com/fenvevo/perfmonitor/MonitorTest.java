/*
 * Opens each kind of monitor window from the shared ConnectedTest frame and checks it against live
 * activity from the appOne and appTwo sessions. open selects the node of the given type under the
 * monitors node, presses enter and waits for the matching MonitorFrame. rows and rowOf then read
 * that window's table as text, keyed by the session id in column 0. The monitors node is selected
 * once for the class so its children exist, and each test's window is closed through on_close
 * afterwards.
 */
package com.fenvevo.perfmonitor;

import static com.fenvevo.perfmonitor.Gui.*;
import static org.junit.Assert.*;

import com.fenvevo.perfmonitor.data.NodeInfo;
import com.fenvevo.perfmonitor.gui.ChooseIntervalDlg;
import com.fenvevo.perfmonitor.gui.MonitorFrame;
import com.fenvevo.perfmonitor.gui.PerfMonitorResource;
import com.fenvevo.perfmonitor.gui.SessionFrame;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class MonitorTest extends ConnectedTest {

	private MonitorFrame monitor;

	@BeforeClass
	public static void selectMonitors() {
		JTree tree = get(frame, "tree");
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		edt(() -> tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(0)).getPath())));
	}

	@After
	public void closeMonitor() {
		if (monitor != null)
			invoke(monitor, "on_close");
	}

	/** Selects the monitor's node and presses Enter, as the user does. */
	private MonitorFrame open(int type) {
		JTree tree = get(frame, "tree");
		DefaultMutableTreeNode monitors = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildAt(0);
		for (int i = 0; i < monitors.getChildCount(); i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) monitors.getChildAt(i);
			// If no child has the type, nothing new is selected, and enter acts on whatever
			// selection was already there.
			if (((NodeInfo) node.getUserObject()).getNodeType() == type)
				edt(() -> tree.setSelectionPath(new TreePath(node.getPath())));
		}
		click(get(frame, "enterBtn"));
		// JUnit makes a new instance for each test, so monitor starts null and the wait ends only
		// on this test's window.
		until("monitor " + type, () -> {
			for (Window w : Window.getWindows())
				if (w instanceof MonitorFrame && w.isShowing() && ((MonitorFrame) w).getMonitorType() == type)
					monitor = (MonitorFrame) w;
			return monitor != null;
		});
		return monitor;
	}

	private List<String[]> rows() {
		// The table sits inside the monitor's tablePane field, so it is reached by reflection in
		// two steps.
		return Gui.rows(get(get(monitor, "tablePane"), "table"));
	}

	private String[] rowOf(int sessionId) {
		for (String[] row : rows())
			if (String.valueOf(sessionId).equals(row[0]))
				return row;
		return null;
	}

	private static int sessionId(Connection c) throws Exception {
		// The server function current_session_id() gives the session id that appears in column 0
		// of the monitor rows.
		try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT current_session_id()")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void sessionMonitorListsFiltersAndOpensTheMemoryWindow() throws Exception {
		int one = sessionId(appOne), two = sessionId(appTwo);
		open(17);
		// The monitor leaves its own session out of the list, so rowOf its session id must be
		// null; column 5 holds the application name.
		until("both sessions", () -> rowOf(one) != null && rowOf(two) != null);
		assertEquals("appTwo", rowOf(two)[5]);
		assertNull(rowOf(monitor.getSessionID()));
		JComboBox apps = get(monitor, "cbBox");
		until("the application list", () -> ((javax.swing.DefaultComboBoxModel) apps.getModel()).getIndexOf("appOne") >= 0);
		// Choosing appOne in the combo box must narrow the table to that application's rows at
		// once.
		edt(() -> apps.setSelectedItem("appOne"));
		assertTrue(rows().stream().allMatch(r -> "appOne".equals(r[5])));
		assertNotNull(rowOf(one));

		JTable table = get(get(monitor, "tablePane"), "table");
		edt(() -> {
			Rectangle cell = table.getCellRect(0, 0, true);
			// A synthetic double click (click count 2) on the first cell opens the memory window
			// for that row's session. Its first context must be TopMemoryContext, with a size
			// ending in KB in column 4.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 5, cell.y + 5, 2, false, MouseEvent.BUTTON1));
		});
		SessionFrame memory = window(SessionFrame.class);
		List<String[]> contexts = Gui.rows(get(memory, "table"));
		assertEquals("TopMemoryContext", contexts.get(0)[0]);
		assertTrue(contexts.get(0)[4].endsWith(" KB"));
		edt(memory::dispose);
	}

	@Test
	public void sqlMonitorShowsLastAndCurrentStatements() throws Exception {
		int one = sessionId(appOne);
		// The marker statement finished on appOne must show as its last statement in column 1. The
		// four-second sleep runs on appTwo in its own thread, so it can be caught in column 2
		// while it is still running.
		run(appOne, "SELECT 'sql-marker'");
		Thread sleeper = new Thread(() -> {
			try {
				run(appTwo, "SELECT pg_sleep(4)");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		sleeper.start();
		open(18);
		until("the last statement", () -> rowOf(one) != null && "SELECT 'sql-marker'".equals(rowOf(one)[1]));
		until("the current statement", () -> rows().stream().anyMatch(r -> "SELECT pg_sleep(4)".equals(r[2])));
		sleeper.join();
	}

	/** The chart with its legend, the table view and the reset of a storage monitor. */
	private void storageMonitor(int type, int figures, String[] labels, int readsColumn) throws Exception {
		// Type 19 keeps its figures in bufColumns and the others in ioColumns. The wait ends once
		// the figure at readsColumn is no longer "0".
		open(type);
		until("the chart's figures", () -> !"0".equals(((String[]) get(monitor, type == 19 ? "bufColumns" : "ioColumns"))[readsColumn]));
		JLabel[] legend = call(() -> {
			java.awt.Container desc = get(monitor, "descPane");
			JLabel[] l = new JLabel[desc.getComponentCount()];
			for (int i = 0; i < l.length; i++)
				l[i] = (JLabel) desc.getComponent(i);
			return l;
		});
		assertEquals(figures, legend.length);
		assertEquals(labels[0], legend[0].getText());
		assertNotNull(legend[0].getIcon());

		JComboBox view = get(monitor, "cbBox");
		// Index 1 of the view box switches to the table, with one row per figure labelled in the
		// legend's order.
		edt(() -> view.setSelectedIndex(1));
		until("the table", () -> rows().size() == figures && rows().get(0)[1] != null);
		assertEquals(labels[figures - 1], rows().get(figures - 1)[0]);
		// A thousand scans of pg_attribute must push the reads row above 5000, and the reset must
		// bring it back below.
		run(appOne, "DO $$ BEGIN FOR i IN 1..1000 LOOP PERFORM count(*) FROM pg_attribute; END LOOP; END $$");
		until("the reads", () -> Long.parseLong(rows().get(readsColumn)[1]) > 5000);
		click(get(monitor, "resetBtn"));
		until("the reset", () -> Long.parseLong(rows().get(readsColumn)[1]) < 5000);
	}

	@Test
	public void bufferMonitorShowsChartTableAndReset() throws Exception {
		storageMonitor(19, 6, PerfMonitorResource.BUFFER_DESC_X, 0);
		javax.swing.JPanel chart = get(monitor, "chart");
		long[] scales = call(() -> {
			// Painting onto a 700 by 300 offscreen image fills the chart's proportions array.
			// Entry 4 must be 1, entry 5 must be set, and entry 6 must stay -1.
			chart.paint(new java.awt.image.BufferedImage(700, 300, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());
			return get(chart, "proportions");
		});
		assertEquals(1, scales[4]);
		assertNotEquals(-1, scales[5]);
		assertEquals(-1, scales[6]);
	}

	@Test
	public void ioMonitorShowsChartTableAndReset() throws Exception {
		// The I/O monitor has eight figures, with its reads in row 6.
		storageMonitor(20, 8, PerfMonitorResource.IO_DESC_X, 6);
	}

	@Test
	public void transactionsAndLocksFollowTheSessions() throws Exception {
		int one = sessionId(appOne);
		open(21);
		until("the session", () -> rowOf(one) != null);
		// Column 4 is taken before the transaction as the commit count. txid_current in a session
		// without autocommit opens a transaction, which must show a nonzero column 1 and a
		// positive column 2. After the commit, column 4 must grow and column 3 must be positive.
		long commits = Long.parseLong(rowOf(one)[4]);
		appOne.setAutoCommit(false);
		run(appOne, "SELECT txid_current()");
		until("the open transaction", () -> !"0".equals(rowOf(one)[1]) && Long.parseLong(rowOf(one)[2]) > 0);
		appOne.commit();
		appOne.setAutoCommit(true);
		until("the commit", () -> Long.parseLong(rowOf(one)[4]) > commits && Long.parseLong(rowOf(one)[3]) > 0);
	}

	@Test
	public void memoryMonitorShowsTheTopContexts() {
		open(22);
		until("the contexts", () -> "TopMemoryContext".equals(rows().get(0)[0]));
		assertTrue(rows().stream().anyMatch(r -> "TopMemoryContext".equals(r[1])));
	}

	private void interval(String h, String m, String s) {
		ChooseIntervalDlg dlg = window(ChooseIntervalDlg.class);
		// Fills hours, minutes and seconds as text so that invalid entries reach the dialog's own
		// checks.
		edt(() -> {
			((JTextField) get(dlg, "hrTxt")).setText(h);
			((JTextField) get(dlg, "minTxt")).setText(m);
			((JTextField) get(dlg, "sndTxt")).setText(s);
		});
		click(get(dlg, "confirmBtn"));
	}

	@Test
	public void windowControlsPauseResumeIntervalAndReset() throws Exception {
		run(appOne, "SELECT 1");
		int one = sessionId(appOne);
		open(21);
		Timer timer = get(monitor, "timer");
		click(get(monitor, "pauseBtn"));
		// Pausing must stop the timer and enable resume.
		until("the pause", () -> !timer.isRunning() && ((JButton) get(monitor, "resumeBtn")).isEnabled());
		click(get(monitor, "resumeBtn"));
		until("the resume", timer::isRunning);

		click(get(monitor, "intervalBtn"));
		// Each rejected entry shows its own message: all zeros, a non-digit, 24 hours and 60
		// minutes. 0:0:2 is accepted and sets the timer delay to 2000 ms.
		interval("0", "0", "0");
		assertEquals(PerfMonitorResource.INTERVALFRAME_INTERVAL_NULL, message());
		interval("0", "x", "1");
		assertEquals(PerfMonitorResource.INTERVALFRAME_NONE_DIGITAL, message());
		interval("24", "0", "1");
		assertEquals(PerfMonitorResource.INTERVALFRAME_HOUR_ERR, message());
		interval("0", "60", "1");
		assertEquals(PerfMonitorResource.INTERVALFRAME_MINUTE_ERR, message());
		interval("0", "0", "2");
		until("the new interval", () -> timer.getDelay() == 2000 && timer.isRunning());

		until("the session's counts", () -> rowOf(one) != null && Long.parseLong(rowOf(one)[4]) > 0);
		click(get(monitor, "resetBtn"));
		// Reset must bring columns 3 and 4 of the session's row back to zero.
		until("the reset", () -> "0".equals(rowOf(one)[4]) && "0".equals(rowOf(one)[3]));
		click(get(monitor, "pauseBtn"));
		click(get(monitor, "resetBtn"));
		// The empty edt call waits for the queued pause and reset clicks to run. A reset while
		// paused must leave the timer stopped and resume enabled.
		edt(() -> {});
		assertFalse(timer.isRunning());
		assertTrue(((JButton) get(monitor, "resumeBtn")).isEnabled());
	}
}
