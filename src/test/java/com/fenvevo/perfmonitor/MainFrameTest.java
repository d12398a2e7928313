/*
 * Exercises MainFrame end to end against the test server. It covers the offline start, logging in
 * through the dialog or through the launcher hand-over, and browsing the tree. It also covers
 * monitors refused to a non-DBA login, disconnecting, and the help and about windows. Each test
 * builds its own frame. tearDown disconnects it, clears the hand-over and disposes every window,
 * so the next test starts with none open.
 */
package com.fenvevo.perfmonitor;

import static com.fenvevo.perfmonitor.Gui.*;
import static org.junit.Assert.*;

import com.fenvevo.anywhere.LoginDialog;
import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverFileProcess;
import com.fenvevo.anywhere.UniverSystemInfo;
import com.fenvevo.perfmonitor.data.HostInfo;
import com.fenvevo.perfmonitor.data.NodeInfo;
import com.fenvevo.perfmonitor.gui.MainFrame;
import com.fenvevo.perfmonitor.gui.MonitorFrame;
import com.fenvevo.perfmonitor.gui.PerfMonitorResource;
import com.fenvevo.perfmonitor.util.MonitorManager;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

public class MainFrameTest {

	private MainFrame frame;

	@After
	public void tearDown() {
		if (frame != null)
			invoke(frame, "on_disconnect");
		// Clearing the hand-over with null keeps a later test's frame from finding this test's
		// login.
		LoginRegister.sysCutCopy(null);
		closeAll();
	}

	private DefaultMutableTreeNode root() {
		return (DefaultMutableTreeNode) ((JTree) get(frame, "tree")).getModel().getRoot();
	}

	private void select(DefaultMutableTreeNode node) {
		edt(() -> ((JTree) get(frame, "tree")).setSelectionPath(new TreePath(node.getPath())));
	}

	private String shownTab() {
		// The tab for the selected node is expected at index 0.
		return call(() -> ((JTabbedPane) get(frame, "tabbedPane")).getTitleAt(0));
	}

	@Test
	public void startShowsTheOfflineWindow() {
		// Without a hand-over, main opens the offline window: three menus, five toolbar
		// components, the disconnect button disabled and the root under its initial name.
		MainFrame.main(new String[0]);
		frame = window(MainFrame.class);
		assertEquals(3, frame.getJMenuBar().getMenuCount());
		JToolBar bar = get(frame, "toolBar");
		assertEquals(5, bar.getComponentCount());
		assertFalse(((JButton) get(frame, "disconnBtn")).isEnabled());
		assertEquals(PerfMonitorResource.ROOT_INIT_NAME, root().toString());
		assertFalse((Boolean) get(frame, "online"));
	}

	private void typeLogin(String password) {
		LoginDialog dialog = window(LoginDialog.class);
		edt(() -> {
			((JTextField) get(dialog, "userTxt")).setText("SYSDBA");
			((JPasswordField) get(dialog, "passwordTxt")).setText(password);
		});
		// The click does not wait, because connecting may bring up a modal message box that would
		// block.
		click(get(dialog, "connectBtn"));
	}

	@Test
	public void connectThroughTheLoginDialog() {
		frame = call(() -> new MainFrame());
		click(get(frame, "connItem"));
		typeLogin("wrong");
		// A wrong password brings a message box carrying the server's authentication error, and
		// the frame stays offline.
		assertTrue(message().contains("password authentication failed"));
		assertFalse((Boolean) get(frame, "online"));
		typeLogin("sysdba");
		until("online", () -> get(frame, "online"));
		assertTrue(frame.getTitle().endsWith(" - localhost:" + PORT));
		assertEquals("SYSTEM", ((HostInfo) root().getUserObject()).getDatabase());
		assertEquals(PerfMonitorResource.HOST_TAB_NAME, shownTab());
		// After a successful login, the registry under the host path must hold an entry for the
		// test port.
		Vector regs = UniverFileProcess.getInstance().getConnectionRegister(UniverSystemInfo.getInstance().getHostPath());
		assertTrue(regs.stream().anyMatch(r -> ((LoginRegister) r).getPort().equals(PORT)));
	}

	@Test
	public void launcherHandsTheLoginOver() {
		frame = connected();
		assertTrue((Boolean) get(frame, "online"));
		assertEquals("SYSTEM", root().toString());
		// Once the frame has taken the hand-over, sysCutPaste returns a register whose server is
		// null.
		assertNull(LoginRegister.sysCutPaste().getServer());
	}

	@Test
	public void browseAddsTheNodesAndTheirTabs() {
		frame = connected();
		select(root());
		// Selecting the root fills in its five children. The first is the monitors node, whose six
		// children must carry node type codes 17 to 22 in that order.
		assertEquals(5, root().getChildCount());
		DefaultMutableTreeNode monitor = (DefaultMutableTreeNode) root().getChildAt(0);
		select(monitor);
		assertEquals(PerfMonitorResource.MONITOR_TAB_NAME, shownTab());
		assertEquals(6, monitor.getChildCount());
		int[] types = {17, 18, 19, 20, 21, 22};
		for (int i = 0; i < types.length; i++)
			assertEquals(types[i], ((NodeInfo) ((DefaultMutableTreeNode) monitor.getChildAt(i)).getUserObject()).getNodeType());
		// The fifth monitor node shows the transaction and lock tab and makes the enter button
		// visible; the fifth root child shows the explain tab.
		select((DefaultMutableTreeNode) monitor.getChildAt(4));
		assertEquals(PerfMonitorResource.TRANSLOCK_TAB_NAME, shownTab());
		assertTrue(((JButton) get(frame, "enterBtn")).isVisible());
		select((DefaultMutableTreeNode) root().getChildAt(4));
		assertEquals(PerfMonitorResource.EXPLAIN_TAB_NAME, shownTab());
	}

	@Test
	public void everyMonitorRefusesALoginWithoutDba() {
		frame = connected(login("GUEST", "guest", 1));
		select(root());
		select((DefaultMutableTreeNode) root().getChildAt(0));
		// GUEST lacks the DBA role, so pressing enter on each of these nodes must show the
		// noSYSDBARole message. Afterwards the monitors node has five children, where the SYSDBA
		// login in the browse test sees six.
		for (DefaultMutableTreeNode node : new DefaultMutableTreeNode[] {
				(DefaultMutableTreeNode) root().getChildAt(0).getChildAt(0), (DefaultMutableTreeNode) root().getChildAt(1),
				(DefaultMutableTreeNode) root().getChildAt(2), (DefaultMutableTreeNode) root().getChildAt(3) }) {
			select(node);
			click(get(frame, "enterBtn"));
			assertEquals(com.fenvevo.anywhere.UniverLanguage.getString("MainFrame.noSYSDBARole"), message());
		}
		assertEquals(5, root().getChildAt(0).getChildCount());
	}

	@Test
	public void disconnectClosesMonitorsAndGoesOffline() {
		frame = connected();
		MonitorManager manager = get(frame, "manager");
		// Opening the type 18 monitor through the manager must return 0 and show a MonitorFrame.
		assertEquals(0, (int) call(() -> manager.createMonitor(18)));
		MonitorFrame monitor = window(MonitorFrame.class);
		click(get(frame, "disconnItem"));
		// Disconnecting must dispose the open monitor, remove every tab, reset the root name and
		// enable connect again; reconnecting then brings SYSTEM back as the database.
		until("offline", () -> !(Boolean) get(frame, "online"));
		assertFalse(monitor.isDisplayable());
		assertEquals(0, (int) call(() -> ((JTabbedPane) get(frame, "tabbedPane")).getTabCount()));
		assertEquals(PerfMonitorResource.ROOT_INIT_NAME, root().toString());
		assertTrue(((JButton) get(frame, "connBtn")).isEnabled());
		click(get(frame, "connItem"));
		typeLogin("sysdba");
		until("online again", () -> get(frame, "online"));
		assertEquals("SYSTEM", frame.nowDatabase());
	}

	/** The topic the help window names, or null while it is closed. */
	private static String helpTopic() {
		// The help window is found by its component name "help"; its topic is the text after the
		// last " : " in the first label inside it.
		for (java.awt.Window w : java.awt.Window.getWindows())
			if ("help".equals(w.getName()) && w.isShowing()) {
				String text = find((javax.swing.JFrame) w, javax.swing.JLabel.class).getText();
				return text.substring(text.lastIndexOf(" : ") + 3);
			}
		return null;
	}

	@Test
	public void helpShowsItsTopics() {
		frame = connected();
		com.fenvevo.help.ContextHelp help = MainFrame.oscarHelpBroker;
		click(get(frame, "helpItem"));
		until("help topics", () -> "default".equals(helpTopic()));
		help.closeAppHelp();
		// Fetches the action bound to F1 on the root pane and fires it directly, which must also
		// show the default topic.
		edt(() -> frame.getRootPane().getActionMap().get(frame.getRootPane()
				.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0))).actionPerformed(null));
		assertEquals("default", helpTopic());
		help.closeAppHelp();
		click(get(frame, "helpBtn"));
		// The empty edt call waits until the queued helpBtn click has run, so pick mode is on
		// before the robot clicks.
		edt(() -> {});
		java.awt.Point at = call(() -> ((JButton) get(frame, "disconnBtn")).getLocationOnScreen());
		java.awt.Robot robot = call(java.awt.Robot::new);
		// A real mouse click on the disconnect button while picking must open the toolbar topic
		// and leave the frame online.
		robot.mouseMove(at.x + 5, at.y + 5);
		robot.mousePress(MouseEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(MouseEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		until("picked", () -> "toolbar".equals(helpTopic()));
		assertTrue((Boolean) get(frame, "online"));
	}

	@Test
	public void aboutShowsTheVersion() {
		frame = connected();
		click(get(frame, "aboutItem"));
		JDialog about = window(JDialog.class);
		// The about dialog's title must contain the version tag, and the dialog must be modal.
		assertTrue(about.getTitle().contains(com.fenvevo.anywhere.LoginConnection.versionTag()));
		assertTrue(about.isModal());
		edt(about::dispose);
	}
}
