/*
 * Shows one of three "top" SQL views in a window whose table lists rows and whose text area below
 * shows the selected statement. The configuration dialog sets the kind in datatype (0, 1 or 2, or
 * -1 for none) and the list lengths, then starts one shared Swing Timer. On each tick TimeWorker
 * calls setData, which pulls fresh statistics over the DBAConnection and merges them into the
 * local lists, and then repaintTopPane, which rebuilds the columns from getJTableData. Kind 1 and
 * kind 2 collect data across polls. Closing the window and connection errors both go through
 * on_close, which stops the timer, releases the connection and tells the manager.
 */
package com.fenvevo.perfmonitor.gui;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.perfmonitor.data.LastSqlStatistics;
import com.fenvevo.perfmonitor.data.SessionLastSqlStatistics;
import com.fenvevo.perfmonitor.data.TopCostSqlStatistics;
import com.fenvevo.perfmonitor.util.DBAConnection;
import com.fenvevo.perfmonitor.util.MonitorManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 监控Top数据
 */

public class TopDataFrame extends JFrame {

    //timer interval
    private static final int DEFAULT_INTERVAL = 2000;

    //the manager
    private MonitorManager manager;

    //the timer
    private Timer timer;

    //databse connections
    private DBAConnection conn;

    //数据
    private ArrayList costSqlData = new ArrayList();
    /**
     * FreqSqlObj entries, re-sorted by count from highest to lowest after every poll and cut to
     * 200 entries once they reach that size.
     */
    private ArrayList freqSqlData = new ArrayList();
    /**
     * Maps an Integer session ID to a SessionSqlContentAndCount holding that session's recent
     * statements.
     */
    private HashMap lastSqlData = new HashMap();

    //top 的种类，根据它来判断使用何种模型
    int datatype = -1;

    /**
     * Row cap for kind 0, read from the server in the constructor and changed only after the
     * server accepts a new value; while it is 0, kind 0 shows no rows.
     */
    int topCostSqlListLength = 0;
    /**
     * Row cap for kind 1, applied to the whole sorted list; it is only held locally and never sent
     * to the server.
     */
    int topfreqSqlListLength = 10;
    /**
     * Row cap for kind 2, applied to each session separately, so the table can hold up to this
     * many rows per session.
     */
    int toplastSqlListLength = 10;
    //frame components
    private JPanel contentPane;    //main controller
    private JSplitPane splitPane;  //splite top pane and bottom pane
    private JScrollPane tablePane; //parent pane of top
    private JScrollPane textPane;  //parent pane of bottom
    private JTextArea sqlText;     //display the performance data
    //tool bar
    private JToolBar toolBar;
    /**
     * Resume and pause switch each other's enabled state; refresh is enabled only once a kind with
     * data has been chosen.
     */
    private JButton pauseBtn, resumeBtn, configBtn, refreshBtn;
    //pane
    private JTable topTable;
    private PropertyTableData topModel;
    /**
     * Pixel widths indexed first by kind and then by column; each row must have at least as many
     * entries as TOP_DATA_DESC_X has columns for that kind, or repaintTopPane goes out of bounds.
     */
    private int[][] table_width = {{50, 530, 100},
                                   {50, 630},
                                   {70, 610}};

    /**
     * 各个图标的标题
     */
    private String[] LOCAL_TITLES = {UniverLanguage.getString("TopDataFrame.runLengthestSQL"),
                                     UniverLanguage.getString("TopDataFrame.runFrequentSQL"),UniverLanguage.getString("TopDataFrame.LatestSQL")};


    /**
     * Builds the UI and listeners before connecting, so a failed connection can still close a
     * fully built frame; after a successful connect the local cost cap is taken from the server.
     */
    public TopDataFrame(MonitorManager m) {
        this.manager = m;
        init();
        addEventListener();
        // createConnection has shown the message already.
        if (!this.createConnection())
            on_close();
        else
            topCostSqlListLength = conn.getTopCostSqlListLen();
        //add help manager for this perfmonitor
        MainFrame.oscarHelpBroker.enableHelpKey(getRootPane(), "top");
    }

    /**
     * initiate the frame
     */

    public void init() {
        // setSize must come first because the centering below reads getSize.
        this.setSize(700, 400);
        this.setIconImage(new ImageIcon(this.getClass().getResource("/images/perf_top.gif")).getImage());
        this.setTitle(PerfMonitorResource.TOPDATA_TAB_NAME);
        Dimension frameSize = this.getToolkit().getScreenSize();
        // Centers the frame on the screen; for example, on a 1920x1080 screen a 700x400 frame
        // lands at (610, 340).
        this.setLocation(frameSize.width / 2 - this.getSize().width / 2,
                frameSize.height / 2 - this.getSize().height / 2);
        // Closing is left to the window listener, so every close passes through on_close and the
        // connection is released.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        contentPane = (JPanel) this.getContentPane();
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(300);
        // Must run before the split pane is filled, because it creates tablePane and textPane.
        createTopDataPane();
        splitPane.setTopComponent(tablePane);
        splitPane.setBottomComponent(textPane);
        createToolBar();
        contentPane.add(splitPane, BorderLayout.CENTER);
        contentPane.add(toolBar, BorderLayout.NORTH);

    }

    /**
     * 初始化view，等到从处理类中得到数据时
     * 再从底层模型中得到数据
     */

    public void createTopDataPane() {
        //上方的表格
        tablePane = new JScrollPane();
        topTable = new JTable();

        topTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        topTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Columns are added by hand in repaintTopPane, so replacing the model data never rebuilds
        // or resets the column widths.
        topTable.setAutoCreateColumnsFromModel(false);
        // Placeholder model, so the table has a model before any kind is chosen; modifyData
        // replaces its header and rows on each refresh.
        String[][] dummyData = new String[1][2];
        String[] dummyHeader = new String[]{"", ""};
        topModel = new PropertyTableData(dummyHeader, dummyData);
        topTable.setModel(topModel);
        tablePane.getViewport().add(topTable);
        //下方的文本框
        textPane = new JScrollPane();
        sqlText = new JTextArea();
        sqlText.setEditable(false);
        textPane.getViewport().add(sqlText);
    }

    /**
     * 根据被选的TOP数据种类绘制GUI界面
     */

    public void repaintTopPane(int topDataType) {
        // Reads the selection before the columns and data are replaced, so the same row index is
        // shown again after the refresh; after re-sorting, that index may point to a different
        // statement.
        int row = topTable.getSelectedRow();
        TableColumnModel tcm = topTable.getColumnModel();
        int colCount = tcm.getColumnCount();
        // Always removes column 0, because each removal shifts the remaining columns down by one.
        for (int a = 0; a < colCount; a++) {
            tcm.removeColumn(tcm.getColumn(0));
        }
        sqlText.setText("");
        // With kind -1 the table is left with no columns and the text area stays empty.
        if (topDataType == -1)
            return; //什么也不显示
        String[][] data = getJTableData(topDataType);
        // The header for each kind comes from PerfMonitorResource.TOP_DATA_DESC_X, indexed by
        // kind, and the row data from getJTableData.
        topModel.modifyData(PerfMonitorResource.TOP_DATA_DESC_X[topDataType], data);
        int columnCount = PerfMonitorResource.TOP_DATA_DESC_X[topDataType].length;
        for (int a = 0; a < columnCount; a++) {
            DefaultTableCellRenderer rr = new ColoredTableCellRenderer();
            rr.setHorizontalAlignment(topModel.getColumn(a).getAlignment());

            // Model index a, the width for this kind and column, a colored renderer, and no
            // editor.
            TableColumn tc = new TableColumn(a, table_width[topDataType][a], rr, null);
            topTable.addColumn(tc);
        }
        tablePane.repaint();
        // Branches on the datatype field, not on the parameter; TimeWorker passes the field
        // itself, so the two match on each tick.
        if (row != -1 && topTable.getRowCount() > 0) {

            //MAXCOST PLEEDCOST
            if (datatype == 0) {
                // If the old row index lies beyond the new, shorter data, the exception is
                // swallowed and the text area stays empty.
                try {
                    if (data[row][1] != null) {
                        sqlText.setText(data[row][1]);
                        sqlText.append("\n");
                        sqlText.append(UniverLanguage.getString("TopDataFrame.wasteTime") + data[row][2] + UniverLanguage.getString("TopDataFrame.second"));//"耗费时间： "+" 秒");
                    }
                } catch (Exception e) {
                }
                //FREQ
            } else if (datatype == 1 || datatype == 2) {
                try {
                    if (data[row][1] != null) {
                        sqlText.setText(data[row][1]);
                    }
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * 得到Jtable的原材料
     *
     * @param topDataType 被选的top的类型
     * @return 表格数据，每行一条记录
     */

    public String[][] getJTableData(int topDataType) {
        // Builds the rows for one kind from the local lists; any kind other than 0, 1 or 2 returns
        // null.
        String[][] data = null;
        if (topDataType == 0) {
            if (costSqlData == null || costSqlData.size() == 0) {
            	// An empty source gives one row of nulls, so the table shows a blank row; the null
            	// checks on column 1 keep the text area empty for it.
            	data = new String[1][3];
            } else {
                int data_len = costSqlData.size();
                // Takes the smaller of the list size and the cap; for example, 25 entries with a
                // cap of 10 give 10 rows.
                data_len = data_len<=topCostSqlListLength ? data_len : topCostSqlListLength;
                data = new String[data_len][3];
                for (int i = 0; i < data_len; i++) {
                    String[] row = new String[3];
                    //序号
                    row[0] = String.valueOf(i + 1);
                    //SQL 语句
                    TopCostSqlStatistics r = (TopCostSqlStatistics) costSqlData.get(i);
                    row[1] = r.sqlContent;
                    //消耗时间
                    row[2] = String.valueOf(r.costTime);
                    for (int a = 0; a < row.length; a++)
                        data[i][a] = row[a];
                }
            }
        } else if (topDataType == 1) {
            if (freqSqlData == null || freqSqlData.size() == 0) {
            	data = new String[1][2];
            } else {
                int data_len = freqSqlData.size();
                // freqSqlData is already sorted by count from highest to lowest, so these are the
                // most frequent statements and row 1 is the top one.
                data_len = data_len<=topfreqSqlListLength ? data_len : topfreqSqlListLength;
                data = new String[data_len][2];
                for (int i = 0; i < data_len; i++) {
                    String[] row = new String[2];
                    //序号
                    row[0] = String.valueOf(i + 1);
                   //SQL 语句

                    row[1] = ((FreqSqlObj) freqSqlData.get(i)).sql;
                    for (int a = 0; a < row.length; a++)
                        data[i][a] = row[a];
                }
            }
        } else if (topDataType == 2){

        	if (lastSqlData == null || lastSqlData.isEmpty()) {
                data = new String[1][2];
            } else {
                // Uses two passes: the first collects sessions and counts rows so the array can be
                // sized, and the second fills it.
                Iterator it = lastSqlData.keySet().iterator();
                ArrayList sqlContent = new ArrayList();
                ArrayList sessionId = new ArrayList();
                int total_row_count = 0;
                while (it.hasNext()) {
                    Integer i = (Integer) it.next();
                    SessionSqlContentAndCount sca = (SessionSqlContentAndCount) lastSqlData.get(i);
                    // Each session adds the smaller of its list size and the cap; for example,
                    // sessions holding 3 and 15 statements with a cap of 10 give 13 rows.
                    total_row_count += sca.sessionSqlContent.size()>toplastSqlListLength ? toplastSqlListLength : sca.sessionSqlContent.size();
                    
                    sqlContent.add(sca.sessionSqlContent);
                    sessionId.add(i);
                }
                // Sessions appear in HashMap iteration order; sqlContent and sessionId were filled
                // in the same pass, so index i matches in both.
                data = new String[total_row_count][2];
                int startIndex = 0;
                int start;
                for (int i = 0; i < sqlContent.size(); i++) {
                	ArrayList al = (ArrayList) sqlContent.get(i);
                	int sessionID = ((Integer) sessionId.get(i)).intValue();
                	// Index of the oldest entry to show; for example, with 15 entries and a cap of
                	// 10, j runs from 14 down to 5.
                	start = al.size()>toplastSqlListLength ? al.size()-toplastSqlListLength : 0;
                    for (int j= al.size()-1;j>=start;j--) {
                        // Rows run newest first, and only the first row of each session carries
                        // the session label in column 0.
                        data[startIndex][0] = j == al.size()-1 ? 
                        		UniverLanguage.getString("TopDataFrame.session")+String.valueOf(sessionID) : "";
                        data[startIndex][1] = (String) al.get(j);
                        startIndex++;
                    }
                }
            }        	
        }
        return data;
    }

    //class for lastSqlMap

    class SessionSqlContentAndCount {
        /**
         * Statements in arrival order, oldest first; setData either replaces this list or shifts
         * it in place.
         */
        public ArrayList sessionSqlContent;
        /**
         * The server's statement counter from the last accepted poll, used to tell a new run of a
         * statement from the same run reported again.
         */
        public int sessionSqlCount;

        public SessionSqlContentAndCount(ArrayList al, int count) {
            this.sessionSqlContent = al;
            this.sessionSqlCount = count;
        }
    }

    /**
     * 设置按钮条上的按钮
     */

    private void createToolBar() {
        toolBar = new JToolBar();
        toolBar.setFloatable(false);
        resumeBtn = new JButton(new ImageIcon(this.getClass().getResource("/images/perf_resume.gif")));
        resumeBtn.setToolTipText(PerfMonitorResource.START_MONITOR);
        // These three stay disabled until the configuration dialog chooses a kind; only the
        // configuration button works at first.
        resumeBtn.setEnabled(false);
        toolBar.add(resumeBtn);

        pauseBtn = new JButton(new ImageIcon(this.getClass().getResource("/images/perf_stop.gif")));
        pauseBtn.setToolTipText(PerfMonitorResource.PAUSE_MONITOR);
        pauseBtn.setEnabled(false);
        toolBar.add(pauseBtn);

        configBtn = new JButton(new ImageIcon(this.getClass().getResource("/images/perf_cfgtrace.gif")));
        configBtn.setToolTipText(PerfMonitorResource.CONFIG_TRACE);
        toolBar.add(configBtn);

        refreshBtn = new JButton(new ImageIcon(this.getClass().getResource("/images/perf_refresh.gif")));
        refreshBtn.setToolTipText(PerfMonitorResource.UPDATE_RECORD);
        refreshBtn.setEnabled(false);
        toolBar.add(refreshBtn);
    }

    /**
     * 设置事件监听器
     */
    public void addEventListener() {
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                on_close();
            }
        });

        // Resume is enabled only after pause has been pressed, and pause is enabled only after a
        // timer exists, so timer is non-null here.
        resumeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                timer.start();
                resumeBtn.setEnabled(false);
                pauseBtn.setEnabled(true);
            }
        });
        pauseBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                timer.stop();
                pauseBtn.setEnabled(false);
                resumeBtn.setEnabled(true);
            }
        });
        configBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showConfigTopDialog();
            }
        });
        refreshBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshPerfSql();
            }
        });
        topTable.addMouseListener(new MouseAdapter() {
            //当鼠标点击到JTable上改行时，下面的文件框需要显示选中行的语句及其它对应的代价时间等

            public void mouseClicked(MouseEvent e) {
                // Clears the text first, so clicks on empty space or before a kind is chosen leave
                // the area blank.
                sqlText.setText("");
                int r = topTable.getSelectedRow();
                //下面2种情况不需要对文本框进行修改
                //1.在JTable空白处点击
                if (r == -1)
                    return;
                //2.还没有选择TOP的TYPE时
                if (datatype == -1) {
                    return;
                }
                //TOP模式是MAXCOST或PLEEDCOST时
                if (datatype == 0) {
                    // Reads from the model rather than a local array, so the text matches what the
                    // table shows at the moment of the click.
                    String sql = (String) topModel.getValueAt(r, 1);
                    String t = (String) topModel.getValueAt(r, 2);
                    if (sql != null && t != null)
                        sqlText.setText(sql + "\n" + UniverLanguage.getString("TopDataFrame.waste") + t + UniverLanguage.getString("TopDataFrame.second"));

                } else if (datatype == 1 || datatype == 2) {
                    String sql = (String) topModel.getValueAt(r, 1);
                    if (sql != null)
                        sqlText.setText(sql);

                }
            }
        });

    }

    /**
     * 显示配置对话框并按所选类型启动定时器
     */
    private void showConfigTopDialog() {

        //显示配置对话框
        ConfigTopDataDialog dialog = new ConfigTopDataDialog(this, null, true);
        // The dialog's fields are read only after show returns.
        dialog.show();

        //用户点击了OK按钮
        if (dialog.isChanged()) {

            //如果上一个定时器在运行则要停住
            if (timer != null && timer.isRunning())
                timer.stop();
            //先判断一下数据的类型

            datatype = dialog.toptype;
            // Only kinds 0 to 2 index LOCAL_TITLES; -1 keeps the current title.
            if (datatype != -1)
                setTitle(PerfMonitorResource.TOPDATA_TAB_NAME + ": " + LOCAL_TITLES[datatype]);
            //只是打算看看 现在有哪些TOP的种类供选择
            if (datatype == -1) {

                // Kind -1 clears the table, and the buttons are disabled, so the timer cannot be
                // restarted until a new kind is chosen.
                repaintTopPane(datatype);

                //禁用所有的按钮选项
                resumeBtn.setEnabled(false);
                pauseBtn.setEnabled(false);
                refreshBtn.setEnabled(false);
            } else if (datatype == 0) {
                // The cost cap is sent to the server first and kept locally only if accepted; on
                // failure handleError runs and the timer is not started.
                if(conn.setTopCostSqlListLen(dialog.costNum)){
                	topCostSqlListLength = dialog.costNum;
                }else{
                	handleError();
                	return;
                }

                if (timer == null) {
                    // The timer is created once, with a 2000 ms interval and no initial delay, so
                    // the first refresh is immediate; each later start also fires at once, because
                    // start uses the initial delay.
                    timer = new Timer(DEFAULT_INTERVAL, new TimeWorker());
                    timer.setInitialDelay(0);
                    timer.start();
                } else {
                    timer.start();
                }

                resumeBtn.setEnabled(false);
                pauseBtn.setEnabled(true);
                refreshBtn.setEnabled(true);
            } else if (datatype == 1) {
            	// The frequency cap changes only what is displayed, so the data already collected
            	// in freqSqlData is kept.
            	topfreqSqlListLength = dialog.freqNum;
                if (timer == null) {
                    timer = new Timer(DEFAULT_INTERVAL, new TimeWorker());
                    timer.setInitialDelay(0);
                    timer.start();
                } else {
                    timer.start();
                }

                resumeBtn.setEnabled(false);
                pauseBtn.setEnabled(true);
                refreshBtn.setEnabled(true);	
                
            } else if (datatype == 2) {
            	// The per-session cap changes only what is displayed; sessions still keep up to
            	// the stored limit in setData.
            	toplastSqlListLength = dialog.lastNum;
                if (timer == null) {
                    timer = new Timer(DEFAULT_INTERVAL, new TimeWorker());
                    timer.setInitialDelay(0);
                    timer.start();
                } else {
                    timer.start();
                }

                resumeBtn.setEnabled(false);
                pauseBtn.setEnabled(true);
                refreshBtn.setEnabled(true);	
                
            }
        }
    }

    /**
     * Asks for confirmation with a message for the current kind, resets the server-side cost list
     * and the local list for the shown kind, then restarts polling.
     */
    private void refreshPerfSql() {
        String warning = "";
        if (datatype == 0)
            warning = UniverLanguage.getString("TopDataFrame.configRerunsql");//"运行时间最长的SQL 语句";
        if (datatype == 1)
            warning = UniverLanguage.getString("TopDateFrame.configFresql");//"运行次数最多的SQL 语句";
        if (datatype == 2)
            warning = UniverLanguage.getString("TopDateFrame.configLastsql");//"最新执行的SQL 语句";
        
        int result = JOptionPane.showConfirmDialog(this, warning, UniverLanguage.getString("TopDataFrame.warning"), JOptionPane.YES_NO_OPTION);
        //用户选择了OK选项
        if (result == JOptionPane.OK_OPTION) {
            if (timer != null && timer.isRunning())
                timer.stop();
            //重置队列
            if(! conn.setTopCostSqlListLen(0)){
            	handleError();
            	return;
            }else{
                if(!conn.setTopCostSqlListLen(topCostSqlListLength)){
                	handleError();
                	return;
                }
            }
            // The local counts of the shown type start again as well.
            if (datatype == 1)
                freqSqlData.clear();
            if (datatype == 2)
                lastSqlData.clear();
            if (timer == null) {
                timer = new Timer(DEFAULT_INTERVAL, new TimeWorker());
                timer.setInitialDelay(0);
                timer.start();
            } else {
                timer.start();
            }

        }


    }

    //CONNECTIONS
    private boolean createConnection() {
        // Opens a connection through the manager's registration; on failure it shows the
        // connection's message and returns false.
        conn = new DBAConnection(manager.getConnReg());
        conn.connect();
        if (!conn.isConnected()) {
            showErrorDialog(conn.getErrorMessage());
            return false;
        } else {
        	return true;

        }
    }

    /*
      * 假设目前选择的模式是MAXCOST，而在testFrame界面上又选择了另一种模式PLEEDCOST，这时，需要考虑两种模式是否可以共享数据，
      * 此外还需要考虑同一种模式下的一种情况，即进行condfig时，为了加快界面显示，就不用总去数据库刷新数据（去到数据库中产生数据）
      *
      */
    private void setData(int t) {
        //MAXCOST OR PLEEDCOST
        if (t == 0) {
            // The cost list is replaced as a whole on each tick, and only when kind 0 is active.
            costSqlData = conn.getTopCostSqlList();
        }
        //FREQ

        ArrayList freq_sql = conn.getSqlStatementListForFreq(manager.getSessionIDs());
        // +1 操作

        if (freq_sql != null) {
            // Frequency data is updated on every tick, whatever kind is shown; newly seen
            // statements are gathered in newFreqList.
            ArrayList newFreqList = new ArrayList();
            //检测此次获得的LAST SQL语句
            for (int i = 0; i < freq_sql.size(); i++) {
                int isNew = 0;

                LastSqlStatistics ls = (LastSqlStatistics) freq_sql.get(i);
                String s = ls.lastSql;
                long session_count = ls.sqlCount;

                for (int a = 0; a < freqSqlData.size(); a++) {
                    FreqSqlObj fso = (FreqSqlObj) freqSqlData.get(a);
                    //检测freqSqlData中的变量的session_sqlCount,判断是不是该sql语句已经计入过
                    //没计入,则+1
                    if (fso.sql.compareToIgnoreCase(s) == 0) {
                        // Matching is case-insensitive, and a count goes up only when the reported
                        // counter has grown; for example, stored 7 and reported 9 gives one more
                        // count and stores 9, while reported 9 again changes nothing.
                        if (fso.session_sqlCount < session_count) {
                            fso.count++;
                            fso.session_sqlCount = session_count;
                        }
                        isNew = 1;
                        break;
                    }
                }

                // New statements are appended only after the scan, so two equal statements in one
                // poll both become separate entries.
                if (isNew == 0) {
               	 newFreqList.add(new FreqSqlObj(1, s, session_count));
               }
            }

            //放在newFreqList里面的是新加入的语句
            for(int a=0; a < newFreqList.size(); a++)
            	freqSqlData.add(newFreqList.get(a));
            // Collections.sort is stable, so entries with equal counts keep their relative order.
            Collections.sort(freqSqlData,new FreqSqlComparator());
            ArrayList newList = new ArrayList();
            // At 200 or more entries only the first 200, the highest counts, are kept.
            if(freqSqlData.size()>=200){
            	//简单解决内存的占用量问题
            	for(int i=0;i<200;i++) newList.add(freqSqlData.get(i));
            	freqSqlData = newList;
            }

        }

        //LAST
        ArrayList last_sql = conn.getSqlStatementListForLast(manager.getSessionIDs());
        if (last_sql != null) {
        	 //处理每一个session 的last,依次在last session SQL lis 里面插入数据形成map
            for (int i = 0; i < last_sql.size(); i++) {
                int has_session = 0;
                SessionLastSqlStatistics ls = (SessionLastSqlStatistics) last_sql.get(i);

                // Looks for this session among the existing keys; has_session stays 0 when it is
                // not found.
                for (Iterator it = lastSqlData.keySet().iterator(); it.hasNext();) {
                    Integer o = (Integer) it.next();
                    if (ls.sessionID == o.intValue()) {
                        has_session = 1;
                        SessionSqlContentAndCount sca = (SessionSqlContentAndCount)lastSqlData.get(new Integer(ls.sessionID));
                        // 1 means append; a statement already in the session's list is appended
                        // again only when the reported counter exceeds the stored one, for example
                        // stored 5 and reported 6.
                        int sql_exit_type = 1 ;
                        for(int i2 = 0;i2 < sca.sessionSqlContent.size();i2++){
                        	if(ls.lastSql.compareToIgnoreCase((String)sca.sessionSqlContent.get(i2)) == 0){
                        		//相同语句处理方式相同
                               	sql_exit_type = (ls.sqlCount>sca.sessionSqlCount) ? 1 : 0;
                        		break;
                        	}
                         
                        }
                        if(sql_exit_type == 1){
                       	 // Up to 100 entries, the list is copied and extended, so it can reach 101
                       	 // entries; beyond that it shifts in place and keeps its size.
                       	 if(sca.sessionSqlContent.size()<=100){
                            	//未超过上限时直接追加
                            	ArrayList newSqlContent = new ArrayList();
                            	for(int i3 = 0; i3 < sca.sessionSqlContent.size() ; i3++){
                            		newSqlContent.add(sca.sessionSqlContent.get(i3));
                            	}
                            	newSqlContent.add(ls.lastSql);
                            	sca.sessionSqlContent = newSqlContent;
                            	sca.sessionSqlCount = ls.sqlCount;
                            	lastSqlData.put(new Integer(ls.sessionID) ,sca);
                        	}else{
                        		//按照类似fifo 形式迭加
                        		for(int i3 = 0; i3 < sca.sessionSqlContent.size()-1 ; i3++){
                        			// Moves every entry one place left, dropping the oldest, and
                        			// then writes the newest statement into the last place.
                        			sca.sessionSqlContent.set(i3, sca.sessionSqlContent.get(i3+1)); 
                        		}
                                sca.sessionSqlContent.set(sca.sessionSqlContent.size()-1, ls.lastSql);
                                sca.sessionSqlCount = ls.sqlCount;
                        	}
                       }
                        break;
                    }
                }

                // The first time a session is seen, it gets a one-statement list and the reported
                // counter.
                if (has_session == 0) {
                    ArrayList al = new ArrayList();
                    al.add(ls.lastSql);
                    lastSqlData.put(new Integer(ls.sessionID), new SessionSqlContentAndCount(al, ls.sqlCount));
                }


            }
        }
    }

    /**
     * TimeWorker : worker to update info
     */

    class TimeWorker implements ActionListener {
        /**
         * javax.swing.Timer fires on the Swing event thread, so the database calls in setData run
         * on that thread too.
         */
        public void actionPerformed(ActionEvent e) {
            setData(datatype);
            repaintTopPane(datatype);
        }
    }

    /**
     * Stops polling, releases the connection, clears the cost and frequency lists and disposes the
     * frame; it is called from on_close.
     */
    public void releaseResource(){
        if( timer != null && timer.isRunning()){
            timer.stop();
        }
        if(conn != null && conn.isConnected()){
            conn.releaseConnection(false);
        }
        if(costSqlData  != null){
            costSqlData.clear();
        }
        if(freqSqlData  != null){
            freqSqlData.clear();
        }
        this.dispose();
    }

    /**
     * Releases resources first, and then tells the manager that this window is gone.
     */
    private void on_close() {

        releaseResource();
        manager.killTopper();
    }
    /**
     * Returns -1 when no connection was created.
     */
    public int getSessionID() {
        if(conn == null)
        {
            return -1;
        }
        else
        {
            return conn.getSessionID();
        }
    }

    /**
     * if there is somet wrong in connecting db, show the error
     */

    private void handleError() {
        // The timer always stops; the error dialog and the close happen only when the connection
        // reports a message, otherwise the window stays open with polling stopped.
        if (timer != null) {
            timer.stop();
        }
        String errorStr;
        if (conn.getErrorMessage() != null) {
            errorStr = conn.getErrorMessage();
            showErrorDialog(errorStr);
            on_close();
        }
    }

    /**
     * shows dialog when error occurs
     */

    private void showErrorDialog(String errMsg) {
        JOptionPane.showMessageDialog(this, errMsg, PerfMonitorResource.ERROR,
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * count is the number of polls in which this statement's counter grew, and session_sqlCount is
     * the last counter seen; toString shows the count.
     */
    class FreqSqlObj {
        public long count;
        public String sql;
        public long session_sqlCount;

        public FreqSqlObj(long count, String sql, long session_sqlCount) {
            this.count = count;
            this.sql = sql;
            this.session_sqlCount = session_sqlCount;
        }

        public String toString() {
            return String.valueOf(count);
        }
    }

    /**
     * Orders entries by count from highest to lowest; any pair that is not two FreqSqlObj entries
     * compares as equal.
     */
    class FreqSqlComparator implements Comparator {
    public int compare(Object o1, Object o2) {
    if (o1 instanceof FreqSqlObj && o2 instanceof FreqSqlObj) {

    	FreqSqlObj fso1 = (FreqSqlObj) o1;
    	FreqSqlObj fso2 = (FreqSqlObj) o2;

      if (fso1.count > fso2.count)

          return -1;

      else if (fso1.count == fso2.count)

          return 0;
      else

    	  return 1;

        }
        else
            return 0;
    }

        /**
         * Reports every object as equal to this comparator.
         */
        public boolean equals(Object obj) {
            return true;
        }
    }
}
