/*
 * Builds and runs the main window of the performance monitor. A toolbar and menus sit on top, a
 * tree of monitor nodes fills the left side, and a tabbed description pane with an enter button
 * fills the right. The constructor builds every widget through init, wires handlers in
 * addEventListener, loads the connection register and help, and then tries a connection without a
 * login dialog. Connection state lives in online, mainConn, host and manager: on_connect and
 * connectWithNoLogin set them and rebuild the tree with host as root, and on_disconnect releases
 * them and restores a placeholder root. Selecting a tree node swaps the tab and adds child nodes
 * the first time, and a double-click or the enter button opens monitor windows through manager.
 */
package com.fenvevo.perfmonitor.gui;

import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.BUFFER_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.DEADLOCK_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.EXPLAIN_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.HOST_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.IO_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.MEMORY_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.MONITOR_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.SESSION_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.SQL_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.TOP_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.TRACE_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.TRANSLOCK_NODE;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.LoginDialog;
import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverFileProcess;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverSystemInfo;
import com.fenvevo.help.ContextHelp;
import com.fenvevo.help.OscarContextSetting;
import com.fenvevo.help.OscarSplashWindow;
import com.fenvevo.perfmonitor.data.BufferNodeInfo;
import com.fenvevo.perfmonitor.data.DeadLockNodeInfo;
import com.fenvevo.perfmonitor.data.ExplainNodeInfo;
import com.fenvevo.perfmonitor.data.HostInfo;
import com.fenvevo.perfmonitor.data.IONodeInfo;
import com.fenvevo.perfmonitor.data.MemoryNodeInfo;
import com.fenvevo.perfmonitor.data.MonitorNodeInfo;
import com.fenvevo.perfmonitor.data.NodeInfo;
import com.fenvevo.perfmonitor.data.SQLNodeInfo;
import com.fenvevo.perfmonitor.data.SessionNodeInfo;
import com.fenvevo.perfmonitor.data.TopNodeInfo;
import com.fenvevo.perfmonitor.data.TraceNodeInfo;
import com.fenvevo.perfmonitor.data.TransAndLockNodeInfo;
import com.fenvevo.perfmonitor.util.DBAConnection;
import com.fenvevo.perfmonitor.util.MonitorManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * 监控工具主程序类，创建主窗口，菜单和工具条，也负责主要的事件响应和保存
 * 连接注册信息。系统的入口在main方法中。
 */
public class MainFrame extends JFrame {

    /**
     * Shared singleton that supplies the host path for the connection register, the doc path for
     * the help file and the current UI language.
     */
    private static UniverSystemInfo systemInfo = UniverSystemInfo.getInstance(); //静态系统信息类

    /**
     * Shared singleton that reads the connection register at the host path, appends a login to it
     * and saves it back.
     */
    private static UniverFileProcess fileProcess = UniverFileProcess.getInstance(); //静态文件操作IO类

    /**
     * Public and static so help IDs, help buttons and the help key can be set on any component;
     * on_close calls closeAppHelp on it before exiting.
     */
    public static ContextHelp oscarHelpBroker = OscarContextSetting.getOscarContextHelp(); //上下文帮助类实例

    /**
     * Reassigned from the register file after each successful connection and written back by
     * saveAll on close; it may stay null if the constructor's read throws and no connection
     * follows.
     */
    private Vector connRegVector; //连接注册信息Vector对象，永久化保存每一次的连接请求信息

    /**
     * Created anew on each connection. on_disconnect releases it but keeps the reference, and its
     * user type decides which monitor windows may open.
     */
    private DBAConnection mainConn; //主会话

    /**
     * Created on the first connection and refilled on later ones, because it is only constructed
     * while null. createJTree makes it the tree root, and setFrameTitle reads its name and port.
     */
    protected HostInfo host; //当前正在运行的数据库服务器信息

    /**
     * Built and refilled together with host; every monitor, tracer, deadlock, top and explain
     * window is opened through it, and on_disconnect clears it.
     */
    private MonitorManager manager; //监控管理对象的引用

    /**
     * Gates tree selection, double-click handling and the enter button, and drives the enabled
     * state of the connect, disconnect and refresh controls through setBarStatus.
     */
    private boolean online = false; //标示当前工具的连接状态

//以下为窗体各个主要组件的引用对象
    private Font menuFont = new Font("Dialog", Font.PLAIN, 13);
    /**
     * The frame's content pane, set to a BorderLayout with the toolbar north and the split pane in
     * the center.
     */
    private JPanel content; // 主面板

    /**
     * Installed on the frame in createMenu and tagged with the menu help ID so the help key shows
     * menu help there.
     */
    private JMenuBar menuBar; // 菜单栏
    // 系统菜单
    private JMenu sysMenu;

    /**
     * Ctrl+E; it shares on_close with the window close box and exitBtn.
     */
    private JMenuItem exitItem;

    // 监控工具菜单
    private JMenu nvgMenu;

    /**
     * Enabled only while offline; runs on_connect, just like connBtn.
     */
    private JMenuItem connItem;

    /**
     * Enabled only while online; runs on_disconnect, just like disconnBtn.
     */
    private JMenuItem disconnItem;

    /**
     * Enabled only while online; runs on_refresh on the selected tree node.
     */
    private JMenuItem refreshItem;

    // 配置菜单
    private JMenu cfgMenu;

    /**
     * Opens the language chooser through showChooseLangDialog.
     */
    private JMenuItem langItem;

    // 帮助菜单
    private JMenu helpMenu;

    /**
     * Gets its action from the help broker in createMenu, not from addEventListener.
     */
    private JMenuItem helpItem;

    /**
     * Shows the about dialog built in showAboutDialog.
     */
    private JMenuItem aboutItem;

    // 工具栏
    private JToolBar toolBar;

    /**
     * Toolbar twin of connItem, enabled only while offline; the icon carries no text, so the tool
     * tip names the action.
     */
    private JButton connBtn;

    /**
     * Toolbar twin of disconnItem, enabled only while online.
     */
    private JButton disconnBtn;

    /**
     * Its enabled state follows online, the same as refreshItem, and it calls on_refresh.
     */
    private JButton refreshBtn;

    /**
     * Toolbar twin of exitItem; it calls on_close.
     */
    private JButton exitBtn;

    /**
     * Tracking help button supplied ready-made by the help broker, so its behavior is defined
     * there.
     */
    private JButton helpBtn;

    //使用一个进入当前节点下的监控的按钮
    private JButton enterBtn;
    
    /**
     * Wired to on_parameter, whose body is empty.
     */
    private JButton parmBtn;

    // 以下是一些分割的面板,面板用来显示状态和输出信息
    private JSplitPane splitPane; // 分割窗口

    /**
     * node_selected empties it before adding the one tab for the chosen node type, so a selection
     * always replaces the previous tab.
     */
    private JTabbedPane tabbedPane; // 标签窗口

    /**
     * Button strip under the tabs. It holds enterBtn and is placed in rightPane only once a
     * connection succeeds.
     */
    private JPanel cmdPane;

    /**
     * Left side of the split. On each connection its viewport is emptied and given tree again.
     */
    private JScrollPane treeScrollPane; // 树窗口

    /**
     * Stays empty while offline: on_disconnect removes everything, and each successful connection
     * adds tabbedPane and cmdPane back.
     */
    private JPanel rightPane; // 右边窗口的容器面板

    // 数据库，各个主要子结点信息面板
    private JEditorPane hostPane;
    /**
     * Each read-only pane loads its HTML page once in createAllDescPanes and is reused whenever
     * its node type is selected; a pane whose page failed to load still exists but stays empty.
     */
    private JEditorPane monitorPane;
    private JEditorPane sessionPane;
    private JEditorPane sqlPane;
    private JEditorPane bufferPane;
    private JEditorPane ioPane;
    private JEditorPane translockPane;
    private JEditorPane memoryPane;
    private JEditorPane tracePane;
    private JEditorPane topPane;
    private JEditorPane deadlockPane;
    private JEditorPane explainPane;

    // 左边是JTree显示结点
    public JTree tree; // 对象引用

    // 树的数据模型
    private DefaultTreeModel tree_model;

    /**
     * Created fresh in showConnectDialog; its success flag and login data decide whether
     * on_connect goes online.
     */
    private LoginDialog myDlg;

    /**
     * 构造函数
     */
    public MainFrame() {
        // 设置标题
        setTitle(UniverLanguage.getString("MainFrame.performMonitor")); //$NON-NLS-1$
        // The icon is read from the classpath root, so /images/perf_app.gif must be packaged with
        // the classes.
        setIconImage(new ImageIcon(getClass().getResource(
                "/images/perf_app.gif")).getImage());
        // 用户自己处理关闭窗口
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // 设置大小和位置（充满我们的屏幕）
        setSize(getToolkit().getScreenSize().width,
                getToolkit().getScreenSize().height - 28);
        // Centers the frame, though setBounds right below moves it back to the top-left corner.
        setLocationRelativeTo(null);
        
        // Keeps the size chosen above, which is the screen width by the screen height minus 28
        // pixels, but anchors the frame at 0,0; main maximizes it afterwards.
        setBounds(0, 0, getWidth(), getHeight());
        // 初始化菜单和按钮等
        init();
        // 加入事件监听者
        addEventListener();
        // 读入连接注册表和帮助工具
        try {
            // init and addEventListener have to run before this block because connectWithNoLogin
            // uses the tree, panes and enterBtn they create. A failure reading the register or
            // starting help is only printed, and start-up continues.
            connRegVector = fileProcess.getConnectionRegister(systemInfo
                    .getHostPath());
            // Opens oscar.chm from the doc path with the opermonitor help name.
            oscarHelpBroker.initAppHelp(systemInfo.getDocPath() + "oscar.chm",
                    "opermonitor");
            // Binds the help key on the root pane to the default help ID, so it works anywhere in
            // the frame.
            oscarHelpBroker.enableHelpKey(this.getRootPane(), "default");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 免登录连接
        connectWithNoLogin();
    }

    /**
     * 免登录进行连接
     */
    private void connectWithNoLogin() {
		// Reads a login handed over through LoginRegister.sysCutPaste; with a null result or a
		// login type of 0 nothing happens and the frame stays offline.
		LoginRegister lr = LoginRegister.sysCutPaste();
		if (lr != null && lr.getLoginType() != 0) {
			// Stores a new empty LoginRegister in place of the handed-over one before connecting
			// with it.
			LoginRegister.sysCutCopy(new LoginRegister());
			Properties p = new Properties();
			myDlg.setP(p);
			myDlg.setRole("SYSDBA");
			myDlg.setWhich(UniverLanguage.getString("MainFrame.performMonitorTool"));
			// Unlike showConnectDialog, the connection is built from the LoginRegister itself, and
			// online is set only after isConnected reports success.
			this.mainConn = new DBAConnection(lr);
            mainConn.connect(); // 连接数据库
            // On failure no message is shown and every control keeps its offline state.
            if (!mainConn.isConnected()) {
                // 如果连接不成功
            } else {
            	// 已经连接在线．
            	// 把连接注册信息保存到注册表
            	fileProcess.addConnectionInfo(systemInfo.getHostPath(), lr);
            	// Re-reads the register so connRegVector includes the entry just added, and
            	// saveAll writes it out on exit.
            	connRegVector = fileProcess
                        .getConnectionRegister(systemInfo.getHostPath());
            	// online has to be true before setBarStatus runs, so that the connect controls
            	// disable and the disconnect and refresh controls enable.
            	online = true;
            	if (host == null) {
                    host = new HostInfo(lr);
                    manager = new MonitorManager(lr);
                } else {
                    host.fillInfo(lr);
                    manager.fillInfo(lr);
                }
            	setFrameTitle(); // 设置主标题
                setBarStatus(); // 工具条和菜单的状态设置
                // Replaces the placeholder root with host. Its children appear only after the root
                // is selected, through node_selected.
                createJTree(); // 用已经填充好的数据对象，生成JTree的相关内容

                // 以下设置几个主要面板
                treeScrollPane.getViewport().removeAll();
                // The viewport is emptied first so that tree ends up as its single view.
                treeScrollPane.getViewport().add(tree, null);
                // The tab pane is still empty here, so the host tab becomes its only tab.
                tabbedPane.addTab(PerfMonitorResource.HOST_TAB_NAME, null,
                        hostPane, null);
                // Fills the right side, which stays blank while offline; this runs inside the
                // constructor before the frame is shown, so no revalidate is needed.
                rightPane.add(tabbedPane, BorderLayout.CENTER);
                rightPane.add(cmdPane, BorderLayout.SOUTH);
                // The host tab is showing and the root is a grouping node, so the enter button
                // starts hidden.
                enterBtn.setEnabled(false); //设置进入下层按钮的状态
                enterBtn.setVisible(false);
            }
        }
	}


	/**
     * 构造各个部件，设置初始值，不加上事件响应，主要在构造方法中调用
     */
    private void init() {

        // 创建菜单对象
        createMenu();
        // 创建工具条
        createToolBar();
        // 设置工具条和菜单的状态
        setBarStatus();
        // *****************************************************************************
        // 下面是窗口的各个面板的构造
        content = (JPanel) this.getContentPane();
        // BorderLayout puts the toolbar at the top and lets the split pane take all remaining
        // space.
        content.setLayout(new BorderLayout());
        content.add(toolBar, BorderLayout.NORTH); // toolBar放在上方

        // 面板布局
        // **********************************************************************************
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT); // 实例化splitPane
        // The split fills everything below the toolbar.
        content.add(splitPane, BorderLayout.CENTER);
        // 设置分割的标志
        splitPane.setOneTouchExpandable(true);
        // 设置分割的位置
        splitPane.setDividerLocation(250);
        // 设置左边的树面板的大小
        treeScrollPane = new JScrollPane();
        splitPane.setLeftComponent(treeScrollPane);
        // Minimum and preferred sizes are both 200 by 400, while the divider starts at 250.
        treeScrollPane.setMinimumSize(new Dimension(200, 400));
        treeScrollPane.setPreferredSize(new Dimension(200, 400));
        //JTree外面屏蔽Sun的默认帮助处理
        oscarHelpBroker.setHelpIDString(treeScrollPane, "default");

        // 把树初始化
        initJTree();
        // initJTree has just created tree with its placeholder root, so tree can go into the
        // viewport now.
        treeScrollPane.getViewport().add(tree, null);

        // 右边窗口是JTabbedPane和cmdPanel组成的
        rightPane = new JPanel(new BorderLayout());
        // rightPane is placed now but stays empty until a connection succeeds.
        splitPane.setRightComponent(rightPane);
        //JTabbedPane外面屏蔽Sun的默认帮助处理
        oscarHelpBroker.setHelpIDString(rightPane, "default");
        // Builds the tab pane and every description pane now, although the tab pane is not added
        // to rightPane until a connection succeeds.
        createTabbedPane();

        // Right-aligned flow with a 50-pixel horizontal gap and a 5-pixel vertical gap keeps the
        // buttons at the lower right.
        cmdPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 50, 5));
        enterBtn = new JButton(PerfMonitorResource.ENTER_BTN_NAME);
        cmdPane.add(enterBtn);
        enterBtn.setFont(menuFont);
        // Hidden until node_selected picks a leaf node type.
        enterBtn.setVisible(false);
        parmBtn = new JButton(PerfMonitorResource.PARM_BTN_NAME);
        // Uses the same menuFont as enterBtn.
        parmBtn.setFont(menuFont);
    }

    /**
     * 创建窗口顶部的菜单。
     * 
     */
    private void createMenu() {
        //创建菜单栏
        menuBar = new JMenuBar();
        this.setJMenuBar(menuBar);
        //JMenuBar外面屏蔽Sun的默认帮助处理
        oscarHelpBroker.setHelpIDString(menuBar, "menu");

        //系统菜单
        sysMenu = new JMenu(UniverLanguage.getString("MainFrame.System")); //$NON-NLS-1$
        menuBar.add(sysMenu);
        // The mnemonic lets Alt+S open the system menu.
        sysMenu.setMnemonic('S');
        sysMenu.setFont(menuFont);

        //系统菜单项: 退出
        exitItem = new JMenuItem(PerfMonitorResource.EXIT_ITEM_NAME);
        sysMenu.add(exitItem);
        exitItem.setFont(menuFont);
        exitItem.setMnemonic('E');
        // Event.CTRL_MASK makes the accelerator Ctrl+E; the other items follow the same pattern
        // with their own letters.
        exitItem.setAccelerator(KeyStroke.getKeyStroke('E', Event.CTRL_MASK));

        //监控工具菜单
        nvgMenu = new JMenu(UniverLanguage.getString("MainFrame.guard")); //$NON-NLS-1$
        menuBar.add(nvgMenu);
        nvgMenu.setFont(menuFont);
        nvgMenu.setMnemonic('W');

        //监控工具菜单项: 连接
        connItem = new JMenuItem(PerfMonitorResource.CONN_ITEM_NAME);
        nvgMenu.add(connItem);
        connItem.setFont(menuFont);
        connItem.setMnemonic('N');
        // Ctrl+N fires connItem only while it is enabled, so it does nothing once online.
        connItem.setAccelerator(KeyStroke.getKeyStroke('N', Event.CTRL_MASK));

        //监控工具菜单项: 断开
        disconnItem = new JMenuItem(PerfMonitorResource.DISCONN_ITEM_NAME);
        nvgMenu.add(disconnItem);
        disconnItem.setFont(menuFont);
        disconnItem.setMnemonic('D');
        // Ctrl+D likewise works only while online.
        disconnItem
                .setAccelerator(KeyStroke.getKeyStroke('D', Event.CTRL_MASK));

        //监控工具菜单项: 刷新
        refreshItem = new JMenuItem(PerfMonitorResource.REFRESH_ITEM_NAME);
        refreshItem.setFont(menuFont);
        refreshItem.setMnemonic('R');
        refreshItem
                .setAccelerator(KeyStroke.getKeyStroke('R', Event.CTRL_MASK));
        // 配置菜单
        cfgMenu = new JMenu(UniverLanguage.getString("MainFrame.config")); //$NON-NLS-1$
        cfgMenu.setFont(menuFont);
        cfgMenu.setMnemonic('F');

        langItem = new JMenuItem(PerfMonitorResource.LANG_ITEM_NAME);
        cfgMenu.add(langItem);
        langItem.setFont(menuFont);
        langItem.setMnemonic('L');
        langItem.setAccelerator(KeyStroke.getKeyStroke('L', Event.CTRL_MASK));

        // 帮助菜单
        helpMenu = new JMenu(UniverLanguage.getString("MainFrame.help")); //$NON-NLS-1$
        menuBar.add(helpMenu);
        helpMenu.setFont(menuFont);
        helpMenu.setMnemonic('H');

        //帮助菜单项: 帮助主题
        helpItem = new JMenuItem(PerfMonitorResource.HELP_ITEM_NAME);
        helpMenu.add(helpItem);
        helpItem.setFont(menuFont);
        helpItem.setMnemonic('T');
        // The help broker gives this item its help action, which is why addEventListener registers
        // no listener for it.
        helpItem.setAccelerator(KeyStroke.getKeyStroke('T', Event.CTRL_MASK));
        //System Help: 默认的帮助处理
        oscarHelpBroker.DisplayHelpFromSource(helpItem);

        //帮助菜单项: 关于
        aboutItem = new JMenuItem(PerfMonitorResource.ABOUT_ITEM_NAME);
        helpMenu.add(aboutItem);
        aboutItem.setFont(menuFont);
        aboutItem.setMnemonic('B');
        // Ctrl+B opens the about dialog.
        aboutItem.setAccelerator(KeyStroke.getKeyStroke('B', Event.CTRL_MASK));
    }

    /**
     * 构造工具条
     */
    private void createToolBar() {
        // The toolbar is fixed in place and tagged with the toolbar help ID.
        toolBar = new JToolBar();
        //按钮不可以拖动的工具条
        toolBar.setFloatable(false);
        //创建工具条
        //创建连接工具类的关于帮助与Tracking
        //ToolBar外面改变Sun的默认帮助处理
        oscarHelpBroker.setHelpIDString(toolBar, "toolbar");

        // Button icons come from /images on the classpath; the buttons show no text, so each tool
        // tip carries the label.
        connBtn = new JButton(new ImageIcon(getClass().getResource(
                "/images/perf_connect.gif")));
        toolBar.add(connBtn);
        connBtn.setToolTipText(PerfMonitorResource.CONN_BTN_NAME);

        disconnBtn = new JButton(new ImageIcon(getClass().getResource(
                "/images/perf_disconnect.gif")));
        toolBar.add(disconnBtn);
        disconnBtn.setToolTipText(PerfMonitorResource.DISCONN_BTN_NAME);

        refreshBtn = new JButton(new ImageIcon(getClass().getResource(
                "/images/perf_disconnect.gif")));
        refreshBtn.setToolTipText(PerfMonitorResource.REFRESH_BTN_NAME);

        exitBtn = new JButton(new ImageIcon(getClass().getResource(
                "/images/perf_exit.gif")));
        toolBar.add(exitBtn);
        exitBtn.setToolTipText(PerfMonitorResource.EXIT_ITEM_NAME);
        //在toolBar后面加入case help
        toolBar.add(oscarHelpBroker.getHelpButtonWithHelpID(UniverLanguage
                .getString("MainFrame.helps"), "default"));
        //Tracking
        helpBtn = oscarHelpBroker.getTrackingButton(UniverLanguage
                .getString("MainFrame.contentHelp"));
        // Added last so the tracking help button sits after the context help button.
        toolBar.add(helpBtn);

    }

    /*
     * 设置工具条和菜单中各个部件的状态
     */
    private void setBarStatus() {
        // 按钮状态
        connBtn.setEnabled(!online);
        // Connect controls follow !online and disconnect and refresh follow online, so only one of
        // the two groups is enabled at a time; it has to be called after every change to online.
        disconnBtn.setEnabled(online);
        refreshBtn.setEnabled(online);
        // 菜单状态
        connItem.setEnabled(!online);
        disconnItem.setEnabled(online);
        refreshItem.setEnabled(online);
    }

    /**
     * 创建页显示组件
     */
    private void createTabbedPane() {
        // SCROLL_TAB_LAYOUT keeps the tabs on one row with scroll arrows instead of wrapping.
        tabbedPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.setFont(menuFont);
        // 生成各种面板对象和相关信息
        createAllDescPanes();
    }

    /**
     * 生成各种所用的面板对象
     */
    private void createAllDescPanes() {
        // Each key is resolved to an HTML page by LoginConnection.getHtmlUrl. All pages load at
        // start-up, before any connection exists.
        hostPane = createDescPane(LoginConnection.getHtmlUrl("PM_HOST"));
        monitorPane = createDescPane(LoginConnection.getHtmlUrl("PM_MONITOR"));
        sessionPane = createDescPane(LoginConnection.getHtmlUrl("PM_SESSION"));
        sqlPane = createDescPane(LoginConnection.getHtmlUrl("PM_SQL"));
        bufferPane = createDescPane(LoginConnection.getHtmlUrl("PM_BUFFER"));
        ioPane = createDescPane(LoginConnection.getHtmlUrl("PM_IO"));
        translockPane = createDescPane(LoginConnection.getHtmlUrl("PM_TRANSLOCK"));
        memoryPane = createDescPane(LoginConnection.getHtmlUrl("PM_MEMORY"));
        tracePane = createDescPane(LoginConnection.getHtmlUrl("PM_TRACE"));
        deadlockPane = createDescPane(LoginConnection.getHtmlUrl("PM_DEADLOCK"));
        explainPane = createDescPane(LoginConnection.getHtmlUrl("PM_EXPLAIN"));
        topPane = createDescPane(LoginConnection.getHtmlUrl("PM_TOP"));
    }

    /**
     * 创建描述面板
     * 
     * @param u
     *            链接的文件位置
     * @return JEditorPane 面板对象
     */
    private JEditorPane createDescPane(URL u) {

        JEditorPane pane = null;
        try {
            // The pane is created before setPage, so an IOException still returns an empty pane
            // rather than null, and the failure is only printed.
            pane = new JEditorPane();
            pane.setEditable(false);
            pane.setPage(u);
        } catch (IOException exp) {
            exp.printStackTrace();
        }
        return pane;
    }

    /**
     * 创建JTree数头结点
     */
    private void initJTree() {
        // 生成系统根结点,这时候还没有与HOST连接．
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(new HostInfo(
                PerfMonitorResource.ROOT_INIT_NAME));
        // The placeholder root holds a HostInfo built from ROOT_INIT_NAME alone; it stays until
        // createJTree swaps the root when a connection succeeds.
        tree_model = new DefaultTreeModel(root);
        // Single selection mode guarantees that on_refresh and on_enter see at most one selected
        // node.
        tree = new JTree(tree_model);
        //设置单选选择模式
        tree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
        //显示结点上的标示
        tree.setShowsRootHandles(true);
        // 增强UI对树效果的展示
        tree.putClientProperty("JTree.lineStyle", "Angled");
        //使树能显示TOOL TIP 信息
        ToolTipManager.sharedInstance().registerComponent(tree);
        // Editing is off so node labels cannot change, and PFTreeRenderer draws each node.
        tree.setEditable(false);
        tree.setCellRenderer(new PFTreeRenderer());
        // 选中结点时激发事件
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // While offline, a selection changes nothing, so the placeholder root never gets
                // children.
                if (online == false) {
                    return; // 没有联机成功
                }
                TreePath currSelectPath = e.getPath(); // 获得当前的选中路径
                // e.getPath returns the event's first path, which may be the path that was just
                // deselected; only a newly added path is handled.
                if (e.isAddedPath() == false) {
                    return;
                } // 只处理新加入选择的路径
                //调用被选中节点
                DefaultMutableTreeNode currSelectNode = (DefaultMutableTreeNode) currSelectPath
                        .getLastPathComponent();
                node_selected(currSelectNode);
            } // end valueChanged
        }); // end addListener
        // 双击鼠标时激发事件

        tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only a left-button click with a count of at least 2 is handled, so a triple
                // click calls node_double_click a second time.
                if (e.getClickCount() >= 2 && e.getButton() == MouseEvent.BUTTON1) {
                    TreePath currPath = tree.getPathForLocation(e.getX(), e
                            .getY()); // 获得当前点中的TreePath
                    // A click on empty tree space yields no path and is ignored.
                    if (currPath == null) {
                        return;
                    } else {
                        DefaultMutableTreeNode currNode = (DefaultMutableTreeNode) currPath
                                .getLastPathComponent(); // 获得当前点中的结点
                        node_double_click(currNode); // 调用双击处理函数
                    }
                }
            }
        });
    }

    /**
     * 选中结点时的相应
     */
    private void node_selected(DefaultMutableTreeNode selectedNode) {

        // Every node's user object is cast to NodeInfo, so createJTree, clearJTree and
        // createSubNode must only store NodeInfo objects. The node type picks the tab.
        NodeInfo nodeInfo = (NodeInfo) selectedNode.getUserObject(); // 取出结点对象
        // Every branch below is chosen by this type code, and unknown codes fall through all of
        // them.
        int nodeType = nodeInfo.getNodeType(); // 该结点类型
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel()
                .getRoot();

        // HOST_NODE is the root. Its children are built only while it has none, so selecting it
        // again adds no duplicates. After on_disconnect the root is a fresh node with no children, so
        // the next selection builds them again.
        if (nodeType == HOST_NODE) {
            // Each branch replaces the whole tab set with the single pane for its type; tab titles
            // come from PerfMonitorResource.
            tabbedPane.removeAll();
            tabbedPane.addTab(PerfMonitorResource.HOST_TAB_NAME, null, hostPane,
                    null);
            enterBtn.setEnabled(false);
            enterBtn.setVisible(false);
            if (root.getChildCount() == 0) {
                this
                        .createSubNode(new MonitorNodeInfo(
                                PerfMonitorResource.MONITOR_NODE_NAME),
                                selectedNode);
                this
                        .createSubNode(
                                new TraceNodeInfo(
                                        PerfMonitorResource.TRACE_NODE_NAME),
                                selectedNode);
                this.createSubNode(
                        new TopNodeInfo(PerfMonitorResource.TOPDATA_NODE_NAME),
                        selectedNode);
                // The deadlock node is left out when the server major version is 57. The
                // DEADLOCK_NODE branches below and in the double-click and enter handlers are then
                // never reached.
                if (LoginConnection.getServerMajorVersion() != 57) {
                    this
                            .createSubNode(
                                    new DeadLockNodeInfo(
                                            PerfMonitorResource.DEADLOCK_NODE_NAME),
                                    selectedNode);
                }
                this.createSubNode(
                        new ExplainNodeInfo(
                                PerfMonitorResource.EXPLAIN_NODE_NAME),
                        selectedNode);

                // repaintTree expands the node so the new children are visible right away and
                // re-selects it.
                repaintTree(selectedNode);
            }
        } else if (nodeType == MONITOR_NODE) {
            tabbedPane.removeAll();
            tabbedPane.addTab(PerfMonitorResource.MONITOR_TAB_NAME, null,
                    monitorPane, null);
            enterBtn.setEnabled(false);
            enterBtn.setVisible(false);
            // 子结点只生成一次
            if (selectedNode.getChildCount() == 0) {
                this
                        .createSubNode(
                                new SessionNodeInfo(
                                        PerfMonitorResource.SESSION_NODE_NAME),
                                selectedNode);
                // The SQL and I/O labels are literal strings, not taken from PerfMonitorResource.
                this.createSubNode(new SQLNodeInfo("SQL"), selectedNode);
                this
                        .createSubNode(
                                new BufferNodeInfo(
                                        PerfMonitorResource.BUFFER_NODE_NAME),
                                selectedNode);
                this.createSubNode(new IONodeInfo("I/O"), selectedNode);
                this.createSubNode(new TransAndLockNodeInfo(
                        PerfMonitorResource.TRANSLOCK_NODE_NAME), selectedNode);
                // The memory node is added only when LoginConnection.canViewMemory() allows it, so
                // MEMORY_NODE may never appear.
                if (LoginConnection.canViewMemory()) {
                    this.createSubNode(new MemoryNodeInfo(
                            PerfMonitorResource.MEMORY_NODE_NAME), selectedNode);
                }

                // Expands the monitor node so its new children show at once.
                repaintTree(selectedNode);
            }
        } else if (nodeType == SESSION_NODE) {
            tabbedPane.removeAll();
            tabbedPane.addTab(PerfMonitorResource.SESSION_TAB_NAME, null,
                    sessionPane, null);
            // Leaf types show enterBtn, while the grouping types HOST_NODE and MONITOR_NODE hide it.
            // on_enter therefore normally sees only leaf types.
            enterBtn.setEnabled(true);
            enterBtn.setVisible(true);
        } else if (nodeType == SQL_NODE) {
            tabbedPane.removeAll();
            tabbedPane.addTab(PerfMonitorResource.SQL_TAB_NAME, null, sqlPane,
                    null);
            enterBtn.setEnabled(true);
            enterBtn.setVisible(true);
        } else if (nodeType == BUFFER_NODE) {
            tabbedPane.removeAll();
            tabbedPane.addTab(PerfMonitorResource.BUFFER_TAB_NAME, null,
                    bufferPane, null);
            enterBtn.setEnabled(true);
            enterBtn.setVisible(true);
        } else if (nodeType == IO_NODE) {
            tabbedPane.removeAll();
            tabbedPane.addTab(PerfMonitorResource.IO_TAB_NAME, null, ioPane,
                    null);
            enterBtn.setEnabled(true);
            enterBtn.setVisible(true);
        } else if (nodeType == TRANSLOCK_NODE) {
            tabbedPane.removeAll();
            tabbedPane.addTab(PerfMonitorResource.TRANSLOCK_TAB_NAME, null,
                    translockPane, null);
            enterBtn.setEnabled(true);
            enterBtn.setVisible(true);
        } else if (nodeType == MEMORY_NODE) {
            tabbedPane.removeAll();
            tabbedPane.addTab(PerfMonitorResource.MEMORY_TAB_NAME, null,
                    memoryPane, null);
            enterBtn.setEnabled(true);
            enterBtn.setVisible(true);
        } else if (nodeType == TRACE_NODE) {
            tabbedPane.removeAll();
            tabbedPane.addTab(PerfMonitorResource.TRACE_TAB_NAME, null,
                    tracePane, null);

            enterBtn.setEnabled(true);
            enterBtn.setVisible(true);
        } else if (nodeType == DEADLOCK_NODE) {
            tabbedPane.removeAll();
            tabbedPane.addTab(PerfMonitorResource.DEADLOCK_TAB_NAME, null,
                    deadlockPane, null);

            enterBtn.setEnabled(true);
            enterBtn.setVisible(true);

        } else if (nodeType == TOP_NODE) {
            tabbedPane.removeAll();
            tabbedPane.addTab(PerfMonitorResource.TOPDATA_TAB_NAME, null,
                    topPane, null);

            enterBtn.setEnabled(true);
            enterBtn.setVisible(true);

        } else if (nodeType == EXPLAIN_NODE) {
            // EXPLAIN_NODE is the last branch; any type that matches no branch leaves the tabs and
            // enterBtn as they were.
            tabbedPane.removeAll();
            tabbedPane.addTab(PerfMonitorResource.EXPLAIN_TAB_NAME, null,
                    explainPane, null);

            enterBtn.setEnabled(true);
            enterBtn.setVisible(true);

        }
    }

    //生成子结点并且把他们作为一组加入到树中
    private void createSubNode(Object nodeObj, DefaultMutableTreeNode root) {
        // Adds the child directly to the parent node, which fires no tree model event;
        // node_selected calls repaintTree after each batch to expand the parent and redraw.
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(nodeObj);
        root.add(newNode);
    }

    // 这里需要重新画一画树
    public void repaintTree(DefaultMutableTreeNode selectedNode) {
        // 获得从根结点到该结点的TreePath
        TreeNode[] t = ((DefaultTreeModel) tree.getModel())
                .getPathToRoot(selectedNode);
        // getPathToRoot returns the nodes from the root down to selectedNode, which is the order
        // TreePath expects.
        TreePath currPath = new TreePath(t);
        // Expanding the path makes children that createSubNode just added visible.
        tree.expandPath(currPath);
        // 重新设置树的选中路径
        tree.setSelectionPath(currPath);
        // Forces a redraw in case the added children were not yet shown.
        tree.repaint(); // 重画

    }

    // 双击结点处理的方法
    private void node_double_click(DefaultMutableTreeNode selectedNode) {
        // The dispatch below matches on_enter type for type, so a change to one should be copied
        // to the other.
        NodeInfo selectedNodeInfo = (NodeInfo) selectedNode.getUserObject(); // 取出结点对象
        int nodeType = selectedNodeInfo.getNodeType(); // 该结点类型
        // While offline only the root reacts, and it opens the connect dialog. While online,
        // double-clicking the root or MONITOR_NODE does nothing because they only group children.
        if (online == false) {
            // 如果没有连接成功的话,按下除了db结点外的任何结点,都不能打开或关闭
            if (nodeType != HOST_NODE) {
                return;
            }
        }

        // 根据不同的结点类型调用不同的函数处理
        if (nodeType == HOST_NODE) {
            // While online the root does nothing on double-click, since its children come from
            // selection instead.
            if (!online) {
                on_connect();
            }
        } else if (nodeType == MONITOR_NODE
                || nodeType == EXPLAIN_NODE) {
            if (nodeType == EXPLAIN_NODE) {
                // The explainer receives the database names from the main connection and, unlike
                // the other windows, does not check the user type.
                manager.createExplainer(mainConn.getDatabaseNames());
            }
        } else if (nodeType == TRACE_NODE) {
            //只有SYSDBA才能使用
        	if (mainConn.getUserType() == 2) {
                // The trace, deadlock and top windows each require a user type of 2; any other
                // type shows the noSYSDBARole error instead.
                manager.createTracer(); //调用数据库监控处理
            } else {
                JOptionPane.showMessageDialog(null, UniverLanguage
                        .getString("MainFrame.noSYSDBARole"), PerfMonitorResource.ERROR,
                        JOptionPane.ERROR_MESSAGE);
            }
        } else if (nodeType == DEADLOCK_NODE) {
            //只有SYSDBA才能使用
        	if (mainConn.getUserType() == 2) {
                manager.createDeadLocker(); //调用死锁处理窗口
            } else {
                JOptionPane.showMessageDialog(null, UniverLanguage
                        .getString("MainFrame.noSYSDBARole"), PerfMonitorResource.ERROR,
                        JOptionPane.ERROR_MESSAGE);
            }
        } else if (nodeType == TOP_NODE) {
            //只有SYSDBA才能使用
        	if (mainConn.getUserType() == 2) {
                manager.createTopper( ); //调用Top数据处理窗口
            } else {
                JOptionPane.showMessageDialog(null, UniverLanguage
                        .getString("MainFrame.noSYSDBARole"), PerfMonitorResource.ERROR,
                        JOptionPane.ERROR_MESSAGE);
            }
        } else {
            //只有SYSDBA才能使用
        	if (mainConn.getUserType() == 2) {
                // Every remaining type, such as session, SQL, buffer, I/O, transaction and lock,
                // or memory, is passed to createMonitor as its type code.
                int status = manager.createMonitor(nodeType); // 调用数据窗口处理
                // A status of -2 shows ERR_MAX_MONITORED, and every other status shows nothing
                // here.
                if (status != -1) {
                    if (status == -2) {
                        JOptionPane.showMessageDialog(
                                null,
                                PerfMonitorResource.ERR_MAX_MONITORED,
                                PerfMonitorResource.ERROR,
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            } else {
                JOptionPane.showMessageDialog(null, UniverLanguage
                        .getString("MainFrame.noSYSDBARole"), PerfMonitorResource.ERROR,
                        JOptionPane.ERROR_MESSAGE);
            }

        } // end if..else...
    } // end function;

    // ****************************************************************
    // 加入各种事件监听者
    private void addEventListener() {
        // 窗口关闭
        addWindowListener(new WindowAdapter() {
            // The close box goes through on_close because the default close operation was set to
            // do nothing.
            public void windowClosing(WindowEvent e) {
                on_close();
            }
        });
        // 退出系统菜单事件的响应
        exitItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Menu exit follows the same path as the close box: disconnect, save, close help,
                // then exit.
                on_close();
            }
        });
        // 退出系统按钮事件的响应
        exitBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The toolbar exit button also ends in System.exit through on_close.
                on_close();
            }
        });
        // 监控工具菜单->连接事件的响应
        connItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Reachable only while offline, since setBarStatus disables the item once online.
                on_connect();
            }
        });
        // 连接工具按钮事件的响应
        connBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                on_connect();
            }
        });
        // 监控工具菜单->断开事件的响应
        disconnItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Menu and button both call on_disconnect, which is also the first step of
                // on_close.
                on_disconnect();
            }
        });
        // 断开工具项事件的响应
        disconnBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                on_disconnect();
            }
        });
        // 监控工具菜单中刷新事件的响应
        refreshItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Menu and button share on_refresh, which acts on the selected tree node.
                on_refresh();
            }
        });
        // 刷新按钮事件的响应
        refreshBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                on_refresh();
            }
        });

        // 菜单中语言事件的响应
        langItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The language choice takes effect through systemInfo in showChooseLangDialog.
                showChooseLangDialog();
            }
        });
        // 菜单中关于事件的响应
        aboutItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The about dialog is built on each click.
                showAboutDialog();
            }
        });
        // 系统菜单的监听者，目前不做任何处理
        sysMenu.addMenuListener(new MenuListener() {
            // Empty listener, so selecting the system menu has no side effects.
            public void menuSelected(MenuEvent e) {
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        });

        // 进入下层按钮的事件响应
        enterBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (online == false) {
                    return; // 如果现在未在线，点击该按钮是没有什么作用的。
                }
                // on_enter reads the current tree selection again rather than the node that made
                // the button visible.
                on_enter();
            }
        });
        // 设置参数
        parmBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // on_parameter has an empty body, so this click has no effect.
                on_parameter();
            } // end actionPerformed
        }); // end addActionListener
    }

    // 语言设置
    private void showChooseLangDialog() {
        // The chosen language is read right after the dialog is built and compared with the
        // current one.
        ChooseLangDialog lc = new ChooseLangDialog(this, systemInfo.getUL());
        // Choosing the current language again does nothing.
        if (!systemInfo.getUL().getCurrentLanguage().equals(lc.getLanguage())) {
            String inform = UniverLanguage.getString("DBA_LANGUAGE_CONFIRM1");
            JOptionPane.showMessageDialog(this, inform, UniverLanguage
                    .getString("INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
            // The new language is stored through systemInfo after the notice; the text already on
            // screen is not rebuilt here.
            systemInfo.setUL(lc.getLanguage());
        }

    }

    //关于对话框
    private void showAboutDialog() {
        // The title joins the version tag and the localized tool name with two spaces, and the
        // version and year tags are passed along; show is called on the returned dialog directly.
        OscarContextSetting.getAboutDialog(this,new ImageIcon(getClass().getResource(
        "/images/perf_app.gif")),LoginConnection.versionTag()+"  "+UniverLanguage.getString("MainFrame.performMonitor"),PerfMonitorResource.VERSION,
		LoginConnection.yearTag()).show();
    }

    // 当窗口关闭时的响应
    private void on_close() {
        // Disconnect comes first so the connection and monitors are released, then the register is
        // saved and help closed, because System.exit ends the JVM and nothing after it runs.
        on_disconnect(); // 断开数据
        saveAll(); // 保存信息
        oscarHelpBroker.closeAppHelp();
        System.exit(0); // 退出
    }

    public void saveAll() {
        // 保存连接注册信息
        try {
            // Writes connRegVector back to the host path; a failure is reported in a dialog and
            // the exit still goes ahead.
            fileProcess.saveConnectionRegister(systemInfo.getHostPath(),
                    connRegVector);
        } catch (Exception exp) {
            JOptionPane.showMessageDialog(null, UniverLanguage
                    .getString("MainFrame.writeConfigFileError"), UniverLanguage
                            .getString("MainFrame.error"), JOptionPane.ERROR_MESSAGE);
        }
    }

    // 连接到HOST的像应处理
    private void on_connect() {
        //去一个连接对话框中读取连接信息
        showConnectDialog();
        // 如果连接上了
        if (online) {
            // 设置主窗口的标题
            this.setFrameTitle();
            // 设置其它状态
            setBarStatus();
            // 建立系统树,以设定HOST为根结点
            createJTree();

            // 以下设置几个主要面板
            treeScrollPane.getViewport().removeAll();
            treeScrollPane.getViewport().add(tree, null);
            // on_disconnect emptied the tab pane, and on a first connection it was never filled,
            // so the host tab is its only tab.
            tabbedPane.addTab(PerfMonitorResource.HOST_TAB_NAME, null, hostPane,
                    null);
            rightPane.add(tabbedPane, BorderLayout.CENTER);
            rightPane.add(cmdPane, BorderLayout.SOUTH);
            // rightPane gains components while the frame is already visible, so it has to be
            // revalidated to lay them out.
            rightPane.revalidate();
            enterBtn.setEnabled(false);
            // The root is selected as a grouping node, so the enter button starts hidden, the same
            // as in connectWithNoLogin.
            enterBtn.setVisible(false);
        }
    }

    // 设置连接的参数值
    private void showConnectDialog() {
        // A new dialog is created for every attempt, and its result is read as soon as show
        // returns.
        myDlg = new LoginDialog(this);
        // 从连接窗口中获得连接对象
        Properties p = new Properties();
        myDlg.setP(p);
        myDlg.setRole("SYSDBA");
        myDlg.setWhich(UniverLanguage.getString("MainFrame.performMonitorTools"));
        myDlg.show();
        // Only on success are the register, the connection, online and the host and manager
        // objects updated.
        if (myDlg.isSuccess()) {
            // The login is appended to the register file first, and then the whole register is
            // re-read into connRegVector.
            fileProcess.addConnectionInfo(systemInfo.getHostPath(), myDlg.getLc()
                    .getLr());
            connRegVector = fileProcess.getConnectionRegister(systemInfo
                    .getHostPath());

            // The connection is built from the dialog's LoginConnection, while host and manager
            // take its LoginRegister.
            mainConn = new DBAConnection(myDlg.getLc());

            mainConn.connect(); // 连接数据库
            // 已经连接在线．
            online = true;
            // As in connectWithNoLogin, host and manager are built once and refilled on later
            // connections.
            if (host == null) {
                host = new HostInfo(myDlg.getLc().getLr());

                manager = new MonitorManager(myDlg.getLc().getLr());
            } else {
                host.fillInfo(myDlg.getLc().getLr());
                manager.fillInfo(myDlg.getLc().getLr());
            }
        }
    }

    // 设置主窗口的窗口的标题信息
    public void setFrameTitle() {
        String hostDesc = UniverLanguage.getString("MainFrame.performMonitor");
        // Without a host or host name the title is just the localized tool name; otherwise a dash,
        // the host name, a colon and the port are appended.
        if (host != null && host.getHostName() != null)
            hostDesc += " - " + host.getHostName() + ":" + host.getPort();
        this.setTitle(hostDesc);
    }

    // 建立系统树,以设定HOST为根结点
    private void createJTree() {
        // The same host object becomes the root, and tree_model is kept with only its root
        // swapped.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(host);
        tree_model.setRoot(root);
        tree.setModel(tree_model);
        // Row 0 is the root; expanding it while it has no children yet is harmless.
        tree.expandRow(0);
    }

    // 断开数据库的响应处理
    private void on_disconnect() {
        // Each resource is null-checked because on_close calls this method even when no connection
        // was ever made.
        if (mainConn != null) {
            mainConn.releaseConnection(false); // 释放数据资源,在此不删除对象
        }
        if (manager != null) {
            manager.clear(); // 释放所有监控管理资源
        }
        if (host != null) {
            // host is reset rather than dropped, so the next connection refills the same object.
            host.reset();
        } // 释放host资源,在此不会删除该对象
        // 设置该在线状态标志为假
        online = false;
        // 设置主窗口的显示标题
        this.setFrameTitle();
        // 设置工具条及菜单的状况
        setBarStatus();

        // 清除树及其它面板内容
        clearJTree();
        tabbedPane.removeAll();
        // Removing tabbedPane and cmdPane leaves the right side blank until on_connect adds them
        // back.
        rightPane.removeAll();
        rightPane.repaint();
    }

    // 清除树及其它面板内容
    private void clearJTree() {
        // 根结点置空
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(
                new HostInfo(PerfMonitorResource.ROOT_INIT_NAME));
        // Unlike createJTree, this builds a new model, and tree_model now refers to it, so the
        // next createJTree swaps the root of this model.
        tree_model = new DefaultTreeModel(root);
        tree.setModel(tree_model);
    }

    // 刷新结点
    private void on_refresh() {
        // 获得当前的选中路径
        TreePath currSelectPath = tree.getSelectionPath();
        // Without a selection there is nothing to refresh.
        if (currSelectPath == null) {
            return; // 没有选定
        }
        // 获得当前:结点
        DefaultMutableTreeNode currNode = (DefaultMutableTreeNode) currSelectPath
                .getLastPathComponent();
        // node_refreshed has an empty body, so a refresh has no visible effect.
        node_refreshed(currNode);

    }

    // 当刷新结点时的调用，目前为空实现
    private void node_refreshed(DefaultMutableTreeNode node) {
    }

    // 当enter键被按,进一步下钻一个结点,由enterBtn的点击响应事件激发
    private void on_enter() {
        // 得到所选择的树的结点
        TreePath currSelectPath = tree.getSelectionPath();
        // Without a selection the button does nothing.
        if (currSelectPath == null) {
            return;
        }
        // 得到选中的结点
        Object selectedObj = ((DefaultMutableTreeNode) currSelectPath
                .getLastPathComponent()).getUserObject();
        int nowNodeType;

        // nowNodeType is assigned only when selectedObj is non-null, thanks to the short-circuit
        // ||. Both a null object and the root HOST_NODE report that nothing can be monitored.
        if ((selectedObj == null)
                || ((nowNodeType = ((NodeInfo) selectedObj).getNodeType()) == HOST_NODE)) {
            // 没有下层节点去打开
            showErrDialog(PerfMonitorResource.ERR_NONODE_MONITORED); // 提示出错信息
            return; // break out
        }

        // 根据不同的结点类型调用不同的函数处理
        if (nowNodeType == EXPLAIN_NODE) {
            // The explainer opens without a user type check, the same as on double-click.
            manager.createExplainer(mainConn.getDatabaseNames());
        } else if (nowNodeType == TRACE_NODE) {
            //只有SYSDBA才能使用
        	if (mainConn.getUserType() == 2) {
                // Trace, deadlock and top need a user type of 2, the same rule node_double_click
                // applies.
                manager.createTracer(); //调用数据库监控处理
            } else {
                JOptionPane.showMessageDialog(null, UniverLanguage
                        .getString("MainFrame.noSYSDBARole"), PerfMonitorResource.ERROR,
                        JOptionPane.ERROR_MESSAGE);
            }
        } else if (nowNodeType == DEADLOCK_NODE) {
            //只有SYSDBA才能使用
        	if (mainConn.getUserType() == 2) {
                manager.createDeadLocker(); //调用死锁处理窗口
            } else {
                JOptionPane.showMessageDialog(null, UniverLanguage
                        .getString("MainFrame.noSYSDBARole"), PerfMonitorResource.ERROR,
                        JOptionPane.ERROR_MESSAGE);
            }
        } else if (nowNodeType == TOP_NODE) {
            //只有SYSDBA才能使用
        	if (mainConn.getUserType() == 2) {
                manager.createTopper( ); //调用Top数据处理窗口
            } else {
                JOptionPane.showMessageDialog(null, UniverLanguage
                        .getString("MainFrame.noSYSDBARole"), PerfMonitorResource.ERROR,
                        JOptionPane.ERROR_MESSAGE);
            }
        } else {
            //只有SYSDBA才能使用
        	if (mainConn.getUserType() == 2) {
                // Status handling mirrors node_double_click: only -2 leads to the
                // ERR_MAX_MONITORED message.
                int status = manager.createMonitor(nowNodeType); // 调用数据窗口处理
                if (status != -1) {
                    if (status == -2) {
                        JOptionPane.showMessageDialog(
                                null,
                                PerfMonitorResource.ERR_MAX_MONITORED,
                                PerfMonitorResource.ERROR,
                                JOptionPane.ERROR_MESSAGE);
                    }

                }
            } else {
                JOptionPane.showMessageDialog(null, UniverLanguage
                        .getString("MainFrame.noSYSDBARole"), PerfMonitorResource.ERROR,
                        JOptionPane.ERROR_MESSAGE);
            }
        }// end if (nowNodeType==...) {}else if(...){}else ...{}
    } // end on_enter

    // 显示错误信息
    private void showErrDialog(String message) {
        // Parented on this frame, unlike the role and limit messages, which pass null.
        JOptionPane.showMessageDialog(this, message, PerfMonitorResource.ERROR,
                JOptionPane.ERROR_MESSAGE);
    }

    // 给系统信息设置参数，目前为空实现
    private void on_parameter() {
    }

    // 返回连接注册信息Vector对象
    public Vector getConnRegVector() {
        // Returns the field itself; each successful connection reassigns the field, so a reference
        // held from earlier can go stale.
        return connRegVector;
    }

    public String nowDatabase() {
        // host is null until the first successful connection, so calling this earlier throws a
        // NullPointerException.
        return host.getDatabase();
    }

    /**
     * 程序入口。
     */
    public static void main(String[] args) {

        // The look and feel is set before any component is built, so the splash and the frame both
        // use it.
        OscarContextSetting.useOscarLookAndFeel();
        OscarSplashWindow splash = new OscarSplashWindow();
        splash.showSplash();
        // 创建主窗口
        MainFrame mainFrame = new MainFrame();
        // Maximizing overrides the size and bounds set in the constructor.
        mainFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
        mainFrame.setVisible(true);
        // The splash stays up through the whole constructor, including the attempt to connect
        // without a login.
        splash.hideSplash();
    }

} // end of MainFrame;
