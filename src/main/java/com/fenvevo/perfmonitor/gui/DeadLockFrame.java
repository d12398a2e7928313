/*
 * Shows the deadlock statistics of a database connection in a single-selection table, refreshes
 * them on a timer and lets the user resolve the selected deadlock. After construction, startWork
 * must be called: it opens the DBAConnection and starts a Swing timer whose ticks reload the data
 * list and rebuild the table columns. The timer ticks and the resolve button share the data list,
 * the table model and the table_width array. Closing the window, or a failed fetch that carries an
 * error message, stops the timer, releases the connection, disposes the frame and calls
 * killDeadLocker on the manager.
 */
package com.fenvevo.perfmonitor.gui;

import com.fenvevo.perfmonitor.data.DeadLockStatistics;
import com.fenvevo.perfmonitor.util.DBAConnection;
import com.fenvevo.perfmonitor.util.MonitorManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DeadLockFrame extends JFrame
{
	private static final int DEFAULT_INTERVAL = 3000;
	private MonitorManager manager;
	private javax.swing.Timer timer;
	private DBAConnection conn;
	private ArrayList data = new ArrayList();
	private JPanel contentPane;
	private JScrollPane deadlockPane;
	private JButton resolveBtn;
	private JTable deadlockTable;
	private PropertyTableData deadlockModel;
	/**
	 * These are the starting widths of the displayed columns. repaintDeadLockPane overwrites the
	 * leading entries with the current widths, so a column the user resized keeps its width across
	 * refreshes.
	 */
	private int[] table_width = new int[]{50, 50, 50, 50, 100, 380};

	public DeadLockFrame(MonitorManager manager){
		this.manager = manager;
		init();
		addEventListener();
	}
	public void init()
	{
		setSize(700, 400);
		setIconImage(new ImageIcon(getClass().getResource(
						"/images/perf_deadlock.gif")).getImage());
		setTitle(PerfMonitorResource.DEADLOCK_TAB_NAME);
		Dimension frameSize =   getToolkit().getScreenSize();
		setLocation(frameSize.width / 2 - getSize().width / 2, frameSize.height / 2 - getSize().height / 2);
		// The close button does nothing by itself, so closing always goes through the
		// windowClosing listener to on_close, which stops the timer and releases the connection
		// before disposing.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		contentPane = (JPanel)this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		
		createDeadLockPane();
		contentPane.add(deadlockPane, BorderLayout.CENTER);
		
		JPanel btnPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 20, 5));
		resolveBtn = new JButton(PerfMonitorResource.RESOLVE_DEADLOCK_BTN);
		resolveBtn.setFont(PerfMonitorResource.myFont);
		btnPane.add(resolveBtn);
		contentPane.add(btnPane, BorderLayout.SOUTH);
		MainFrame.oscarHelpBroker.enableHelpKey(getRootPane(), "deadlock");
	}
	public void createDeadLockPane()
	{
		deadlockPane = new JScrollPane();
		deadlockTable = new JTable();
		deadlockTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		deadlockTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Columns are added by hand below. With auto-creation off, a model change does not replace
		// them with default columns, which would lose the renderers and widths.
		deadlockTable.setAutoCreateColumnsFromModel(false);
		// The table starts with one empty placeholder row until the first timer tick supplies real
		// data.
		String[][] _value = new String[1][PerfMonitorResource.DEADLOCK_TITLES.length];
		deadlockModel = new PropertyTableData(PerfMonitorResource.DEADLOCK_TITLES, _value);
		
		deadlockTable.setModel(deadlockModel);
		int cnt = deadlockModel.getColumnCount();
		DefaultTableCellRenderer lrenderer;
		TableColumn column;

		// The last model column is left out of the view but stays in the model, where the resolve
		// handler can still read cells by model index.
		for(int i = 0; i < cnt - 1; i++)
		{
			lrenderer = new ColoredTableCellRenderer();
			lrenderer.setHorizontalAlignment(deadlockModel.getColumn(i).getAlignment());
			column = new TableColumn(i, table_width[i], lrenderer, null);
			deadlockTable.addColumn(column);
		}
		
		deadlockPane.getViewport().add(deadlockTable);		
	}
	public void repaintDeadLockPane()
	{
		// The selected row is saved so it can be restored after the columns are removed and
		// rebuilt.
		int row = deadlockTable.getSelectedRow();
		TableColumnModel tablecm = deadlockTable.getColumnModel();
    	int cnt = tablecm.getColumnCount();
    	// always take the first column, remembering its width before removing it
    	for(int i = 0, j = 0; i < cnt; cnt--)
    	{
	    	// i stays 0 while cnt counts down, so each pass removes whatever column is first at
	    	// that moment. j stores the widths in the current view order.
	    	TableColumn tableColumn = tablecm.getColumn(i);
	    	table_width[j++] = tableColumn.getWidth();
	    	tablecm.removeColumn(tableColumn);
    	}
    	
    	deadlockModel.modifyData(PerfMonitorResource.DEADLOCK_TITLES, getJTableData());
    	
    	DefaultTableCellRenderer lrenderer;
    	TableColumn column;
		for(int i = 0, len = deadlockModel.getColumnCount() - 1; i < len; i++)
		{
			lrenderer = new ColoredTableCellRenderer();
			lrenderer.setHorizontalAlignment(deadlockModel.getColumn(i).getAlignment());
			column = new TableColumn(i, table_width[i], lrenderer, null);
			deadlockTable.addColumn(column);
		}
		
    	// A whole-model change event makes the table re-read every row of the replaced data.
    	deadlockTable.tableChanged(new TableModelEvent(deadlockModel));
    	
		// The selection is restored only if that row still exists. For example, if row 4 was
		// selected and the refresh returns 3 rows, nothing stays selected.
		if(row != -1 && row < deadlockTable.getRowCount())
		{
			deadlockTable.setRowSelectionInterval(row, row);
			deadlockTable.setColumnSelectionInterval(0, deadlockTable.getColumnCount() - 2);
		}
		deadlockTable.repaint();

	}
	/**
	 * Each DeadLockStatistics becomes one row, and its strings fill the cells in order. A row
	 * whose array is shorter than DEADLOCK_TITLES leaves its trailing cells null. The method
	 * returns null when the list is empty.
	 */
	public String[][] getJTableData()
	{
		String[][] object = null;

		if(data.size() == 0)
			return object;

		int rows = data.size();
		object = new String[rows][PerfMonitorResource.DEADLOCK_TITLES.length];
		for(int i = 0; i < rows; i++)
		{
			String[] array = ((DeadLockStatistics)data.get(i)).toStrings();
			for(int j = 0; j < array.length; j++)
			{
				object[i][j] = array[j];
			}
		}
		return object;
	}
	public void addEventListener()
	{
		this.addWindowListener(
			new WindowAdapter(){
				public void windowClosing(WindowEvent e) {
					on_close();
				}
			}
		);
		
		resolveBtn.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// Polling is paused so a refresh cannot change the rows between reading the
					// selection and resolving it. Every exit path restarts the timer unless the
					// frame was closed on an error.
					timer.stop();
					
					int row = deadlockTable.getSelectedRow();
					if(row == -1)
					{
						if(deadlockTable.getRowCount() == 0)
							showErrorDialog(PerfMonitorResource.CANNOT_RESOLVE_ERROR);
						else
							showErrorDialog(PerfMonitorResource.NO_SELECTED_ERROR);
						timer.start();
						return;
					}
					
					// Model columns 0, 1, 3 and 6 hold the transaction id, object id, session id
					// and handle. Integer.parseInt throws NumberFormatException if one of these
					// cells is not numeric.
					String sessionID = (String)deadlockModel.getValueAt(row, 3);
					String xid = (String)deadlockModel.getValueAt(row, 0);
					String handle = (String)deadlockModel.getValueAt(row, 6);
					String objectID = (String)deadlockModel.getValueAt(row, 1);
					conn.resolveDeadLock(Integer.parseInt(sessionID), Integer.parseInt(xid), handle, Integer.parseInt(objectID));
					// If this reload fails, handleError stops the timer and may close the frame,
					// so the timer is restarted only while the connection is still up.
					setData();
					repaintDeadLockPane();					
					if(conn.isConnected()) timer.start();
				}
			}
		);
	}
	public boolean startWork() {
		if(!createConnection()) return false;
		// A zero initial delay makes the first fetch happen at once. Swing timers fire on the
		// event thread, so timer ticks never overlap the button handler.
		timer = new javax.swing.Timer(DEFAULT_INTERVAL, new TimeWorker());
		timer.setInitialDelay(0);
		timer.start();
		return true;
	}
	private boolean createConnection()
	{
		conn = new DBAConnection(manager.getConnReg());
		conn.connect();
		if(!conn.isConnected())
		{
			showErrorDialog(conn.getErrorMessage());
			return false;
		}
		return true;
	}
	private void setData()
	{
		// A null result means the fetch failed. In that case the previous rows are kept and the
		// error path runs.
		ArrayList temp = conn.getDeadLockStatistics();
		if(temp == null)
		{
			handleError();
			return;
		}
		data = temp;
	}
	private void on_close()
	{
		releaseResource();
		manager.killDeadLocker();
	}
	public void releaseResource()
	{
		// The null checks let this run before startWork or after a failed connect, when the timer
		// or connection may be absent.
		if(timer != null && timer.isRunning()) timer.stop();
		if(conn != null && conn.isConnected()) conn.releaseConnection(false);
		data.clear();
		dispose();
	}
	public int getSessionID()
	{
		// Returns -1 while no connection has been created.
		if(conn == null) return -1;
		return conn.getSessionID();
	}
	private void handleError()
	{
		// When no error message is available, only the timer is stopped: polling ends but the
		// frame stays open.
		timer.stop();
		if(conn.getErrorMessage() != null)
		{
			showErrorDialog(conn.getErrorMessage());
			on_close();
		}
	}
	
	private void showErrorDialog(String msg)
	{
		JOptionPane.showMessageDialog(this, msg, PerfMonitorResource.ERROR, JOptionPane.ERROR_MESSAGE);
	}
	
	/*
	 * class for TimeWorker action listener
	 */
	class TimeWorker implements ActionListener
	{
		/**
		 * Each tick reloads the data and then rebuilds the table. The rebuild still runs after a
		 * failed fetch, using the rows that were kept.
		 */
		public void actionPerformed(ActionEvent e)
		{
			setData();
			repaintDeadLockPane();
		}
	}
}
