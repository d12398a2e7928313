/*
 * Builds, once at class load, every text the performance monitor GUI shows: window and menu
 * titles, button and dialog captions, error messages, tree node and tab names, and the header and
 * row arrays of its description tables. It takes the shared system-info singleton, keeps its image
 * path and language glossary, then looks each text up by key through that glossary in declaration
 * order. There are no methods; other classes read the public static fields directly. Java runs
 * static initializers top to bottom, so the glossary field must stay above every lookup, and each
 * text is whatever the glossary returned when this class was first initialized.
 */
package com.fenvevo.perfmonitor.gui;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverSystemInfo;

import java.awt.Font;

/**
 * Holder of static fields only; its first active use runs the whole initializer, so one failing
 * lookup ends in ExceptionInInitializerError, and later uses of the class then throw
 * NoClassDefFoundError.
 */
public class PerfMonitorResource {
	/**
	 * Must be the first field: IMG_PATH and glossary below read it during the same static
	 * initialization, and a null here would fail both of them.
	 */
	private static UniverSystemInfo systemInfo=UniverSystemInfo.getInstance();
	/**
	 * Dialog is a logical font the JDK always maps to some installed face, so this plain 12-point
	 * font exists on any platform; java.awt.Font is immutable, so one shared instance serves every
	 * package class.
	 */
	static Font myFont = new Font("Dialog", Font.PLAIN, 12);
	/**
	 * Read once from the system-info singleton at class load, so a later change to the image path
	 * there is not seen through this field.
	 */
	static String IMG_PATH = systemInfo.getImagePath();
	/**
	 * Every getString call below goes through this field. Moving it under any lookup would leave
	 * it null when that lookup runs and throw NullPointerException during class initialization.
	 */
	static UniverLanguage glossary = systemInfo.getUL();

	/**
	 * Uppercase keys such as this one are looked up exactly as written; the keys prefixed
	 * "PerfMonitorResource." further down belong to a second naming scheme in the same glossary.
	 */
	public static final String FRAME_TITLE = glossary.getString("FRAME_TITLE");
	public static final String ROOT_INIT_NAME = glossary.getString("ROOT_INIT_NAME");

	/**
	 * Top-level menu captions; the item captions that follow are the entries those menus hold.
	 */
	public static final String SYS_MENU_NAME = glossary.getString("SYS_MENU_NAME");
	public static final String NVG_MENU_NAME = glossary.getString("NVG_MENU_NAME");
	public static final String CFG_MENU_NAME = glossary.getString("CFG_MENU_NAME");
	public static final String HELP_MENU_NAME = glossary.getString("HELP_MENU_NAME");

	/**
	 * Help and exit item captions, grouped with the system and help menus above.
	 */
	public static final String HELP_ITEM_NAME = glossary.getString("HELP_ITEM_NAME");
	public static final String EXIT_ITEM_NAME = glossary.getString("EXIT_ITEM_NAME");

	/**
	 * Captions for connect, language, disconnect, refresh and about items; the connect, disconnect
	 * and refresh buttons further down read separate keys, so menu and button wording can differ.
	 */
	public static final String CONN_ITEM_NAME = glossary.getString("CONN_ITEM_NAME");
	public static final String LANG_ITEM_NAME = glossary.getString("LANG_ITEM_NAME");
	public static final String DISCONN_ITEM_NAME = glossary.getString("DISCONN_ITEM_NAME");
	public static final String REFRESH_ITEM_NAME = glossary.getString("REFRESH_ITEM_NAME");
	public static final String ABOUT_ITEM_NAME = glossary.getString("ABOUT_ITEM_NAME");

	/**
	 * Toolbar button captions; CONNDIG_CONN_BTN_NAME in the connection dialog reads the same
	 * CONN_BTN_NAME key, so both always show identical text.
	 */
	public static final String CONN_BTN_NAME = glossary.getString("CONN_BTN_NAME");
	public static final String DISCONN_BTN_NAME = glossary.getString("DISCONN_BTN_NAME");
	public static final String REFRESH_BTN_NAME = glossary.getString("REFRESH_BTN_NAME");

	/**
	 * Buttons for switching table or chart view, explaining and setting parameters.
	 */
	public static final String TABLECHART_BTN_NAME = glossary.getString("TABLECHART_BTN_NAME");
	public static final String EXPLAIN_BTN_NAME = glossary.getString("EXPLAIN_BTN_NAME");
	public static final String PARM_BTN_NAME = glossary.getString("PARM_BTN_NAME");
	
	/**
	 * First lookup using the "PerfMonitorResource." prefixed key style; everything else in this
	 * block still uses bare keys.
	 */
	public static final String ENTER_BTN_NAME = glossary.getString("PerfMonitorResource.enterBtn");

	/**
	 * Caption and body of the exit confirmation dialog, kept as a pair.
	 */
	public static final String EXIT_DLG_CAP = glossary.getString("EXIT_DLG_CAP");
	public static final String EXIT_DLG_CONTENT = glossary.getString("EXIT_DLG_CONTENT");

	/**
	 * Error title and messages. CONNDIG_ERROR reads the same ERROR key, so the two fields always
	 * hold equal strings.
	 */
	public static final String ERROR = glossary.getString("ERROR");
	public static final String DB_NOT_EXIST = glossary.getString("DB_NOT_EXIST");
	public static final String TABLE_NOT_EXIST = glossary.getString("TABLE_NOT_EXIST");
	public static final String CONN_REFUSE = glossary.getString("CONN_REFUSE");
	public static final String NO_CELL_SELECTED = glossary.getString("NO_CELL_SELECTED");
	public static final String NO_DBDATANODE_SELECTED = glossary.getString("NO_DBDATANODE_SELECTED");
	public static final String UNCONNECTED = glossary.getString("UNCONNECTED");
	public static final String ERR_NONODE_MONITORED = glossary.getString("ERR_NONODE_MONITORED");
	public static final String ERR_NOOBJ_PARMED = glossary.getString("ERR_NOOBJ_PARMED");
	public static final String ERR_NOOBJ_EXPLAINED = glossary.getString("ERR_NOOBJ_EXPLAINED");
	public static final String ERR_MAX_MONITORED = glossary.getString("ERR_MAX_MONITORED");

	/**
	 * Tree node names, one per monitor view; each has a matching tab name in the next block at the
	 * same position, HOST to HOST, MONITOR to MONITOR, and so on.
	 */
	public static final String HOST_NODE_NAME = glossary.getString("PerfMonitorResource.hostNode");
	public static final String MONITOR_NODE_NAME = glossary.getString("PerfMonitorResource.monitorNode");
	public static final String SESSION_NODE_NAME = glossary.getString("PerfMonitorResource.sessionNode");
	/**
	 * A literal rather than a lookup, so this node reads SQL in every language. Being a static
	 * final String set from a constant, the compiler inlines it into callers, and reading it does
	 * not trigger initialization of this class.
	 */
	public static final String SQL_NODE_NAME = "SQL";
	public static final String TRANSLOCK_NODE_NAME = glossary.getString("PerfMonitorResource.translockNode");
	public static final String BUFFER_NODE_NAME = glossary.getString("PerfMonitorResource.bufferNode");
	/**
	 * Same as SQL_NODE_NAME: a compile-time constant, identical in all languages and inlined where
	 * used.
	 */
	public static final String IO_NODE_NAME = "I/O";
	public static final String MEMORY_NODE_NAME = glossary.getString("PerfMonitorResource.memoryNode");
	public static final String TRACE_NODE_NAME = glossary.getString("PerfMonitorResource.traceNode");
	public static final String DEADLOCK_NODE_NAME = glossary.getString("PerfMonitorResource.deadlockNode");
	public static final String EXPLAIN_NODE_NAME = glossary.getString("PerfMonitorResource.explainNode");
	public static final String TOPDATA_NODE_NAME = glossary.getString("PerfMonitorResource.topDataNode");

	/**
	 * Tab captions. Unlike the SQL and I/O node names, SQL_TAB_NAME and IO_TAB_NAME are looked up,
	 * so a tab can be translated while its tree node stays the literal text.
	 */
	public static final String HOST_TAB_NAME = glossary.getString("PerfMonitorResource.hostTab");
	public static final String MONITOR_TAB_NAME = glossary.getString("PerfMonitorResource.monitorTab");
	public static final String SESSION_TAB_NAME = glossary.getString("PerfMonitorResource.sessionTab");
	public static final String SQL_TAB_NAME = glossary.getString("PerfMonitorResource.SQLTab");
	public static final String TRANSLOCK_TAB_NAME = glossary.getString("PerfMonitorResource.translockTab");
	public static final String BUFFER_TAB_NAME = glossary.getString("PerfMonitorResource.bufferTab");
	public static final String IO_TAB_NAME = glossary.getString("PerfMonitorResource.IOTab");
	public static final String MEMORY_TAB_NAME = glossary.getString("PerfMonitorResource.memoryTab");
	public static final String TRACE_TAB_NAME = glossary.getString("PerfMonitorResource.traceTab");
	public static final String DEADLOCK_TAB_NAME = glossary.getString("PerfMonitorResource.deadLockTab");
	public static final String EXPLAIN_TAB_NAME = glossary.getString("PerfMonitorResource.explainTab");
	public static final String TOPDATA_TAB_NAME = glossary.getString("PerfMonitorResource.topDataTab");

	/**
	 * Two-column header of the description tables; each row of the *_DESC arrays below has two
	 * entries, matching this width.
	 */
	public static final String[] DESC_TABLE_TITLE = {
		glossary.getString("PerfMonitorResource.project"),
		glossary.getString("PerfMonitorResource.descrip")};
	/**
	 * Two-column header of the common data tables, target followed by obtained value.
	 */
	public static final String[] COMM_TABLE_TITLE = { 
		glossary.getString("PerfMonitorResource.target"),	//目标
		glossary.getString("PerfMonitorResource.getNum")};	//取得值
	/**
	 * Four rows for the host description table. Every row reads the same key twice, so both
	 * columns show identical text; HOST_DESC_X repeats the four labels in a one-dimensional form.
	 */
	public static String[][] HOST_DESC = {
		{glossary.getString("PerfMonitorResource.dataRun"),
			glossary.getString("PerfMonitorResource.dataRun")},	//系统数据
		{glossary.getString("PerfMonitorResource.functionData"),
			glossary.getString("PerfMonitorResource.functionData")},	//功能数据
		{glossary.getString("PerfMonitorResource.deadLock"),
			glossary.getString("PerfMonitorResource.deadLock")},	//死锁
		{glossary.getString("PerfMonitorResource.execPlan"),
			glossary.getString("PerfMonitorResource.execPlan")}};	//执行计划
	/**
	 * Five rows, each reading one key twice. MONITOR_DESC_X holds five labels at the same
	 * positions, though its third and fourth entries read the transAndLockMonitor and bufferInfo
	 * keys instead of translateMonitor and cache.
	 */
	public static String[][] MONITOR_DESC = {
		{glossary.getString("PerfMonitorResource.sessionMonitor"),
			glossary.getString("PerfMonitorResource.sessionMonitor")},	//会话监控
		{glossary.getString("PerfMonitorResource.SQLMonitor"),
			glossary.getString("PerfMonitorResource.SQLMonitor")},	//SQL监控
		{glossary.getString("PerfMonitorResource.translateMonitor"),
			glossary.getString("PerfMonitorResource.translateMonitor")},	//事务监控
		{glossary.getString("PerfMonitorResource.cache"),
			glossary.getString("PerfMonitorResource.cache")},	//缓存
		{glossary.getString("PerfMonitorResource.IOInfo"),
			glossary.getString("PerfMonitorResource.IOInfo")}};	//I/O信息
	/**
	 * Five two-column rows. Three rows use different keys for label and description, for example
	 * currentLoginUser beside currentLoginUserName, so those columns can differ after translation.
	 */
	public static String[][] SESSION_DESC = {
		{glossary.getString("PerfMonitorResource.sessionID"),
			glossary.getString("PerfMonitorResource.sessionID")},	//会话标识符
		{glossary.getString("PerfMonitorResource.currentLoginUser"),
			glossary.getString("PerfMonitorResource.currentLoginUserName")},	//当前登录用户
		{glossary.getString("PerfMonitorResource.currentUser"),
			glossary.getString("PerfMonitorResource.currentUserName")},	//当前用户
		{glossary.getString("PerfMonitorResource.loginTime"),
			glossary.getString("PerfMonitorResource.loginTime")},	//登录时间
		{glossary.getString("PerfMonitorResource.currentApp"),
			glossary.getString("PerfMonitorResource.currentAppName")}};	//当前应用程序
	/**
	 * Three rows: session ID, latest statement, current statement, each row a label key followed
	 * by a description key; SQL_DESC_X lists the same three labels.
	 */
	public static String[][] SQL_DESC = {
		{glossary.getString("PerfMonitorResource.sessionID"),
			glossary.getString("PerfMonitorResource.sessionID")},	//会话标识符
		{glossary.getString("PerfMonitorResource.latestSQL"),
			glossary.getString("PerfMonitorResource.newSQL")},		//最新语句
		{glossary.getString("PerfMonitorResource.currentSQL"),
			glossary.getString("PerfMonitorResource.execSQL")}};//当前正在执行的SQL语句
	/**
	 * Five rows for the buffer table, while BUFFER_DESC_X holds six labels, adding a data file
	 * write entry. The fourth row's label and description come from different keys, buffuerHitRate
	 * and bufferHitRate, each looked up exactly as spelled.
	 */
	public static String[][] BUFFER_DESC = {
		{glossary.getString("PerfMonitorResource.bufferReader"),
			glossary.getString("PerfMonitorResource.bufferReader")},	//缓存读
		{glossary.getString("PerfMonitorResource.bufferWriter"),
			glossary.getString("PerfMonitorResource.bufferWriter")},	//缓存写
		{glossary.getString("PerfMonitorResource.dataFileReader"),
			glossary.getString("PerfMonitorResource.trueDataFile")},	// 数据文件读
		{glossary.getString("PerfMonitorResource.buffuerHitRate"),
			glossary.getString("PerfMonitorResource.bufferHitRate")},	//缓存命中率
		{glossary.getString("PerfMonitorResource.bufferSize"),
			glossary.getString("PerfMonitorResource.pageCount")}};		//页数
	/**
	 * Eight rows in three read and write pairs for data, log and control files, then buffer read
	 * and write. Each row reads one key twice; IO_DESC_X lists the eight in the same order using
	 * the "(block)" key variants.
	 */
	public static String[][] IO_DESC = {
		{glossary.getString("PerfMonitorResource.dataFileRead"),
			glossary.getString("PerfMonitorResource.dataFileRead")},	//数据文件读
		{glossary.getString("PerfMonitorResource.dataFileWrite"),
			glossary.getString("PerfMonitorResource.dataFileWrite")},	//数据文件写
		{glossary.getString("PerfMonitorResource.logFileRead"),
			glossary.getString("PerfMonitorResource.logFileRead")},		//日志文件读
		{glossary.getString("PerfMonitorResource.logFileWrite"),
			glossary.getString("PerfMonitorResource.logFileWrite")},	//日志文件写
		{glossary.getString("PerfMonitorResource.ctrFileRead"),
			glossary.getString("PerfMonitorResource.ctrFileRead")},		//控制文件读
		{glossary.getString("PerfMonitorResource.ctrFileWrite"),
			glossary.getString("PerfMonitorResource.ctrFileWrite")},	//控制文件写
		{glossary.getString("PerfMonitorResource.bufferRead"),
			glossary.getString("PerfMonitorResource.bufferRead")},		//缓存读
		{glossary.getString("PerfMonitorResource.bufferWrite"),
			glossary.getString("PerfMonitorResource.bufferWrite")}};	//缓存写
	/**
	 * Six rows in the same order as TRANSLOCK_DESC_X: session, current transaction, held locks,
	 * past locks, commits, rollbacks. The first row's description key is seesionID, which is
	 * separate from the sessionID key used for its label.
	 */
	public static String[][] TRANSLOCK_DESC = {
		{glossary.getString("PerfMonitorResource.sessionID"),
			glossary.getString("PerfMonitorResource.seesionID")},							//会话标识符
		{glossary.getString("PerfMonitorResource.currentTranID"),
			glossary.getString("PerfMonitorResource.currentTranID")},		//当前事务ID号
		{glossary.getString("PerfMonitorResource.hasLock"),
			glossary.getString("PerfMonitorResource.hasLocks")},//当前获得的锁
		{glossary.getString("PerfMonitorResource.getLock"),
			glossary.getString("PerfMonitorResource.getLocks")},//过去获得的锁
		{glossary.getString("PerfMonitorResource.commitCount"),
			glossary.getString("PerfMonitorResource.commitedCounts")},//提交事务次数
		{glossary.getString("PerfMonitorResource.backCounts"),
			glossary.getString("PerfMonitorResource.backedCounts")}};      //回滚事务次数
	/**
	 * Four rows; the SQL and I/O rows are literals in both columns, like the SQL and I/O node
	 * names, while session and buffer go through the glossary.
	 */
	public static String[][] TRACE_DESC =
	{
		{glossary.getString("PerfMonitorResource.session"),
			glossary.getString("PerfMonitorResource.session")},		// 会话
		{"SQL", "SQL"},
		{glossary.getString("PerfMonitorResource.buffer"),
			glossary.getString("PerfMonitorResource.buffer")},		//缓存
		{"I/O", "I/O"}	};										//I/O
	/**
	 * Six rows in two groups, split by blank lines: the waiting lock (transaction, lock ID, mode),
	 * then the session and statement side. The rows at index 3 and 5 are built from the same two
	 * keys, so they hold equal text.
	 */
	public static String[][] DEADLOCK_DESC =
	{
		{glossary.getString("PerfMonitorResource.transID"),
			glossary.getString("PerfMonitorResource.transID")},					//事务标识符
		{glossary.getString("PerfMonitorResource.lockID"),
			glossary.getString("PerfMonitorResource.willLockID")},					//等待获得的锁的Id
		{glossary.getString("PerfMonitorResource.lockMode"),
			glossary.getString("PerfMonitorResource.lockModeRW")},					//锁的模式

		{glossary.getString("PerfMonitorResource.sessionID"),
			glossary.getString("PerfMonitorResource.connSessionID")},			//等待事务的会话标识符
		{glossary.getString("PerfMonitorResource.currentSQL"),
			glossary.getString("PerfMonitorResource.execSQL")},			//正在执行SQL

		{glossary.getString("PerfMonitorResource.sessionID"),
			glossary.getString("PerfMonitorResource.connSessionID")}		//等待事务的会话标识符
	};
	/**
	 * Single row for the execution plan view, label and description both from the execPlan key,
	 * which HOST_DESC and HOST_DESC_X also read.
	 */
	public static String[][] EXPLAIN_DESC = {
		{glossary.getString("PerfMonitorResource.execPlan"),
			glossary.getString("PerfMonitorResource.execPlan")}};

	//////////////////////////////////////////////////////////////////////
	// 描述表x轴置名
	//////////////////////////////////////////////////////////////////////
	public static String[] HOST_DESC_X = {
				glossary.getString("PerfMonitorResource.runInfo"),	//运行信息
				glossary.getString("PerfMonitorResource.traceAndCal"),	//跟踪数据
				glossary.getString("PerfMonitorResource.deadLockAndUnlock"),
				glossary.getString("PerfMonitorResource.execPlan")};
	/**
	 * Column labels for the monitor view, five entries in MONITOR_DESC row order; HOST_DESC_X
	 * above follows the same pattern with four labels.
	 */
	public static String[] MONITOR_DESC_X = {
			glossary.getString("PerfMonitorResource.sessionMonitor"),
			glossary.getString("PerfMonitorResource.SQLMonitor"),
			glossary.getString("PerfMonitorResource.transAndLockMonitor"),
			glossary.getString("PerfMonitorResource.bufferInfo"),
			glossary.getString("PerfMonitorResource.IOInfo")};
	/**
	 * Seven column labels for the session view: ID, login user, effective user, login time,
	 * protocol type, application and memory space.
	 */
	public static String[] SESSION_DESC_X = {
		glossary.getString("PerfMonitorResource.sessionID"),
		glossary.getString("PerfMonitorResource.loginUser"),
		glossary.getString("PerfMonitorResource.effectUser"),
		glossary.getString("PerfMonitorResource.loginTime"),
		glossary.getString("PerfMonitorResource.protocolType"),
		glossary.getString("PerfMonitorResource.execApp"),
		glossary.getString("PerfMonitorResource.memorySpace")};
	/**
	 * Six labels: the first six of SESSION_DESC_X minus memory space, read through execLoginUser
	 * and execEffectUser keys for the user columns.
	 */
	public static String[] SESSION_DESC_Y = {
		glossary.getString("PerfMonitorResource.sessionID"),
		glossary.getString("PerfMonitorResource.execLoginUser"),		//执行者登录用户
		glossary.getString("PerfMonitorResource.execEffectUser"),	//执行者有效用户
		glossary.getString("PerfMonitorResource.loginTime"),
		glossary.getString("PerfMonitorResource.protocolType"),	//协议类型
		glossary.getString("PerfMonitorResource.execApp")};		//执行应用程序

	/**
	 * Three labels, in the same order as the SQL_DESC rows.
	 */
	public static String[] SQL_DESC_X = {
		glossary.getString("PerfMonitorResource.sessionID"),	//会话标识符
		glossary.getString("PerfMonitorResource.latestSQL"),	//最新语句
		glossary.getString("PerfMonitorResource.currentSQL")};	//当前执行的语句
	/**
	 * Six labels: buffer read and write, data file read and write, hit rate and size in pages. The
	 * last key includes "(page)", and parentheses are part of the lookup key.
	 */
	public static String[] BUFFER_DESC_X = {
				glossary.getString("PerfMonitorResource.bufferReadeBlock"),			//缓存读
				glossary.getString("PerfMonitorResource.bufferWriteBlock"),			//缓存写
				glossary.getString("PerfMonitorResource.dataFileReadBlock"),		// 数据文件读
				glossary.getString("PerfMonitorResource.dataFileWriteBlock"),
				glossary.getString("PerfMonitorResource.bufferHitRate"),			//缓存命中率
				glossary.getString("PerfMonitorResource.bufferSize(page)")};        //缓存大小（页）

	/**
	 * Eight labels whose keys end in "(block)"; these are distinct keys from the plain
	 * dataFileRead and similar ones used by IO_DESC and TRACE_ITEM_NAMES.
	 */
	public static String[] IO_DESC_X = {
				glossary.getString("PerfMonitorResource.dataFileRead(block)"),
				glossary.getString("PerfMonitorResource.dataFileWrite(block)"),
				glossary.getString("PerfMonitorResource.logFileRead(block)"),
				glossary.getString("PerfMonitorResource.logFileWrite(block)"),
				glossary.getString("PerfMonitorResource.ctrFileRead(block)"),
				glossary.getString("PerfMonitorResource.ctrFileWrite(block)"),
				glossary.getString("PerfMonitorResource.bufferRead(block)"),
				glossary.getString("PerfMonitorResource.bufferWrite(block)")};

	/**
	 * Six labels matching TRANSLOCK_DESC row order, read through their own keys such as
	 * currentHasLocks and commitTranCount.
	 */
	public static String[] TRANSLOCK_DESC_X = {
		glossary.getString("PerfMonitorResource.sessionID"),
		glossary.getString("PerfMonitorResource.currentTranID"),
		glossary.getString("PerfMonitorResource.currentHasLocks"),//当前获得的锁
		glossary.getString("PerfMonitorResource.historyGetLocks"),//过去获得的锁
		glossary.getString("PerfMonitorResource.commitTranCount"),//提交事务数
		glossary.getString("PerfMonitorResource.backTranCount")};      //回滚事务数

	/**
	 * Six memory-space columns: name, parent, first left child, right, all, and memory space. The
	 * last key is the same one SESSION_DESC_X ends with.
	 */
	public static String[] MEMORY_DESC_X = {
		glossary.getString("PerfMonitorResource.memorySpaceName"),
		glossary.getString("PerfMonitorResource.parentMemorySpace"),	//父存储空间
		glossary.getString("PerfMonitorResource.FirstLeftSonMemorySpace"),		//第一个左子存储空间
		glossary.getString("PerfMonitorResource.rightMemorySpace"),	//右存储空间
		glossary.getString("PerfMonitorResource.AllMemorySpace"),
		glossary.getString("PerfMonitorResource.memorySpace")};
	/**
	 * Four labels matching TRACE_DESC; SQL and I/O are literals here too.
	 */
	public static String[] TRACE_DESC_X =
	{
		glossary.getString("PerfMonitorResource.session"),		// 会话
		"SQL",
		glossary.getString("PerfMonitorResource.buffer"),		//缓存
		"I/O"		//I/O
	};
	/**
	 * Six labels in DEADLOCK_DESC order, again with equal entries at index 3 and 5. The first uses
	 * the tranID key, while DEADLOCK_DESC and DEADLOCK_TITLES use transID.
	 */
	public static String[] DEADLOCK_DESC_X = {
		glossary.getString("PerfMonitorResource.tranID"),
		glossary.getString("PerfMonitorResource.lockID"),
		glossary.getString("PerfMonitorResource.lockMode"),

		glossary.getString("PerfMonitorResource.sessionID"),
		glossary.getString("PerfMonitorResource.currentSQL"),
		glossary.getString("PerfMonitorResource.sessionID")
		};

	/**
	 * Jagged array: row 0 has three labels (serial number, SQL, elapsed seconds), rows 1 and 2
	 * have two (serial number, SQL). Code reading a row must use that row's own length, since
	 * indexing [1][2] throws ArrayIndexOutOfBoundsException.
	 */
	public static String[][] TOP_DATA_DESC_X = {
		{glossary.getString("PerfMonitorResource.ser"),	//序号
			"SQL",
			glossary.getString("PerfMonitorResource.waste(second)")}, {glossary.getString("PerfMonitorResource.ser"), "SQL"}, {glossary.getString("PerfMonitorResource.ser"), "SQL"} };

	//////////////////////////////////////////////////////////////////////
	// 连接对话框
	//////////////////////////////////////////////////////////////////////
	public static final String CONN_DLG_TITLE = glossary.getString("CONN_DLG_TITLE");
	/**
	 * Connection dialog field labels: address, port, user and password, then the OS verification
	 * option.
	 */
	public static final String ADDR_LAB_NAME = glossary.getString("ADDR_LAB_NAME");
	public static final String PORT_LAB_NAME = glossary.getString("PORT_LAB_NAME");
	public static final String USER_LAB_NAME = glossary.getString("USER_LAB_NAME");
	public static final String PWD_LAB_NAME = glossary.getString("PWD_LAB_NAME");
	public static final String OS_VERIFY = glossary.getString("OS_VERIFY");
	/**
	 * Reads CONN_BTN_NAME, the key CONN_BTN_NAME above reads, so the dialog button and toolbar
	 * button share one translation.
	 */
	public static final String CONNDIG_CONN_BTN_NAME = glossary.getString("CONN_BTN_NAME");
	public static final String CANCEL_BTN_NAME = glossary.getString("CANCEL_BTN_NAME");
	/**
	 * Same ERROR key as the ERROR field, kept under a dialog-specific name.
	 */
	public static final String CONNDIG_ERROR = glossary.getString("ERROR");
	/**
	 * Five connection error messages numbered 1 to 5; the number is only part of the key and
	 * carries no ordering the class enforces.
	 */
	public static final String DBA_CONN_ERROR1 = glossary.getString("DBA_CONN_ERROR1");
	public static final String DBA_CONN_ERROR2 = glossary.getString("DBA_CONN_ERROR2");
	public static final String DBA_CONN_ERROR3 = glossary.getString("DBA_CONN_ERROR3");
	public static final String DBA_CONN_ERROR4 = glossary.getString("DBA_CONN_ERROR4");
	public static final String DBA_CONN_ERROR5 = glossary.getString("DBA_CONN_ERROR5");

	//////////////////////////////////////////////////////////////////////
	//系统帮助
	//////////////////////////////////////////////////////////////////////
	public static final String DBA_CAPTION_CONSOLE = glossary.getString("DBA_CAPTION_CONSOLE");
	/**
	 * About and help dialog texts; DBA_OK comes from the bare OK key, not a prefixed one.
	 */
	public static final String DBA_HELP_CURRENTVERSION = glossary.getString("DBA_HELP_CURRENTVERSION");
	public static final String DBA_ABOUT_COPYRIGHT = glossary.getString("DBA_ABOUT_COPYRIGHT");
	/**
	 * Shared OK caption for the about dialog, separate from the INTERVALFRAME_BTN_CONFIRM and
	 * CONFIRM_CTD_BTN_NAME captions, which read other keys.
	 */
	public static final String DBA_OK = glossary.getString("OK");
	public static final String DBA_ABOUT_WARNING1 = glossary.getString("DBA_ABOUT_WARNING1");
	public static final String DBA_ABOUT_WARNING2 = glossary.getString("DBA_ABOUT_WARNING2");

	/**
	 * View-mode and control captions; the table-mode key is TALBE_TYPE and must exist in the
	 * glossary with exactly that spelling for this field to get text.
	 */
	public static final String TABLE_MONITOR = glossary.getString("TALBE_TYPE");
	public static final String GRAPHICS_MONITOR = glossary.getString("GRAPHICS_TYPE" );
	public static final String START_MONITOR = glossary.getString("START" );
	public static final String PAUSE_MONITOR = glossary.getString("PAUSE"  );
	public static final String REFRESH_MONITOR = glossary.getString("REFRESH"  );
	public static final String UPDATE_RECORD = glossary.getString("UPDATERECORD" );
	/**
	 * Only caption in this group that uses the prefixed key style.
	 */
	public static final String RESET_MONITOR = glossary.getString("PerfMonitorResource.reset");

	/**
	 * Interval dialog: title, hour, minute and second labels, and confirm and cancel captions.
	 */
	public static final String INTERVALFRAME_TITLE = glossary.getString("INTERVALFRAME_TITLE");
	public static final String INTERVALFRAME_LAB_HOUR = glossary.getString("INTERVALFRAME_LAB_HOUR");
	public static final String INTERVALFRAME_LAB_MINUTE = glossary.getString("INTERVALFRAME_LAB_MINUTE");
	public static final String INTERVALFRAME_LAB_SECOND = glossary.getString("INTERVALFRAME_LAB_SECOND");
	public static final String INTERVALFRAME_BTN_CONFIRM = glossary.getString("INTERVALFRAME_BTN_CONFIRM");
	public static final String INTERVALFRAME_BTN_CANCEL = glossary.getString("INTERVALFRAME_BTN_CANCEL");
	/**
	 * Messages for an empty interval, an out-of-range hour, minute or second, and non-digit input;
	 * the checks that choose among them are not in this class.
	 */
	public static final String INTERVALFRAME_INTERVAL_NULL = glossary.getString("INTERVALFRAME_INTERVAL_NULL");
	public static final String INTERVALFRAME_HOUR_ERR = glossary.getString("INTERVALFRAME_HOUR_ERR");
	public static final String INTERVALFRAME_MINUTE_ERR = glossary.getString("INTERVALFRAME_MINUTE_ERR");
	public static final String INTERVALFRAME_SECOND_ERR = glossary.getString("INTERVALFRAME_SECOND_ERR");
	public static final String INTERVALFRAME_NONE_DIGITAL = glossary.getString("INTERVALFRAME_NONE_DIGITAL");

	/**
	 * Seven column headers for the chart description panel: object, color, image property,
	 * maximum, minimum, average, current value.
	 */
	public static final String[] DESC_PANEL_TITLE =
	{
		glossary.getString("PerfMonitorResource.object"),
		glossary.getString("PerfMonitorResource.color"),
		glossary.getString("PerfMonitorResource.imageProperty"),
		glossary.getString("PerfMonitorResource.max"),
		glossary.getString("PerfMonitorResource.min"),
		glossary.getString("PerfMonitorResource.average"),
		glossary.getString("PerfMonitorResource.current") };	//当前值

	/**
	 * Twelve traceable items: session and SQL counts, four buffer figures, then read and write for
	 * data, log and control files. These reuse the plain keys of IO_DESC and BUFFER_DESC, not the
	 * "(block)" keys.
	 */
	public static final String[] TRACE_ITEM_NAMES =
	{
		glossary.getString("PerfMonitorResource.sessionCount"),
		glossary.getString("PerfMonitorResource.SQLCount"),
		glossary.getString("PerfMonitorResource.bufferRead"),
		glossary.getString("PerfMonitorResource.bufferWrite"),
		glossary.getString("PerfMonitorResource.bufferHitRate(%)"),
		glossary.getString("PerfMonitorResource.bufferSize"),
		glossary.getString("PerfMonitorResource.dataFileRead"),
		glossary.getString("PerfMonitorResource.dataFileWrite"),
		glossary.getString("PerfMonitorResource.logFileRead"),
		glossary.getString("PerfMonitorResource.logFileWrite"),
		glossary.getString("PerfMonitorResource.ctrFileRead"),
		glossary.getString("PerfMonitorResource.ctrFileWrite")
	};

	/**
	 * Trace configuration dialog texts. Its OK and cancel captions read the prefixed ok and cancle
	 * keys, separate from the bare CANCEL_BTN_NAME key.
	 */
	public static final String CONFIG_TRACE = glossary.getString("PerfMonitorResource.config");
	public static final String SELECT_LABEL_NAME = glossary.getString("PerfMonitorResource.chooseTraceAndCalData");
	public static final String SELECT_TOP_LABEL_NAME = glossary.getString("PerfMonitorResource.chooseTraceCalSQL");
	/**
	 * The cancel key just below is cancle, spelled that way in the glossary lookup.
	 */
	public static final String CONFIRM_CTD_BTN_NAME = glossary.getString("PerfMonitorResource.ok");
	public static final String CANCEL_CTD_BTN_NAME = glossary.getString("PerfMonitorResource.cancle");
	public static final String TRACE_DLG_TITLE = glossary.getString("PerfMonitorResource.configTraceAndCalData");
	public static final String TOP_DLG_TITLE = glossary.getString("PerfMonitorResource.configSQL");

	//事务锁机制 对话框说明	
	public static final String[] DEADLOCK_TITLES =
	{
		glossary.getString("PerfMonitorResource.transID"),
		glossary.getString("PerfMonitorResource.lockedID"),
		glossary.getString("PerfMonitorResource.lockMode"),
		glossary.getString("PerfMonitorResource.sessionID"),
		glossary.getString("PerfMonitorResource.Appcation"),		//应用程序
		glossary.getString("PerfMonitorResource.currentSQL"),		//当前正在执行的SQL语句
		glossary.getString("PerfMonitorResource.handel")};
	/**
	 * Messages and button caption for the deadlock dialog, whose seven column headers are
	 * DEADLOCK_TITLES above; this one is shown when no transaction is chosen for rollback.
	 */
	public static final String NO_SELECTED_ERROR = glossary.getString("PerfMonitorResource.chooseBackTrans");
	public static final String CANNOT_RESOLVE_ERROR = glossary.getString("PerfMonitorResource.noDeadLock");
	/**
	 * Caption of the button that rolls back a transaction to break a deadlock.
	 */
	public static final String RESOLVE_DEADLOCK_BTN = glossary.getString("PerfMonitorResource.backTransToUnlockDeadLock");
	
    /**
     * Last field initialized, so LoginConnection.buildTag() runs only after every lookup above has
     * succeeded; it depends on no field of this class.
     */
    public static final String VERSION=LoginConnection.buildTag();
}
