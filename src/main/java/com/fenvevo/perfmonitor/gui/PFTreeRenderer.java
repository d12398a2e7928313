package com.fenvevo.perfmonitor.gui;

import com.fenvevo.anywhere.UniverSystemInfo;
import com.fenvevo.perfmonitor.data.NodeInfo;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Chooses each node's icon from NodeInfo.getNodeType(). Every node must be a
 * DefaultMutableTreeNode holding a NodeInfo, or the casts fail.
 */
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
		// The superclass call sets text, colours and a default icon first; the checks below only
		// replace the icon.
		super.getTreeCellRendererComponent(tree, value, selected, expanded,
				leaf, row, hasFocus);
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
			// Nodes of other types get a fallback icon only while collapsed. When expanded they
			// keep the default icon set by the superclass.
			if (!expanded) {
				if (isTop(value)) {
					this.setIcon(new ImageIcon(
							this.getClass().getResource("/images/perf_top.gif")));
				} else {
					if (!expanded) {
						this.setIcon(new ImageIcon(
								this.getClass().getResource("/images/perf_host.gif")));
					}
				}
			}
		}
		return this;
	}

	/**
	 * 判断是否是主机节点
	 */
	protected boolean isHost(Object value) {
		// Node types 17 to 21 match MonitorFrame's monitorType values. 0, 16, 40, 24, 32 and 8 are
		// tree-only categories.
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == 0;
	}
	
	protected boolean isMonitor(Object value){
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == 16;
		
	}
	protected boolean isTop(Object value){
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == 40;
		
	}

	protected boolean isSession(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == 17;
	}

	protected boolean isSQL(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == 18;
	}

	protected boolean isBuffer(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == 19;
	}

	protected boolean isIO(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == 20;
	}

	protected boolean isTransLock(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == 21;
	}
	
	protected boolean isTrace(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == 24;
	}
	
	protected boolean isDeadLock(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == 32;
	}
	
	protected boolean isExplain(Object value) {
		return ((NodeInfo) ((DefaultMutableTreeNode) value).getUserObject())
				.getNodeType() == 8;
	}
	
}
