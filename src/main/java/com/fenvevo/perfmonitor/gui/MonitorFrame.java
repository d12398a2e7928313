/*
 * Runs one performance-monitor window for a single statistics category held in monitorType, which
 * decides its icon, title, toolbar widgets, default view and which connection query feeds it. The
 * constructor only builds the UI; startWork must be called next, since it opens the frame's own
 * DBAConnection and creates the Swing timer that the pause, resume, reset and interval buttons
 * work on. On each tick TimeWorker clears the shared data list, setData refills it from the
 * connection, and the visible table or chart is repainted. The panels share this frame's state
 * through getMonitorData and the column arrays. Closing the window, or a failed fetch that carries
 * an error message, goes through on_close, which stops the timer, releases the connection, clears
 * the data and hands the frame to the manager's killMonitor.
 */
package com.fenvevo.perfmonitor.gui;

import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.BUFFER_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.IO_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.MEMORY_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.SESSION_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.SQL_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.TRANSLOCK_NODE;

import com.fenvevo.perfmonitor.data.BufferStatistics;
import com.fenvevo.perfmonitor.data.IOStatistics;
import com.fenvevo.perfmonitor.util.DBAConnection;
import com.fenvevo.perfmonitor.util.MonitorManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;

public class MonitorFrame extends JFrame {
	/**
	 * Three seconds between refreshes until the interval dialog supplies another value.
	 */
	private static final int DEFAULT_INTERVAL = 3000;
	/**
	 * 管理器
	 */
	private MonitorManager manager;
	/**
	 * 每个图示框必须有一个定时器, 以便更新显示的数据
	 */
	private Timer timer;
	/**
	 * 每个PF性能监视数据, 必须持有一个DB连接资源
	 */
	public DBAConnection conn;

	/**
	 * 时间间隔. 单位: 毫秒
	 */
	private int interval = DEFAULT_INTERVAL;

	/**
	 * 监视类别: SESSION_NODE 到 MEMORY_NODE 之一
	 */
	private int monitorType;

	/**
	 * 当前查看的应用名称
	 */
	private String currentApplicationName = "";

	/**
	 * 当前查看的用户名称
	 */
	private String userSelectName = "";

	/**
	 * 显示的数据的容器
	 */
	private ArrayList data = new ArrayList();

	/**
	 * 图示面板
	 */
	private ChartPanel chart;

	/**
	 * Created together with the chart in showChartPanel and always added to or removed from the
	 * south area alongside it.
	 */
	private DescPanel descPane;
	/**
	 * 表格面板
	 */
	private TablePanel tablePane;

	/**
	 * 内容面板
	 */
	private JPanel content;

	/**
	 * 工具条, 用于创建按钮
	 */
	private JToolBar toolBar;

	/**
	 * 暂停按钮
	 */
	private JButton pauseBtn;

	/**
	 * start
	 */
	private JButton resumeBtn;

	/**
	 * 时间间隔按钮
	 */
	private JButton intervalBtn;

	/**
	 * reset
	 */
	private JButton resetBtn;

	/**
	 * showType
	 */
	private JComboBox cbBox;
	/**
	 * user
	 */
	private JComboBox userSelect;

	/**
	 * 选择时间间隔的对话框
	 */
	private ChooseIntervalDlg iDlg;

	/**
	 * 表格/图示选择列表的显示内容
	 */
	private String[] type = new String[] {
		PerfMonitorResource.GRAPHICS_MONITOR,
		PerfMonitorResource.TABLE_MONITOR
	};

	/*
	 * 初始化列名字和数据
	 */
	String[] ioColumns = new String[] {
		"0", "0", "0", "0",
		"0", "0", "0", "0"
	};
	/**
	 * The six buffer strings and the eight IO strings above are replaced by the statistics
	 * object's toStrings result after each successful buffer or IO fetch, so they hold the latest
	 * figures.
	 */
	String[] bufColumns = new String[] {
		"0", "0", "0", "0",
		"0", "0"
	};

	/**
	 * Eight colours, the same count as ioColumns and ioColorNames.
	 */
	static Color[] ioColors = new Color[] {
		Color.blue, Color.yellow, Color.green, Color.cyan,
		Color.red, Color.gray, Color.pink, Color.orange
	};
	/**
	 * Six colours in the same order as bufColorNames, matching the six bufColumns entries.
	 */
	static Color[] bufColors = new Color[] {
		Color.pink, Color.orange, Color.red, Color.green,
		Color.blue,Color.cyan
	};

	/**
	 * 颜色命名用的名称
	 */
	static String[] ioColorNames = new String[] {
		"perf_blue", "perf_yellow", "perf_green", "perf_cyan",
		"perf_red", "perf_gray", "perf_pink", "perf_orange"
	};
	/**
	 * Entry by entry these name the colours in bufColors.
	 */
	static String[] bufColorNames = new String[] {
		"perf_pink", "perf_orange", "perf_red", "perf_green",
		"perf_blue", "perf_cyan"
	};

	/**
	 * 获得sessionID
	 */
	public int getSessionID() {
		// Returns -1 only before startWork has created the connection; after that the connection's
		// own value is returned even if connecting failed.
		if(this.conn == null) return -1;
		return this.conn.getSessionID();
	}

	/**
	 * 启动工作, 包括创建数据库连接, 启动定时器, 获得数据等
	 */
	public boolean startWork() {
		//首先创建连接
		if(!createConnection()) return false;
		//开始执行语句生成定时器
		timer = new Timer(interval, new TimeWorker());
		// With an initial delay of 0 the first fetch runs at once instead of after interval
		// milliseconds, and every later start or restart also fires immediately.
		timer.setInitialDelay(0);
		timer.start();
		return true;
	}

	/**
	 * 创建基于该图示的连接
	 */
	private boolean createConnection() {
		// The connection is stored even when connect fails, which is why releaseResource checks
		// isConnected before releasing it.
		this.conn = new DBAConnection(this.manager.getConnReg());
		conn.connect();
		// On failure the error is shown and startWork returns false without creating a timer.
		if(!conn.isConnected()) {
			showErrorDialog(conn.getErrorMessage());
			return false;
		}
		else return true;
	}

	/**
	 * 设置监视器的数据容器
	 */
	private void setData() {
		if(monitorType == SESSION_NODE){
			// Session rows are filtered by the application and user chosen in the two combo boxes;
			// both filters start as empty strings.
			ArrayList sessionStatistics = this.conn.getSessionStatistics(manager.getSessionIDs(),
					currentApplicationName, userSelectName,
					monitorType);
			//先取得app列表,和user列表
			String[] apps = this.conn.getCurrentApplication("APPNAME",
					"PerfMonitorResource.allSession");
			// The column name is quoted because it contains a space.
			String[] users = this.conn.getCurrentApplication("\"LOGON USER\"",
					"PerfMonitorResource.allUser");
			// Both combo boxes are refreshed on every session fetch, and setComBox only appends
			// names not already listed.
			setComBox(apps,this.cbBox);
			setComBox(users,this.userSelect);
			// A null result is treated as a failed fetch, so handleError pauses monitoring or
			// closes the window.
			if(sessionStatistics == null) handleError();
			else this.data = sessionStatistics;
		}
		else if(monitorType == SQL_NODE) {
			// List-based categories replace the data list with the list returned by the
			// connection.
			ArrayList sqlStatistics = this.conn.getSQLStatistics(manager.getSessionIDs());
			if(sqlStatistics == null) handleError();
			else this.data = sqlStatistics;
		}
		else if(monitorType == BUFFER_NODE) {
			BufferStatistics buffer = this.conn.getBufferStatistics();
			if(buffer == null) handleError();
			else {
				// Buffer and IO statistics are appended rather than replacing the list; TimeWorker
				// clears the list first, so each tick leaves one entry.
				this.data.add(buffer);
				bufColumns = buffer.toStrings();
			}
		}
		else if(monitorType == IO_NODE) {
			IOStatistics io = this.conn.getIOStatistics();
			if(io == null) handleError();
			else {
				this.data.add(io);
				ioColumns = io.toStrings();
			}
		}
		else if(monitorType == TRANSLOCK_NODE) {
			// Same replace-on-success rule as for SQL and memory statistics.
			ArrayList transLock = this.conn.getTransAndLockStatistics(manager.getSessionIDs());
			if(transLock == null) handleError();
			else this.data = transLock;
		}
		else if(monitorType == MEMORY_NODE) {
			ArrayList memory = this.conn.getMemoryStatistics();
			if(memory == null) handleError();
			else this.data = memory;
		}
	}

	/**
	 * 设置comboBox内容
	 */
	private void setComBox(String[] names, JComboBox box){
		// The item count is read once, so names added during this call are not compared against
		// later names in the same call.
		int count = box.getItemCount();
		for(int i = 0; i < names.length; i++){
			// An empty box receives only the first name and the loop stops; for example {A, B}
			// into an empty box adds A, and the next call adds B because B does not match A.
			if(count == 0) {
				box.addItem(names[i]);
				break;
			}
			//防止重复
			for(int j = 0; j < count; j++){
				// A name is added only after it has been compared with the last existing item
				// without a match.
				String data = box.getItemAt(j).toString();
				if(names[i].equals(data)) break;
				else if(j == count - 1) box.addItem(names[i]);
			}
		}
	}

	/**
	 * 处理没有数据的情况
	 */
	private void handleError() {
		// With no error message the window stays open, paused until the user resumes.
		this.timer.stop();
		// Leaves the buttons in the same state as a pause, so Resume restarts the timer.
		this.pauseBtn.setEnabled(false);
		this.resumeBtn.setEnabled(true);
		// When the connection reports a message, the dialog is shown and on_close disposes this
		// window and passes it to the manager's killMonitor.
		if(this.conn.getErrorMessage() != null) {
			//显示错误信息
			showErrorDialog(this.conn.getErrorMessage());
			this.on_close();
		}
	}

	/**
	 * 显示错误提示框
	 */
	private void showErrorDialog(String msg) {
		// Shown modally with this frame as its parent, so it appears over the monitor window.
		JOptionPane.showMessageDialog(this, msg, PerfMonitorResource.ERROR,
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * 构造器
	 */
	public MonitorFrame(MonitorManager manager, int type) {
		this.manager = manager;
		this.monitorType = type;
		//初始化组集
		this.init();
		//添加事件监听
		this.addEventListener();
	}

	/**
	 * 初始化组件
	 */
	private void init() {
		// 首先设置图示框的大小
		this.setSize(750, 400);
		// 根据监视器类别设置图标
		this.setIconImage(getFrameIcon());
		// 设置标题
		this.setTitle(getTitle());
		// 计算中间位置
		Dimension screenSize = this.getToolkit().getScreenSize();
		// Centres the 750x400 frame; on a 1920x1080 screen it is placed at (585, 340).
		this.setLocation(screenSize.width / 2 - this.getSize().width / 2,
				screenSize.height / 2 - this.getSize().height / 2);
		// 设置关闭类型
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		// 创建工具条并且放到北边
		this.createToolBar();
		// The toolbar stays in the north, and the centre and south areas are swapped between table
		// and chart later.
		this.content = (JPanel) this.getContentPane();
		content.setLayout(new BorderLayout());
		content.add(toolBar, BorderLayout.NORTH);

		//如果是buffer或者IO，默认显示图像
		if(this.monitorType == IO_NODE ||
			this.monitorType == BUFFER_NODE){
			// IO and buffer monitors open on the chart; every other category opens on the table.
			this.showChartPanel();
		}
		else this.showTablePanel();

		//显示当前类别的帮助文本
		MainFrame.oscarHelpBroker.enableHelpKey(this.getRootPane(),
				"monitor");
	}

	/**
	 * 取得对应该图示的图标
	 */
	public Image getFrameIcon() {
		// Each category loads its gif from the classpath root images folder.
		ImageIcon icon = null;
		if(this.monitorType == SESSION_NODE)
			icon = new ImageIcon(this.getClass().getResource("/images/perf_session.gif"));
		else if(this.monitorType == SQL_NODE) {
			icon = new ImageIcon(this.getClass().getResource("/images/perf_sql.gif"));
		}
		else if(this.monitorType == BUFFER_NODE){
			icon = new ImageIcon(this.getClass().getResource("/images/perf_buffer.gif"));
		}
		else if(this.monitorType == IO_NODE) {
			icon = new ImageIcon(this.getClass().getResource("/images/perf_io.gif"));
		}
		else if(this.monitorType == TRANSLOCK_NODE) {
			icon = new ImageIcon(this.getClass().getResource("/images/perf_translock.gif"));
		}
		else if(this.monitorType == MEMORY_NODE) {
			icon = new ImageIcon(this.getClass().getResource("/images/perf_buffer.gif"));
		}
		// monitorType must be SESSION_NODE to MEMORY_NODE here, or icon stays null. MEMORY_NODE
		// reuses the buffer icon.
		return icon.getImage();
	}

	/**
	 * 取得标题
	 */
	@Override
	public String getTitle() {
		// An unrecognised monitorType yields an empty title.
		String title = "";
		if(this.monitorType == SESSION_NODE) {
			title = PerfMonitorResource.SESSION_TAB_NAME;
		}
		else if(this.monitorType == SQL_NODE) {
			title = PerfMonitorResource.SQL_TAB_NAME;
		}
		else if(this.monitorType == BUFFER_NODE) {
			title = PerfMonitorResource.BUFFER_TAB_NAME;
		}
		else if(this.monitorType == IO_NODE) {
			title = PerfMonitorResource.IO_TAB_NAME;
		}
		else if(this.monitorType == TRANSLOCK_NODE) {
			title = PerfMonitorResource.TRANSLOCK_TAB_NAME;
		}
		else if(this.monitorType == MEMORY_NODE) {
			title = PerfMonitorResource.MEMORY_TAB_NAME;
		}
		return title;
	}

	/**
	 * 创建工具条, 这其中包括各种图标
	 */
	private void createToolBar() {
		this.toolBar = new JToolBar();
		// Not floatable, so the toolbar cannot be dragged out of the north area.
		this.toolBar.setFloatable(false);
		//继续监视
		resumeBtn = new JButton(new ImageIcon(this.getClass().getResource("/images/perf_resume.gif")));
		this.toolBar.add(resumeBtn);
		this.resumeBtn.setToolTipText(PerfMonitorResource.START_MONITOR);
		// Resume starts disabled because the timer is running once startWork succeeds; Pause
		// starts enabled.
		this.resumeBtn.setEnabled(false);
		//暂停按钮
		pauseBtn = new JButton(new ImageIcon(this.getClass().getResource("/images/perf_stop.gif")));
		this.toolBar.add(pauseBtn);
		this.pauseBtn.setToolTipText(PerfMonitorResource.PAUSE_MONITOR);
		//时间间隔
		intervalBtn = new JButton(new ImageIcon(this.getClass().getResource("/images/perf_clock.gif")));
		this.toolBar.add(intervalBtn);
		this.intervalBtn.setToolTipText(PerfMonitorResource.REFRESH_MONITOR);
		//reset按钮, 内存监视器不可用
		resetBtn = new JButton(new ImageIcon(this.getClass().getResource("/images/perf_reset.gif")));
		this.toolBar.add(resetBtn);
		this.resetBtn.setToolTipText(PerfMonitorResource.RESET_MONITOR);
		// Memory statistics have no reset action, so the button stays disabled for MEMORY_NODE.
		if(this.monitorType == MEMORY_NODE)
			this.resetBtn.setEnabled(false);
		//创建表格/图示选择的下拉列表框，如果是会话统计信息的，则默认为会话列表
		if(this.monitorType == SESSION_NODE) {
			// For sessions this box starts empty and is filled with application names by setData
			// instead of the chart/table choice.
			cbBox = new JComboBox();
		}
		else cbBox = new JComboBox(type);
		cbBox.setFont(PerfMonitorResource.myFont);
		cbBox.setMaximumSize(new Dimension(80, 40));
		cbBox.setBackground(Color.white);
		cbBox.setForeground(Color.blue);
		//用户选择列表
		userSelect = new JComboBox();
		userSelect.setFont(PerfMonitorResource.myFont);
		userSelect.setMaximumSize(new Dimension(80, 40));
		userSelect.setBackground(Color.white);
		userSelect.setForeground(Color.blue);
		//如果是"Buffer/IO" 监视器的话，则还要添加一个下拉列表
		if(this.monitorType == BUFFER_NODE ||
			this.monitorType == IO_NODE) {
			// Only buffer and IO show the view choice, and sessions show the application and user
			// filters; other categories show neither, although both boxes are still created
			// because listeners are attached to them.
			this.toolBar.add(cbBox);
		}
		//添加统计信息登陆用户选择
		if(this.monitorType == SESSION_NODE){
			toolBar.add(cbBox);
			toolBar.add(userSelect);
		}
	}

	/**
	 * 判断是否能使用图示进行顾虑
	 */
	public boolean canUseChart() {
		// Only BUFFER_NODE and IO_NODE among the known types return true.
		return this.monitorType != SESSION_NODE &&
		this.monitorType != SQL_NODE &&
		this.monitorType != TRANSLOCK_NODE &&
		this.monitorType != MEMORY_NODE;
	}

	/**
	 * 显示表格面板
	 */
	private void showTablePanel() {
		// The table is built once and reused on later switches.
		if(this.tablePane == null) {
			// restart fires at once because the initial delay is 0, so a newly created table fills
			// without waiting an interval. A paused monitor shows its last figures.
			if(this.timer != null && this.pauseBtn.isEnabled()) this.timer.restart();
			this.tablePane = new TablePanel(this);
			if(!this.pauseBtn.isEnabled()) this.tablePane.repaintTable();
		}
		// Chart and description are removed as a pair because they are always added together.
		if(this.chart != null) {
			this.content.remove(this.chart);
			this.content.remove(this.descPane);
		}
		this.content.add(this.tablePane, BorderLayout.CENTER);
		this.content.validate();
		this.content.repaint();
	}

	private void showChartPanel() {
		// The first chart display builds the chart and its description panel.
		if(this.chart == null) {
			this.chart = new ChartPanel(this);
			this.content.add(this.chart, BorderLayout.CENTER);
			this.chart.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
			this.descPane = new DescPanel(this);
			this.content.add(this.descPane, BorderLayout.SOUTH);
		}
		else {
			// On later switches the table is taken out and the existing chart and description are
			// put back.
			if(this.tablePane != null) this.content.remove(this.tablePane);
			this.content.add(this.chart, BorderLayout.CENTER);
			this.content.add(this.descPane, BorderLayout.SOUTH);
		}
		// Validation is needed after adding or removing children so the layout is recomputed
		// before repainting.
		this.content.validate();
		this.content.repaint();
	}

	/**
	 * 添加事件监听
	 */
	private void addEventListener() {
		//窗口关闭的时候，释放资源
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e){
				// The frame is set to DO_NOTHING_ON_CLOSE, so this listener is the only place a
				// close request is handled.
				MonitorFrame.this.on_close();
			}
		});
		//开始更新数据
		this.resumeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The timer starts with its initial delay of 0, so data refreshes as soon as the
				// user resumes.
				MonitorFrame.this.timer.start();
				MonitorFrame.this.resumeBtn.setEnabled(false);
				MonitorFrame.this.pauseBtn.setEnabled(true);
			}
		});
		//停止更新数据
		this.pauseBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//停止定时器
				MonitorFrame.this.timer.stop();
				//处理按钮状态
				MonitorFrame.this.pauseBtn.setEnabled(false);
				MonitorFrame.this.resumeBtn.setEnabled(true);
			}
		});
		//添加恢复监视量的监听器
		this.resetBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//停止定时器
				MonitorFrame.this.timer.stop();
				// An enabled Pause button means monitoring was running before the reset, and that
				// state is restored afterwards.
				boolean stop = MonitorFrame.this.pauseBtn.isEnabled();
				// All four buttons are disabled while the reset call runs.
				MonitorFrame.this.pauseBtn.setEnabled(false);
				MonitorFrame.this.resumeBtn.setEnabled(false);
				MonitorFrame.this.resetBtn.setEnabled(false);
				MonitorFrame.this.intervalBtn.setEnabled(false);
				//具体重置哪些统计量由MonitorType而定
				if(MonitorFrame.this.monitorType == SESSION_NODE ||
					MonitorFrame.this.monitorType == SQL_NODE ||
					MonitorFrame.this.monitorType == TRANSLOCK_NODE){
					// Session, SQL and transaction/lock monitors reset session statistics; IO and
					// buffer reset storage statistics; memory does neither.
					MonitorFrame.this.conn.resetAllSessionStatistics();
				}
				else if(MonitorFrame.this.monitorType == IO_NODE ||
					MonitorFrame.this.monitorType == BUFFER_NODE) {
					MonitorFrame.this.conn.resetAllStorageStatistics();
				}
				//重置结束时恢复定时器
				MonitorFrame.this.pauseBtn.setEnabled(stop);
				MonitorFrame.this.resumeBtn.setEnabled(!stop);
				MonitorFrame.this.resetBtn.setEnabled(true);
				MonitorFrame.this.intervalBtn.setEnabled(true);
				if(stop) MonitorFrame.this.timer.start();
			}
		});
		//添加设置时间间隔的监听器: 如果确实是改变了, 则validata, 否则不需要
		this.intervalBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The interval is computed only when the dialog reports a change; for example 0
				// hours, 1 minute, 30 seconds gives (0 + 60 + 30) * 1000 = 90000 ms.
				if(MonitorFrame.this.showChooseIntervalDlg()) {
					//修改时间间隔
					MonitorFrame.this.interval = (MonitorFrame.this.iDlg.hours * 3600 +
							MonitorFrame.this.iDlg.minutes * 60 +
							MonitorFrame.this.iDlg.seconds) * 1000;
					//设置监视周期
					if(MonitorFrame.this.timer != null) {
						// The new delay applies to a paused timer too, but it is restarted only
						// when Pause is enabled, meaning monitoring was running.
						MonitorFrame.this.timer.stop();
						MonitorFrame.this.timer.setDelay(MonitorFrame.this.interval);
						if(MonitorFrame.this.pauseBtn.isEnabled())
							MonitorFrame.this.timer.start();
					}
				}
			}
		});
		//添加用户监听
		userSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the text before the first space is used as the user filter; an item "U1
				// extra" gives "U1".
				String type = MonitorFrame.this.userSelect.getSelectedItem().toString();
				MonitorFrame.this.userSelectName = type.split(
						" ")[0];
				MonitorFrame.this.setData();
				// Session monitors always show the table, so tablePane exists when this listener
				// fires.
				MonitorFrame.this.tablePane.repaintTable();
			}
		});
		//添加下拉列表的监听器以便根据选择的列表向中央展示不同的的面板
		this.cbBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(MonitorFrame.this.monitorType == SESSION_NODE){
					// The application filter is likewise the text before the first space of the
					// chosen item.
					String type = MonitorFrame.this.cbBox.getSelectedItem().toString();
					MonitorFrame.this.currentApplicationName = type.split(
							" ")[0];
					MonitorFrame.this.setData();
					MonitorFrame.this.tablePane.repaintTable();
				}
				else if(MonitorFrame.this.monitorType == IO_NODE ||
							MonitorFrame.this.monitorType == BUFFER_NODE) {
					// Index 0 is the chart and index 1 is the table, following the order of the
					// type array.
					int type = MonitorFrame.this.cbBox.getSelectedIndex();
					//表格
					if(type == 1) MonitorFrame.this.showTablePanel();
					//图示
					else if(type == 0) MonitorFrame.this.showChartPanel();
				}
				else MonitorFrame.this.showTablePanel();
			}
		});
	}

	/**
	 * 窗口关闭时
	 */
	private void on_close() {
		//释放资源。在界面关闭的时候断开与数据库的链接，释放监视器管理器的引用和容器
		this.releaseResource();
		//Stop monitor
		this.manager.killMonitor(this);
	}

	/**
	 * 释放资源
	 */
	public void releaseResource() {
		//停止定时器
		if(this.timer != null && this.timer.isRunning()) this.timer.stop();
		//断开数据库连接
		if(this.conn != null && this.conn.isConnected()) this.conn.releaseConnection(false);
		//清空数据容器
		this.data.clear();
		//关闭窗口
		this.dispose();
	}

	/**
	 * 显示选择间隔时间的对话框
	 */
	private boolean showChooseIntervalDlg() {
		// The dialog is built once with the current interval and reused on later clicks.
		if(this.iDlg == null) {
			this.iDlg = new ChooseIntervalDlg(this, true, this.interval);
		}
		this.iDlg.show();
		// The changed flag is read right after show returns and decides whether the interval
		// listener applies the new values.
		return this.iDlg.changed;
	}


	/**
	 * 获得监视类别
	 */
	public int getMonitorType() {
		return this.monitorType;
	}

	/**
	 * 获得监视数据
	 */
	public ArrayList getMonitorData() {
		// Returns the live list, not a copy; list-based categories replace it with a new list on
		// each fetch, so callers should fetch it again each time.
		return this.data;
	}

	/**
	 * Does nothing.
	 */
	public static void main(String[] args) {

	}


	/**
	 * 用于每次定时器注意的时候执行的工作
	 */
	class TimeWorker implements ActionListener {
		/**
		 * 每个时间间隔后执行的定时任务
		 */
		public void actionPerformed(ActionEvent e) {
			//重新检索数据
			MonitorFrame.this.data.clear();
			// Clearing first keeps buffer and IO data to the single entry appended by setData.
			MonitorFrame.this.setData();
			//更新图示框,表格框的数据
			if(MonitorFrame.this.monitorType == IO_NODE ||
					MonitorFrame.this.monitorType == BUFFER_NODE){
				//判断当前显示的是图示还是表格数据，以便确定是更新哪个面板
				int type = MonitorFrame.this.cbBox.getSelectedIndex();
				//表格
				if(type == 1) {
					// 更新tablePanel的数据
					if (MonitorFrame.this.tablePane != null)
						MonitorFrame.this.tablePane.repaintTable();
				}
				else if(type == 0) {
					// Null checks are needed because the table and chart are created only when
					// first shown.
					if (MonitorFrame.this.chart != null)
						MonitorFrame.this.chart.repaint();
				}
			}
			else {
				//更新tablePanel的数据
				if (MonitorFrame.this.tablePane != null)
					MonitorFrame.this.tablePane.repaintTable();
			}
		}
	}

}
