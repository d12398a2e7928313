/*
 * Gives each test subclass one fixture shared across its tests: a connected MainFrame with the
 * tree root selected, plus two JDBC sessions named appOne and appTwo. The fixture is built before
 * the class's first test and torn down after its last.
 */
package com.fenvevo.perfmonitor;

import static com.fenvevo.perfmonitor.Gui.*;

import com.fenvevo.perfmonitor.gui.MainFrame;

import java.sql.Connection;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A MainFrame connected as SYSDBA with its root selected, and two client sessions of their own. */
public abstract class ConnectedTest {

	protected static MainFrame frame;
	protected static Connection appOne;
	protected static Connection appTwo;

	@BeforeClass
	public static void connect() throws Exception {
		frame = connected();
		appOne = session("appOne");
		appTwo = session("appTwo");
		JTree tree = get(frame, "tree");
		// The selection is made on the event thread, and the helper waits for it, so the root's
		// children exist before any test runs.
		edt(() -> tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) tree.getModel().getRoot()).getPath())));
	}

	@AfterClass
	public static void disconnect() throws Exception {
		invoke(frame, "on_disconnect");
		appOne.close();
		appTwo.close();
		closeAll();
	}
}
