/*
 * Drives four tool windows (the tracer, top data, deadlock and explain windows) against a live
 * database, reached through the appOne and appTwo connections, by the same clicks a user makes.
 * Each test opens its window with open, which selects a child of the tree root in the main frame
 * and clicks enterBtn. It then works the window's controls on the event thread and uses until to
 * wait for results that arrive asynchronously. deadlock_test is created once for all tests. After
 * each test, every showing window except the main frame gets a closing event, so the next test
 * starts from the main frame alone.
 */
package com.fenvevo.perfmonitor;

import static com.fenvevo.perfmonitor.Gui.*;
import static org.junit.Assert.*;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.perfmonitor.data.TraceData;
import com.fenvevo.perfmonitor.gui.ConfigTopDataDialog;
import com.fenvevo.perfmonitor.gui.ConfigTraceDialog;
import com.fenvevo.perfmonitor.gui.DeadLockFrame;
import com.fenvevo.perfmonitor.gui.PerfMonitorResource;
import com.fenvevo.perfmonitor.gui.TopDataFrame;
import com.fenvevo.perfmonitor.gui.TraceFrame;
import com.fenvevo.perfmonitor.util.MonitorManager;
import com.fenvevo.perfmonitor.vexp.vise.Vise;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The tracer, top data, deadlock and explain windows, opened from the tree as the user does. */
public class ToolFramesTest extends ConnectedTest {


	@BeforeClass
	public static void createTable() throws Exception {
		// IF NOT EXISTS and ON CONFLICT DO NOTHING let this run against a database kept from an
		// earlier run. Rows 1 and 2 are the two rows the deadlock test locks in crossed order.
		run(appOne, "CREATE TABLE IF NOT EXISTS deadlock_test(id int PRIMARY KEY, v int)");
		run(appOne, "INSERT INTO deadlock_test VALUES (1, 0), (2, 0) ON CONFLICT DO NOTHING");
	}

	@After
	public void closeFrames() {
		// A WINDOW_CLOSING event runs each window's own closing handling, as the close button
		// would. The main frame is skipped because every test opens its windows from its tree.
		edt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w != frame)
					w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
		});
	}

	/** Selects the root's child and presses Enter. */
	private <T extends Window> T open(int child, Class<T> type) {
		JTree tree = get(frame, "tree");
		// child is an index among the root's direct children; the tests use 1 for the tracer, 2
		// for top data, 3 for deadlocks and 4 for explain. getPath gives the chain of nodes from
		// the root, which TreePath needs to select the node.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildAt(child);
		edt(() -> tree.setSelectionPath(new TreePath(node.getPath())));
		click(get(frame, "enterBtn"));
		return window(type);
	}

	private static void clickCell(JTable table, int row) {
		// The row is selected before a single left click is sent 5 pixels inside its first cell,
		// both on the event thread. Listeners that read the selection on a click therefore see the
		// new row.
		edt(() -> {
			table.setRowSelectionInterval(row, row);
			Rectangle cell = table.getCellRect(row, 0, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
		});
	}

	@Test
	public void tracerFollowsTheConfiguredItems() {
		TraceFrame tracer = open(1, TraceFrame.class);
		click(get(tracer, "configBtn"));
		ConfigTraceDialog config = window(ConfigTraceDialog.class);
		JList list = get(config, "traceList");
		// The expected masks, the null tracer at index 4 and the three statistics rows show that
		// the second click on item 4 undoes the first, so items 0, 7 and 9 stay chosen.
		for (int item : new int[] {0, 4, 7, 4, 9})
			edt(() -> {
				// getCellBounds gives the item's rectangle in list coordinates; the click lands 5
				// pixels right of and 2 pixels below its top-left corner.
				Rectangle cell = list.getCellBounds(item, item);
				list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 5, cell.y + 2, 1, false, MouseEvent.BUTTON1));
			});
		click(get(config, "confirmBtn"));
		// Samples arrive on the frame's timer, so masks and values are read only once getStart has
		// reached 1.
		until("the samples", () -> tracer.getStart() >= 1);
		assertArrayEquals(new int[] {1, 0, 10}, tracer.getMasks());
		Vector tracers = tracer.getTracers();
		// Only item 0 must have reached 3; item 7 only needs a non-negative value, and item 4, no
		// longer chosen, has no tracer.
		assertTrue(((TraceData) tracers.get(0)).curVal >= 3);
		assertTrue(((TraceData) tracers.get(7)).curVal >= 0 && tracers.get(4) == null);
		// The statistics table has one row per chosen item, in the order 0, 7, 9, so its third row
		// names item 9.
		List<String[]> stats = rows(get(tracer, "descTable"));
		assertEquals(3, stats.size());
		assertEquals(PerfMonitorResource.TRACE_ITEM_NAMES[9], stats.get(2)[0]);

		Timer timer = get(tracer, "timer");
		click(get(tracer, "pauseBtn"));
		until("the pause", () -> !timer.isRunning());
		click(get(tracer, "resumeBtn"));
		until("the resume", timer::isRunning);
		// A reset while the timer runs brings getStart back to 0.
		click(get(tracer, "resetBtn"));
		until("the reset", () -> tracer.getStart() == 0);
		// A reset made after a pause must leave the timer stopped. The empty edt task lets the
		// events queued by the two clicks be handled before the timer is checked.
		click(get(tracer, "pauseBtn"));
		click(get(tracer, "resetBtn"));
		edt(() -> {});
		assertFalse(timer.isRunning());
	}

	/**
	 * checked is reached with doClick, so the box's listeners run as on a user click. button picks
	 * the kind of list (costBtn, freqBtn or lastBtn in the tests), and field is the text box that
	 * receives count. With button null only the box changes, which is how the test turns the top
	 * list off.
	 */
	private void configureTop(TopDataFrame top, boolean checked, String button, String field, String count) {
		click(get(top, "configBtn"));
		ConfigTopDataDialog config = window(ConfigTopDataDialog.class);
		edt(() -> {
			AbstractButton box = get(config, "topChk");
			if (box.isSelected() != checked)
				box.doClick();
			if (button != null) {
				((AbstractButton) get(config, button)).doClick();
				((JTextField) get(config, field)).setText(count);
			}
		});
		click(get(config, "confirmBtn"));
	}

	/**
	 * Returns the count of the freqSqlData entry whose sql equals the statement, or -1 when none
	 * matches. A wait for 2 therefore keeps polling until the entry exists.
	 */
	private static long freqCount(TopDataFrame top, String sql) {
		return call(() -> {
			for (Object o : (List<?>) get(top, "freqSqlData"))
				if (sql.equals(get(o, "sql")))
					return (Long) get(o, "count");
			return -1L;
		});
	}

	private void refresh(TopDataFrame top) {
		click(get(top, "refreshBtn"));
		// Refresh opens a JDialog; the test presses a JButton found in it to go on.
		click(find(window(javax.swing.JDialog.class), JButton.class));
	}

	@Test
	public void topDataListsChecksAndRefreshes() throws Exception {
		TopDataFrame top = open(2, TopDataFrame.class);
		JTable table = get(top, "topTable");
		// Counts are checked against the range 1 to 100: 0 and 150 both give the between-1-and-100
		// message, a non-number gives the message asking for a count, and 5 is accepted.
		configureTop(top, true, "costBtn", "costText", "0");
		assertEquals(UniverLanguage.getString("ConfigTopDataDialog.calCountBetween1And100"), message());
		// The dialog stays open after each rejected value, so it is found again for the next try.
		edt(() -> ((JTextField) get(window(ConfigTopDataDialog.class), "costText")).setText("150"));
		click(get(window(ConfigTopDataDialog.class), "confirmBtn"));
		assertEquals(UniverLanguage.getString("ConfigTopDataDialog.calCountBetween1And100"), message());
		edt(() -> ((JTextField) get(window(ConfigTopDataDialog.class), "costText")).setText("abc"));
		click(get(window(ConfigTopDataDialog.class), "confirmBtn"));
		assertEquals(UniverLanguage.getString("ConfigTopDataDialog.configSQLCount"), message());
		edt(() -> ((JTextField) get(window(ConfigTopDataDialog.class), "costText")).setText("5"));
		click(get(window(ConfigTopDataDialog.class), "confirmBtn"));

		refresh(top);
		// The list must first be free of pg_sleep statements from earlier runs, so that the one
		// run next is the one the test sees.
		until("the emptied list", () -> rows(table).stream().noneMatch(r -> String.valueOf(r[1]).startsWith("SELECT pg_sleep")));
		run(appOne, "SELECT pg_sleep(1.1)");
		// Sleeping 1.1 seconds makes this the longest statement, expected in the first row; the
		// table holds at most the 5 configured.
		until("the longest statement", () -> "SELECT pg_sleep(1.1)".equals(rows(table).get(0)[1]));
		assertTrue(rows(table).size() <= 5);
		// Pausing stops the table from changing under the click. Row 0 then shows its statement in
		// sqlText, followed by a line break and further text.
		click(get(top, "pauseBtn"));
		clickCell(table, 0);
		assertTrue(((JTextArea) get(top, "sqlText")).getText().startsWith("SELECT pg_sleep(1.1)\n"));
		click(get(top, "resumeBtn"));
		refresh(top);
		// The non-null first row shows that the refresh has refilled the list with other
		// statements.
		until("the refilled list", () -> rows(table).stream().noneMatch(r -> String.valueOf(r[1]).startsWith("SELECT pg_sleep")) && rows(table).get(0)[1] != null);

		// One run before the frequent view is chosen and one after must give a count of 2. The
		// five-second sleep checks that later refreshes do not count the same runs again.
		run(appTwo, "SELECT 'frequent'");
		configureTop(top, true, "freqBtn", "freqText", "100");
		until("the frequent statements", () -> rows(table).stream().anyMatch(r -> "SELECT 'frequent'".equals(r[1])));
		run(appTwo, "SELECT 'frequent'");
		until("the second run", () -> freqCount(top, "SELECT 'frequent'") == 2);
		Thread.sleep(5000);
		assertEquals(2, freqCount(top, "SELECT 'frequent'"));
		configureTop(top, true, "lastBtn", "lastText", "100");
		// datatype turning 2 confirms the switch to the latest view before its rows are read.
		until("the latest view", () -> (Integer) get(top, "datatype") == 2);
		until("the latest statements", () -> rows(table).stream().anyMatch(r -> "SELECT 'frequent'".equals(r[1])));
		// At least one row's first column must begin with the glossary's session label.
		assertTrue(rows(table).stream().anyMatch(r -> String.valueOf(r[0]).startsWith(UniverLanguage.getString("TopDataFrame.session"))));
		// Three runs made while paused must appear only once after the resume. The five-second
		// sleep lets further refreshes happen, to show the statement stays at one row.
		click(get(top, "pauseBtn"));
		edt(() -> {});
		for (int i = 0; i < 3; i++)
			run(appTwo, "SELECT 'latest'");
		click(get(top, "resumeBtn"));
		until("the latest statement", () -> rows(table).stream().anyMatch(r -> "SELECT 'latest'".equals(r[1])));
		Thread.sleep(5000);
		assertEquals(1, rows(table).stream().filter(r -> "SELECT 'latest'".equals(r[1])).count());

		// Unchecking topChk turns the list off: the table loses all its columns and pause is
		// disabled.
		configureTop(top, false, null, null, null);
		until("the cleared table", () -> table.getColumnCount() == 0 && !((JButton) get(top, "pauseBtn")).isEnabled());
	}

	private static Thread lockNext(Connection c, int second, AtomicReference<Exception> failure) {
		// The update runs on its own thread because it blocks on the row the other connection
		// holds. Any exception, such as the error of the transaction that gets rolled back, is
		// stored in failure for the test thread to check after join.
		Thread t = new Thread(() -> {
			try {
				run(c, "UPDATE deadlock_test SET v = v + 1 WHERE id = " + second);
				c.commit();
			} catch (Exception e) {
				failure.set(e);
			}
		});
		t.start();
		return t;
	}

	@Test
	public void deadlockIsListedAndResolved() throws Exception {
		DeadLockFrame deadlocks = open(3, DeadLockFrame.class);
		JTable table = get(deadlocks, "deadlockTable");
		// With no deadlock the table is empty, and resolving gives CANNOT_RESOLVE_ERROR.
		until("the first refresh", () -> rows(table).isEmpty());
		click(get(deadlocks, "resolveBtn"));
		assertEquals(PerfMonitorResource.CANNOT_RESOLVE_ERROR, message());

		AtomicReference<Exception> oneFailed = new AtomicReference<>(), twoFailed = new AtomicReference<>();
		// With autocommit off, each connection keeps its first row lock until commit: appOne holds
		// row 1 and appTwo row 2. Each thread then asks for the other's row, which closes the
		// cycle.
		appOne.setAutoCommit(false);
		appTwo.setAutoCommit(false);
		run(appOne, "UPDATE deadlock_test SET v = v + 1 WHERE id = 1");
		run(appTwo, "UPDATE deadlock_test SET v = v + 1 WHERE id = 2");
		Thread one = lockNext(appOne, 2, oneFailed);
		Thread two = lockNext(appTwo, 1, twoFailed);
		// Two rows, one for each blocked session, mark the deadlock. Resolving with no row
		// selected gives NO_SELECTED_ERROR.
		until("the deadlock", () -> rows(table).size() == 2);
		click(get(deadlocks, "resolveBtn"));
		assertEquals(PerfMonitorResource.NO_SELECTED_ERROR, message());

		// Column 4 of the selected row is compared with "appOne" to tell which connection should
		// have been rolled back.
		String app = rows(table).get(0)[4];
		edt(() -> table.setRowSelectionInterval(0, 0));
		click(get(deadlocks, "resolveBtn"));
		// Each join waits at most 20 seconds.
		one.join(20000);
		two.join(20000);
		Connection rolledBack = app.equals("appOne") ? appOne : appTwo;
		// The selected session's update must have failed, while the other one's update and commit
		// went through.
		assertNotNull(rolledBack == appOne ? oneFailed.get() : twoFailed.get());
		assertNull(rolledBack == appOne ? twoFailed.get() : oneFailed.get());
		// The rollback ends the failed transaction, and autocommit is restored for the other
		// tests.
		rolledBack.rollback();
		appOne.setAutoCommit(true);
		appTwo.setAutoCommit(true);
		until("no deadlock", () -> rows(table).isEmpty());

		// The wrong password makes createDeadLocker fail. invokeLater returns at once, so this
		// thread goes on to read the server's authentication message and then waits for the
		// deadlocker field to be released to null.
		MonitorManager refused = new MonitorManager(login("SYSDBA", "wrong", 0));
		javax.swing.SwingUtilities.invokeLater(refused::createDeadLocker);
		assertTrue(message().contains("password authentication failed"));
		until("the released frame", () -> get(refused, "deadlocker") == null);
	}

	@Test
	public void explainShowsThePlanOrTheServersMessage() {
		Vise vise = open(4, Vise.class);
		JTextArea sql = get(vise, "sqlText");
		JTextArea plan = get(vise, "planText");
		// A valid query fills planText with a plan containing cost=, while the misspelt SELEC
		// brings the server's syntax error into the same area.
		edt(() -> sql.setText("SELECT * FROM info_schem.v_sys_sessions"));
		click(get(vise, "explainBtn"));
		until("the plan", () -> plan.getText().contains("cost="));
		edt(() -> sql.setText("SELEC 1"));
		click(get(vise, "explainBtn"));
		until("the message", () -> plan.getText().contains("syntax error"));

		// Pressing enter again with the explain node still selected must show the existing Vise,
		// leaving exactly one displayable Vise window.
		click(get(frame, "enterBtn"));
		until("the same window", () -> vise.isShowing());
		assertEquals(1, java.util.Arrays.stream(Window.getWindows()).filter(w -> w instanceof Vise && w.isDisplayable()).count());
	}
}
