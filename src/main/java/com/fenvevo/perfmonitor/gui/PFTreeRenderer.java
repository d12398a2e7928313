/*
 * Renders each node of the performance tree with an icon chosen by the node type stored in its
 * NodeInfo user object. The type checks run in a fixed order and the first match sets the icon.
 * Nodes of any other type get the top or host icon only when collapsed; when expanded they keep
 * the icon set by the default renderer. Each call loads a new ImageIcon from the classpath.
 */
package com.fenvevo.perfmonitor.gui;

import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.BUFFER_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.DEADLOCK_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.EXPLAIN_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.HOST_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.IO_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.MONITOR_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.SESSION_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.SQL_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.TOP_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.TRACE_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.TRANSLOCK_NODE;

import com.fenvevo.anywhere.UniverSystemInfo;
import com.fenvevo.perfmonitor.data.NodeInfo;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class PFTreeRenderer extends DefaultTreeCellRenderer {
	private static UniverSystemInfo systemInfo = UniverSystemInfo.getInstance();

	ImageIcon icon_host;

	ImageIcon icon_pool;

	ImageIcon icon_buffer;

	ImageIcon icon_proc;

	ImageIcon icon_dbinfo;

	ImageIcon icon_db;

	ImageIcon icon_tableinfo;

	ImageIcon icon_table;


	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		// The superclass call sets the text, colours and default leaf, open or closed icon, which
		// the branches below then replace.
		super.getTreeCellRendererComponent(tree, value, selected, expanded,
				leaf, row, hasFocus);
		// Every value must be a DefaultMutableTreeNode holding a NodeInfo, or the casts in the
		// predicates throw ClassCastException.
		if (isHost(value)) {
			this.setIcon(new ImageIcon(
					this.getClass().getResource("/images/perf_host.gif")));
		} else if (isMonitor(value)) {
			this.setIcon(new ImageIcon(
					this.getClass().getResource("/images/perf_monitor.gif")));
		} else if (isSession(value)) {
			this.setIcon(new ImageIcon(
					this.getClass().getResource("/images/perf_session.gif")));
		} else if (isSQL(value)) {
			this.setIcon(new ImageIcon(
					this.getClass().getResource("/images/perf_sql.gif")));
		} else if (isBuffer(value)) {
			this.setIcon(new ImageIcon(this.getClass().getResource("/images/perf_buffer.gif")));
		} else if (isIO(value)) {
			this.setIcon(new ImageIcon(
					this.getClass().getResource("/images/perf_io.gif")));
		} else if (isTransLock(value)) {
			this.setIcon(new ImageIcon(
					this.getClass().getResource("/images/perf_translock.gif")));
		} else if (isTrace(value)) {
			this.setIcon(new ImageIcon(
					this.getClass().getResource("/images/perf_trace.gif")));
		} else if (isDeadLock(value)) {
			this.setIcon(new ImageIcon(
					this.getClass().getResource("/images/perf_deadlock.gif")));
		} else if (isExplain(value)) {
			this.setIcon(new ImageIcon(
					this.getClass().getResource("/images/perf_explain.gif")));
		} else {
			// Expanded nodes of unlisted types keep the default open-folder icon from the
			// superclass.
			if (!expanded) {
				if (isTop(value)) {
					this.setIcon(new ImageIcon(
							this.getClass().getResource("/images/perf_top.gif")));
				} else {
					// Collapsed nodes that are neither a listed type nor a top node fall back to
					// the host icon.
					this.setIcon(new ImageIcon(
							this.getClass().getResource("/images/perf_host.gif")));
				}
			}
		}
		// The same renderer instance is returned for every cell, so its icon is reset on each
		// call.
		return this;
	}

	/**
	 * 判断是否是主机节点
	 */
	protected boolean isHost(Object value) {
		// SESSION_NODE to TRANSLOCK_NODE match MonitorFrame's monitorType values; HOST_NODE,
		// MONITOR_NODE, TOP_NODE, TRACE_NODE, DEADLOCK_NODE and EXPLAIN_NODE are tree-only categories.
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == HOST_NODE;
	}
	
	protected boolean isMonitor(Object value){
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == MONITOR_NODE;
		
	}
	/**
	 * Top nodes are checked only in the fallback branch, so their icon applies only while
	 * collapsed.
	 */
	protected boolean isTop(Object value){
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == TOP_NODE;
		
	}

	protected boolean isSession(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == SESSION_NODE;
	}

	protected boolean isSQL(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == SQL_NODE;
	}

	protected boolean isBuffer(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == BUFFER_NODE;
	}

	protected boolean isIO(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == IO_NODE;
	}

	protected boolean isTransLock(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == TRANSLOCK_NODE;
	}
	
	/**
	 * Trace, deadlock and explain nodes get their own icons but have no matching monitor type in
	 * MonitorFrame.
	 */
	protected boolean isTrace(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == TRACE_NODE;
	}
	
	protected boolean isDeadLock(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == DEADLOCK_NODE;
	}
	
	protected boolean isExplain(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == EXPLAIN_NODE;
	}
	
}
