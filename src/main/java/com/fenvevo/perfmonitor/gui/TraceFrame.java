/*
 * Shows a live trace window that polls numeric values over a DBAConnection on a Swing Timer and
 * keeps them in TRACE_OBJ_NUM TraceData slots, a slot being null while its item is deselected. The
 * traced items are bits in masks, split into three groups, and the config dialog, setData and
 * getWorkingTracersNum all map bits to slots through groupMax, maxMove and offset. Each tick
 * stores one sample per live slot at the shared ring index start, then repaints the TracePanel and
 * rebuilds the description table. After construction, startWork must be called to connect and
 * begin polling; on_close ends it.
 */
package com.fenvevo.perfmonitor.gui;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.perfmonitor.data.TraceData;
import com.fenvevo.perfmonitor.util.DBAConnection;
import com.fenvevo.perfmonitor.util.MonitorManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TraceFrame extends JFrame {
    /**
     * Polling period in milliseconds (one second) used until the interval dialog sets another.
     */
    private static final int DEFAULT_INTERVAL = 1000;
    /**
     * Ring capacity: each TraceData is created with this many samples, and start wraps to 0 after
     * SAMPLE_NUM - 1.
     */
    public static final int SAMPLE_NUM = 100;
    public static final int TRACE_OBJ_NUM = 12;
    /**
     * Values up to BASE are shown at scale 1:1; larger ones get 1:LEVELS[i]/BASE from getProp.
     */
    public static final long BASE = 100;
    /**
     * Filled by the static block below: LEVELS[0] stays 0, LEVELS[1] = 100, LEVELS[2] = 1000, and
     * so on up to LEVELS[16] = 10^17, which still fits in a long.
     */
    public static long[] LEVELS = new long[17];

    private MonitorManager manager;
    private Timer timer;
    private DBAConnection conn;

    //保存TraceData对象，长度为TRACE_OBJ_NUM
    private Vector tracers = new Vector(TRACE_OBJ_NUM);

    //定时监控时间(毫秒)
    private int interval = DEFAULT_INTERVAL;

    //当前存放TraceData数据的指针，共有SAMPLE_NUM个元素
    private int start = -1;

    //保存选中的TraceObject合成标志，每组一个整数
    private int[] masks = new int[]{0,0,0};

    //TraceObject可分为3组，含有下列变量
    //groupMax[] :组上界。用于确定某个TraceObject属于哪一组
    //maxMove[] :组最大移位数。即每组内的TraceObject个数
    //offset[] :组偏移量。主要和groupMax[]结合，分组遍历用
    //{0,1,2}   组编号
    //{2,4,6}   组最大移位位数
    //{2,6,12}  组上界
    //{0,2,6}   组编号偏移量
    public static int[] groupMax = new int[]{2,6,12};
    /**
     * maxMove[g] is the number of bits read from masks[g], and these counts add up to
     * TRACE_OBJ_NUM (2 + 4 + 6 = 12).
     */
    public static int[] maxMove = new int[]{2,4,6};
    /**
     * Bit k of masks[g] maps to slot k + offset[g]; for example bit 1 of masks[2] is slot 7, and
     * slot 7 finds group 2 as the first groupMax entry above it.
     */
    public static int[] offset = new int[]{0,2,6};

    private JPanel contentPane;
    private JPanel mainPane;
    private TracePanel tracePane;
    private JPanel statisticsPane;
    private JScrollPane descPane;
    private JTable descTable;
    private PropertyTableData descModel;
    private JToolBar toolBar;
    private JButton pauseBtn;
    private JButton resumeBtn;
    private JButton intervalBtn;
    private JButton resetBtn;
    private JButton configBtn;
    private JTextField maxTxt;
    private JTextField minTxt;
    private JTextField curTxt;
    private JTextField averageTxt;
    private ChooseIntervalDlg iDlg;
    private ConfigTraceDialog cDlg;


    /**
     * initTracers must run before anything calls tracers.set, since Vector.set only replaces
     * existing indexes; it fills all 12 slots with null.
     */
    public TraceFrame(MonitorManager manager) {
        this.manager = manager;
        initTracers();
        init();
        addEventListener();
    }

    /**
     * Opens a new connection, reporting failure in a dialog and returning false; on success the
     * zero initial delay makes the first sample come at once, then every interval ms.
     */
    public boolean startWork() {
        if (!createConnection()) {
            return false;
        }
        timer = new Timer(interval, new TimeWorker());
        timer.setInitialDelay(0);
        timer.start();
        return true;
    }

    private void init() {
        this.setSize(600, 600);
        this.setIconImage((new ImageIcon(getClass().getResource("/images/perf_trace.gif"))).getImage());
        this.setTitle(PerfMonitorResource.TRACE_TAB_NAME);
        Dimension dim = getToolkit().getScreenSize();
        // Centres the 600x600 window on the screen.
        setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);
        // Closing goes through the window listener to on_close, so the timer and connection are
        // released and the manager is told.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        //创建上部工具条
        createToolBar();
        //创建主面板MainPane
        createMainPane2();

        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(toolBar, BorderLayout.NORTH);
        contentPane.add(mainPane, BorderLayout.CENTER);
        MainFrame.oscarHelpBroker.enableHelpKey(getRootPane(),"trace");
    }

    private void createToolBar() {
        toolBar = new JToolBar();
        toolBar.setFloatable(false);

        resumeBtn = new JButton(new ImageIcon(getClass().getResource("/images/perf_resume.gif")));
        resumeBtn.setToolTipText(PerfMonitorResource.START_MONITOR);
        resumeBtn.setEnabled(false);
        toolBar.add(resumeBtn);
        pauseBtn = new JButton(new ImageIcon(getClass().getResource("/images/perf_stop.gif")));
        pauseBtn.setToolTipText(PerfMonitorResource.PAUSE_MONITOR);
        pauseBtn.setEnabled(false);
        toolBar.add(pauseBtn);
        intervalBtn = new JButton(new ImageIcon(getClass().getResource("/images/perf_clock.gif")));
        intervalBtn.setToolTipText(PerfMonitorResource.REFRESH_MONITOR);
        toolBar.add(intervalBtn);
        resetBtn = new JButton(new ImageIcon(getClass().getResource("/images/perf_reset.gif")));
        resetBtn.setToolTipText(PerfMonitorResource.RESET_MONITOR);
        resetBtn.setEnabled(false);
        toolBar.add(resetBtn);
        configBtn = new JButton(new ImageIcon(getClass().getResource("/images/perf_cfgtrace.gif")));
        configBtn.setToolTipText(PerfMonitorResource.CONFIG_TRACE);
        toolBar.add(configBtn);
    }

    /**
     * Stacks the trace panel, which takes all extra height, above the description table, which
     * keeps its preferred height.
     */
    private void createMainPane() {
        mainPane = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.gridheight = 1;
        gc.weightx = 1;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.BOTH;
        gc.anchor = GridBagConstraints.CENTER;
        createTracePanel();
        mainPane.add(tracePane, gc);

        gc.gridy = 1;
        gc.weighty = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        createDescPanel();
        mainPane.add(descPane, gc);
    }

    /**
     * The trace panel fills the centre and the description table sits below at its preferred
     * 600x200 size.
     */
    private void createMainPane2() {
        mainPane = new JPanel(new BorderLayout());
        createTracePanel();
        mainPane.add(tracePane, BorderLayout.CENTER);
        createDescPanel();
        mainPane.add(descPane, BorderLayout.SOUTH);
    }

    /**
     * Each call builds a fresh DBAConnection from the manager's registration and replaces conn.
     */
    private boolean createConnection() {
        conn = new DBAConnection(manager.getConnReg());
        conn.connect();
        if (!conn.isConnected()) {
            showErrorDialog(conn.getErrorMessage());
            return false;
        }
        return true;
    }

    /**
     * Builds four read-only fields (current, max, min, average) that take the window's background
     * colour.
     */
    private void createStatisticsPane() {
        Color bc = getBackground();

        statisticsPane = new JPanel();
        JLabel curLabel = new JLabel(UniverLanguage.getString("TraceFrame.current"));
        curLabel.setFont(PerfMonitorResource.myFont);
        statisticsPane.add(curLabel);
        curTxt = new JTextField(10);
        curTxt.setBackground(bc);
        curTxt.setEditable(false);
        statisticsPane.add(curTxt);

        JLabel maxLabel = new JLabel(UniverLanguage.getString("TraceFrame.max"));
        maxLabel.setFont(PerfMonitorResource.myFont);
        statisticsPane.add(maxLabel);
        maxTxt = new JTextField(10);
        maxTxt.setBackground(bc);
        maxTxt.setEditable(false);
        statisticsPane.add(maxTxt);

        JLabel minLabel = new JLabel(UniverLanguage.getString("TraceFrame.min"));
        minLabel.setFont(PerfMonitorResource.myFont);
        statisticsPane.add(minLabel);
        minTxt = new JTextField(10);
        minTxt.setBackground(bc);
        minTxt.setEditable(false);
        statisticsPane.add(minTxt);

        JLabel averageLabel = new JLabel(UniverLanguage.getString("TraceFrame.avarage"));
        averageLabel.setFont(PerfMonitorResource.myFont);
        statisticsPane.add(averageLabel);
        averageTxt = new JTextField(10);
        averageTxt.setBackground(bc);
        averageTxt.setEditable(false);
        statisticsPane.add(averageTxt);
    }

    private void addEventListener() {
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                on_close();
            }
        });

        // Resume reuses the existing timer and its interval; the toggled buttons make pause and
        // resume alternate.
        this.resumeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                timer.start();
                resumeBtn.setEnabled(false);
                pauseBtn.setEnabled(true);
            }
        });
        this.pauseBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                timer.stop();
                pauseBtn.setEnabled(false);
                resumeBtn.setEnabled(true);
            }
        });
        this.configBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showConfigTraceDialog();
            }
        });
        // An enabled pause button means monitoring was running, so status decides whether polling
        // resumes after server statistics are reset and every live slot is cleared; all buttons
        // stay disabled meanwhile.
        this.resetBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                timer.stop();
                boolean status = pauseBtn.isEnabled();
                resumeBtn.setEnabled(false);
                pauseBtn.setEnabled(false);
                resetBtn.setEnabled(false);
                intervalBtn.setEnabled(false);
                configBtn.setEnabled(false);
                conn.resetAllSessionStatistics();
                conn.resetAllStorageStatistics();
                TraceData tracer = null;
                for (int i = 0; i < tracers.size(); i++) {
                    tracer = (TraceData) tracers.get(i);
                    if (tracer != null) {
                        tracer.clear();
                    }
                }
                // restart sets start back to -1 so the next sample lands at ring index 0.
                restart();

                pauseBtn.setEnabled(status);
                resumeBtn.setEnabled(!status);
                resetBtn.setEnabled(true);
                intervalBtn.setEnabled(true);
                configBtn.setEnabled(true);
                if (status) {
                    timer.start();
                }
            }
        });
        this.intervalBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (showChooseIntervalDlg()) {
                    // Converts the dialog fields to milliseconds; 0 h, 1 min, 30 s gives (0 + 60 +
                    // 30) * 1000 = 90000.
                    interval = (iDlg.hours * 3600 + iDlg.minutes * 60 + iDlg.seconds) * 1000;
                    if (timer != null) {
                        timer.stop();
                        timer.setDelay(interval);
                        // The timer restarts only if monitoring was running, so a paused monitor
                        // stays paused with the new delay.
                        if (pauseBtn.isEnabled()) {
                            timer.start();
                        }
                    }
                }
            }
        });
    }

    /**
     * The modal dialog is built once with the current interval and reused, so it keeps its last
     * values; show blocks until it closes and changed tells whether a change was confirmed.
     */
    private boolean showChooseIntervalDlg() {
        if (iDlg == null) {
            iDlg = new ChooseIntervalDlg(this, true, interval);
        }
        iDlg.show();
        return iDlg.changed;
    }

    private void showConfigTraceDialog() {
        // A new modal dialog is built on each call; polling is stopped below before the slots are
        // updated.
        ConfigTraceDialog cDlg = new ConfigTraceDialog(this, null, true);
        cDlg.show();

        if (cDlg.isChanged()) {
            if (timer != null && timer.isRunning()) {
                timer.stop();
            }

            boolean changed = false;
            int[] olds = masks;
            masks = cDlg.getNewMasks();
            // hasTracer is computed after masks is replaced, so it tells whether the new selection
            // has any item.
            boolean hasTracer = (getWorkingTracersNum() != 0);
            //对所有suite进行扫描
            for (int group = 0; group < masks.length; group++) {
                int j;
                //对该suite中的所有Obj进行扫描，创建或释放TraceData空间
                for (int k = 0; k < maxMove[group]; k++) {
                    // Only flipped bits touch a slot: a newly set bit gets an empty TraceData of
                    // SAMPLE_NUM samples, a cleared bit sets its slot to null, and unchanged slots
                    // keep their history; bit 2 of group 1 maps to slot 2 + 2 = 4.
                    if ((masks[group] & (1 << k)) != (olds[group] & (1 << k))) {
                        changed = true;
                        j = k + offset[group];
                        if ((masks[group] & (1 << k)) != 0) {
                            tracers.set(j, new TraceData(SAMPLE_NUM));
                        } else {
                            tracers.set(j, null);
                        }

                    }
                }
            }

            //“有改变”且仍有选中的tracer
            if (changed && hasTracer) {
                tracePane.repaint();
                repaintDescPanel();
                // The connection and timer are created here when startWork has not yet created
                // them.
                if(timer == null){
                    if (!createConnection()) {
                        return;
                    }
                    timer = new Timer(interval, new TimeWorker());
                    timer.setInitialDelay(0);
                }
                timer.start();
                resumeBtn.setEnabled(false);
                pauseBtn.setEnabled(true);
                resetBtn.setEnabled(true);
            } else if(!hasTracer){//所有的tracers都deselected
                // With nothing selected the ring is reset and the timer, stopped above, stays
                // stopped with pause, resume and reset disabled.
                restart();
                resumeBtn.setEnabled(false);
                pauseBtn.setEnabled(false);
                resetBtn.setEnabled(false);
            } else if (!changed && timer != null){//“没有改变”
                // An unchanged selection starts the timer again.
                timer.start();
                resumeBtn.setEnabled(false);
                pauseBtn.setEnabled(true);
                resetBtn.setEnabled(true);
            }
        }
    }

    private void createTracePanel() {
        tracePane = new TracePanel(this);
    }

    private void createDescPanel() {
        descPane = new JScrollPane();
        descTable = new JTable();
        descTable.setBackground(Color.white);
        descTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        descTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        // Columns are built by hand so each gets the width, alignment and ColoredTableCellRenderer
        // from the model's column descriptors.
        descTable.setAutoCreateColumnsFromModel(false);
        // A single row of seven empty cells fills the table until a tracer exists.
        PropertyData[] propDatas = new PropertyData[1];
        Object[] values = new Object[]{"", "", "", "", "", "", ""};
        propDatas[0] = new PropertyData(values);
        descModel = new PropertyTableData(PerfMonitorResource.DESC_PANEL_TITLE, propDatas);
        descTable.setModel(descModel);

        int colCount = descModel.getColumnCount();
        for (int i = 0; i < colCount; i++) {
            DefaultTableCellRenderer renderer = new ColoredTableCellRenderer();
            renderer.setHorizontalAlignment(descModel.getColumn(i).getAlignment());
            TableColumn col = new TableColumn(i, descModel.getColumn(i).getWidth(), renderer, null);
            descTable.addColumn(col);
        }

        descPane.getViewport().add(descTable);
        descPane.setPreferredSize(new Dimension(600, 200));
    }

    /**
     * Called on each tick and after selection changes to refresh the table from the current slot
     * values.
     */
    private void repaintDescPanel() {
        //remove all columns from descTable
        TableColumnModel descTableColumnModel = descTable.getColumnModel();
        // Removes index 0 n times, because each removal shifts the remaining columns down.
        for (int i = 0, n = descTableColumnModel.getColumnCount(); i < n; i++) {
            descTableColumnModel.removeColumn(descTableColumnModel.getColumn(0));
        }

        // The model is refilled before the columns are rebuilt, so column count and widths follow
        // the new data.
        descModel.modifyData(PerfMonitorResource.DESC_PANEL_TITLE, getPropertyDatas());

        int colCount = descModel.getColumnCount();
        for (int i = 0; i < colCount; i++) {
            DefaultTableCellRenderer renderer = new ColoredTableCellRenderer();
            renderer.setHorizontalAlignment(descModel.getColumn(i).getAlignment());
            TableColumn col = new TableColumn(i, descModel.getColumn(i).getWidth(), renderer, null);
            descTable.addColumn(col);
        }

        // Fires a full-change event so the table rereads all rows and cells.
        descTable.tableChanged(new TableModelEvent(descModel));
        //repaint desc panel
        descTable.repaint();
    }

    /**
     * Builds one row per non-null slot in slot order, falling back to a single empty row when no
     * slot is live so the table never becomes empty.
     */
    private PropertyData[] getPropertyDatas() {
        ArrayList list = new ArrayList();
        TraceData tracer = null;
        for (int i = 0; i < tracers.size(); i++) {
            tracer = (TraceData) tracers.get(i);
            if (tracer != null) {
                Object[] values;
                String max, min, average, cur, prop;
                //第4项的数据以百万分之一为单位，比例固定为"1:1"
                if (i == 4) {
                    prop = "1:1";
                    double scaleFactor = 1E06;
                    max = String.valueOf(tracer.maxVal / scaleFactor);
                    min = String.valueOf(tracer.minVal / scaleFactor);
                    average = String.valueOf(tracer.averageVal / scaleFactor);
                    cur = String.valueOf(tracer.curVal / scaleFactor);
                } else {
                    max = String.valueOf(tracer.maxVal);
                    min = String.valueOf(tracer.minVal);
                    average = String.valueOf(tracer.averageVal);
                    cur = String.valueOf(tracer.curVal);
                    if (tracer.curVal <= BASE) {
                        prop = "1:1";
                    } else {
                        // For example curVal 5000 passes 100 and 1000 and stops at LEVELS[3] =
                        // 10000, giving "1:100".
                        prop = "1:" + String.valueOf(getProp(tracer.curVal));
                    }
                }

                // Seven cells: name, colour, scale, max, min, average and current. colors is
                // indexed by tracer slot, so it needs one entry per slot (12).
                values = new Object[]{PerfMonitorResource.TRACE_ITEM_NAMES[i], new ColorData(colors[i]), prop, max, min, average, cur};
                list.add(new PropertyData(values));
            }
        }
        if(list.size() == 0){
            PropertyData[] propDatas = new PropertyData[1];
            Object[] values = new Object[]{"","","","","","",""};
            propDatas[0] = new PropertyData(values);
            return propDatas;

        }
        return (PropertyData[]) list.toArray(new PropertyData[list.size()]);
    }

    private void showErrorDialog(String msg) {
        JOptionPane.showMessageDialog(this, msg, PerfMonitorResource.ERROR, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Runs on each timer tick on the Swing event thread: fetch, then redraw the graph and the
     * table.
     */
    class TimeWorker implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            setData();
            tracePane.repaint();
            repaintDescPanel();
        }
    }

    private void setData() {
        // The array is read with k in slot order, one value for each live slot whose mask bit is
        // set, so values are expected in that order; null means the fetch failed.
        long[] datas = conn.getTraceDatas(masks, getWorkingTracersNum(), manager.getSessionIDs());
        if (datas == null) {
            handleError();
        } else {
            int k = 0;
            TraceData tracer = null;
            // Advances the ring index shared by all slots: -1 becomes 0 on the first sample, and
            // after 99 it wraps to 0.
            start = (start < SAMPLE_NUM - 1) ? start + 1 : 0;
            for (int i = 0; i < tracers.size(); i++) {
                tracer = (TraceData) tracers.get(i);
                if (tracer != null) {
                    for (int j = 0; j < groupMax.length; j++) {
                        // The first group whose upper bound exceeds i owns slot i, and its bit is
                        // i - offset[j]; break stops later groups being checked.
                        if(i < groupMax[j]){
                            if ((masks[j] & (1 << (i - offset[j]))) != 0) {
                                tracer.setTraceData(datas[k++],start);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts set bits among the low maxMove[g] bits of each group; masks {3, 0, 1} gives 2 + 0 + 1
     * = 3.
     */
    private int getWorkingTracersNum() {
        int count = 0;
        for (int group = 0; group < masks.length; group++) {
            for (int k = 0; k < maxMove[group]; k++) {
                if ((masks[group] & (1 << k)) != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns LEVELS[i] / BASE for the smallest level not below cur; for example, cur = 250 gives
     * LEVELS[2] = 1000 and a scale of 10. It is called only with cur > BASE, so LEVELS[2] is the
     * first level that can match. A cur above LEVELS[16] gives 0.
     */
    private long getProp(long cur) {
        long prop = 0;
        for (int i = 1; i < LEVELS.length; i++) {
            if (cur <= LEVELS[i]) {
                prop = LEVELS[i] / BASE;
                break;
            }
        }
        return prop;
    }

    private void initTracers() {
        for (int i = 0; i < TRACE_OBJ_NUM; i++) {
            tracers.add(null);
        }
    }

    /**
     * Also repaints so the graph and table show the cleared state.
     */
    private void restart() {
        start = -1;
        tracePane.repaint();
        repaintDescPanel();
    }

    /**
     * A failed fetch pauses polling and allows resume; if the connection reports a message it is
     * shown and the window closes, otherwise it stays paused.
     */
    private void handleError() {
        timer.stop();
        pauseBtn.setEnabled(false);
        resumeBtn.setEnabled(true);
        if (conn.getErrorMessage() != null) {
            showErrorDialog(conn.getErrorMessage());
            on_close();
        }
    }

    /**
     * The manager is told only after the timer, connection and window are released.
     */
    private void on_close() {
        releaseResource();
        manager.killTracer();
    }

    /**
     * After this the slot list is empty and the window is disposed.
     */
    public void releaseResource() {
        if (timer != null && timer.isRunning()) {
            timer.stop();
        }
        if (conn != null && conn.isConnected()) {
            conn.releaseConnection(false);
        }
        tracers.clear();
        dispose();
    }

    /**
     * These getters return the frame's own Vector and array, not copies; masks is replaced by the
     * config dialog, so a caller holding the old array will not see later selections.
     */
    public Vector getTracers() {
        return tracers;
    }

    public int getStart() {
        return start;
    }

    public int[] getMasks() {
        return masks;
    }

    /**
     * Returns -1 before any connection has been made.
     */
    public int getSessionID() {
        if (conn == null) {
            return -1;
        }
        return conn.getSessionID();
    }


    public static void main(String[] args) {

    }

    //Color Array for displaying different TraceData
    static Color[] colors = {
            Color.blue,
            new Color(255, 128, 64),
            Color.green,
            Color.cyan,
            Color.red,
            Color.yellow,
            Color.gray,
            Color.magenta,
            Color.white,
            new Color(0, 128, 128),
            new Color(128, 128, 64),
            new Color(128, 0, 128)
    };

    //LEVELS[i] = BASE * 10^(i-1)，用于计算显示比例
    static {
        // The inner loop multiplies by 10 i - 1 times: i = 1 gives 100, i = 3 gives 100 * 10 * 10
        // = 10000.
        for (int i = 1; i < LEVELS.length; i++) {
            LEVELS[i] = BASE;
            for (int j = 0; j < i - 1; j++) {
                LEVELS[i] *= 10;
            }
        }
    }

}
