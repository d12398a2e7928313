/*
 * Wraps a LoginConnection and its JDBC Connection to read monitoring data from the server's
 * info_schem views and to call its sys_ functions. Each getter builds SQL text, runs it through
 * executeSQLQuery, which hands it to the LoginConnection, and turns each returned row, itself an
 * ArrayList of column values, into a statistics object, returning null when the query result is
 * null. Session exclusions come from getFilterString, whose WHERE clause depends on the
 * monitorType field that getSessionStatistics sets and then clears around its call. connect()
 * fills sessionID and userType after construction; until it runs they hold 0 and 2.
 */
package com.fenvevo.perfmonitor.util;

import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.HIT_FLOAT_LONG;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.SESSION_NODE;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.LoginDialog;
import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.perfmonitor.data.BufferStatistics;
import com.fenvevo.perfmonitor.data.DeadLockStatistics;
import com.fenvevo.perfmonitor.data.IOStatistics;
import com.fenvevo.perfmonitor.data.LastSqlStatistics;
import com.fenvevo.perfmonitor.data.MemoryStatistics;
import com.fenvevo.perfmonitor.data.ParameterData;
import com.fenvevo.perfmonitor.data.SQLStatistics;
import com.fenvevo.perfmonitor.data.SessionLastSqlStatistics;
import com.fenvevo.perfmonitor.data.SessionMemoryStatistics;
import com.fenvevo.perfmonitor.data.SessionStatistics;
import com.fenvevo.perfmonitor.data.TopCostSqlStatistics;
import com.fenvevo.perfmonitor.data.TransAndLockStatistics;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 性能监视实体，并封装与数据库连接的操作。
 */
public class DBAConnection {

	/**
	 * Only handed out by getDefaultDatabase; the queries run against the database field instead.
	 */
	public static final String defaultDatabase = "SYSTEM";			// 默认数据库名
	
	/**
	 * Written only by getSessionStatistics and read by getFilterString to choose between the
	 * aliased and plain column name.
	 */
	private int monitorType;										// 监视类型
	
	/**
	 * Row i lists the select expressions available from TRACE_VIEWS[i]; bit j of masks[i] in
	 * getTraceDatas selects TRACE_SQL[i][j]. The rows hold 2, 4 and 6 entries.
	 */
	public static final String[][] TRACE_SQL = {{"count(*)" , "sum(\"SQL COUNT\")"}, {"BUFFERREAD", "BUFFERWRITE", "BUFFERHIT", "BUFFERSIZE"}, {"DATAREAD", "DATAWRITE", "LOGREAD", "LOGWRITE", "CTRLREAD", "CTRLWRITE"}};
	public static final String[] TRACE_VIEWS = {"info_schem.v_sys_sessions", "info_schem.v_buffer_stats", "info_schem.v_storage_stats"};		// 视图名
	
	private LoginConnection lc = null;
	
	private Connection connection = null;							// 由lc获得的SQL连接
	private String database = null;
	
	/**
	 * Set by connect(): -1 when the query fails, 0 when it returns no row, otherwise the server's
	 * value.
	 */
	private int sessionID = 0;
	private int userType = 2;
	
			
	/**
	 * 用已建立的LoginConnection来构造。
	 */
	public DBAConnection(LoginConnection lc) {
		this.lc = lc;
		// The connection is fetched once here; verifySuperUser uses this field, while
		// getConnection asks lc again on each call.
		connection = lc.getConnection();
		this.database = lc.getLr().getDatabase();
	}
	
	/**
	 * 用ConnectDialog返回的lr来构造
	 */
	public DBAConnection(LoginRegister lr) {
		// The new LoginConnection receives the values LoginDialog.getP and getWhich return before
		// connect is called, so they are in place for that connection attempt.
		lc = new LoginConnection(lr);
		lc.setP(LoginDialog.getP());
		lc.setWhich(LoginDialog.getWhich());
		lc.connect();
		this.connection = lc.getConnection();
		this.database = lc.getLr().getDatabase();
	}
	
	public void connect() {
		// 取得当前会话ID
 		String sql = "SELECT current_session_id()";
		ArrayList result = executeSQLQuery(this.database,sql);

		if (result == null) {
			this.sessionID =  -1;
		} else {
			if (result.size() == 0) {
				this.sessionID = 0;
			} else {
				ArrayList parm = (ArrayList)result.get(0);
				// The first column of the first row must arrive as an Integer.
				this.sessionID = ((Integer)parm.get(0)).intValue();				
			}
		}
		
		// 用户类型：0 查询失败，1 普通用户，2 DBA。
		ArrayList dbaResult = executeSQLQuery(this.database, "SELECT sys_is_currentuser_dba()");
		
		if (dbaResult == null) {
			userType = 0;
		} else {
			// An empty result counts as an ordinary user (1), while a failed query gives 0.
			boolean isdba = dbaResult.size() == 0 ? false : ((Boolean)((ArrayList)dbaResult.get(0)).get(0)).booleanValue();
			userType = isdba ? 2 : 1;
		}
	}
	
	/**
	 * 释放数据库连接。
	 */
	public void releaseConnection(boolean freeAll) {
		lc.release();
	}
	
	
	/**
	 * 验证用户是否是超级用户。
	 */
	public int verifySuperUser(String user) {
		// Returns 0 when the query throws, 1 when a superuser row matches the name, and -1
		// otherwise; the name is bound as a parameter, not spliced into the SQL.
		int ret = 0;
		boolean isValid = false;
		String st = "SELECT usename FROM info_schem.v_sys_user WHERE usesuper=true AND usename=?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = connection.prepareStatement(st);
			stmt.setString(1, user);
			rs = stmt.executeQuery();
			if (rs.next()) {
				isValid = true;
			} else {
				isValid = false;
			}
		} catch (SQLException e) {
			return ret;
		} finally {
			// 释放资源：关闭ResultSet
			if(rs != null) try {rs.close();} catch(SQLException e) {};
			// 释放资源：关闭Statement
			if(stmt != null) try {stmt.close();} catch(SQLException e) {};
		}
		ret = isValid ? 1 : -1;
		return ret;
	}
	
	/**
	 * 执行SQL查询语句，查询结果以ArrayList返回。　
	 */
	public ArrayList executeSQLQuery(String db,String sql) {
		return lc.executeSQLQuery(sql);
	}
	
	/**
	 * 执行更新SQL语句。
	 */
	public int executeSQLUpdate(String db, String sql) {
		// Maps the LoginConnection's success to -1 and failure to -2; setTopCostSqlListLen tests
		// for -2, and modifyParameterDatas passes the code straight back.
		if(lc.executeSQLUpdate(sql)){
			return -1;
		}
		else 
			return -2;
	}

	/**
	 * 得到会话统计数据集。
	 */
	public ArrayList getSessionStatistics(Vector filterIds,String application,String user, int monitorType) {
		// This must be set before getFilterString runs, because that method reads monitorType to
		// decide whether to prefix the isvss alias.
		this.monitorType = monitorType;
				
		String filter = getFilterString(filterIds);
		// Only this query uses the alias; the other getters build their filter without it.
		this.monitorType = 0;
				
		String sql = null;		
		// 增加过滤条件
		String tmp = "";
		// The localized "all" entries add no condition; apostrophes are doubled so a name
		// containing a quote stays inside the SQL literal.
		if (!application.equals(UniverLanguage.getString("PerfMonitorResource.allSession")) && application != "") {
			tmp += " and isvss.APPNAME = '" + application.replace("'", "''") + "'";
		}
		if (!user.equals(UniverLanguage.getString("PerfMonitorResource.allUser")) && user != ""){
			tmp = tmp + "and isvss.\"LOGON USER\" = '" + user.replace("'", "''") + "'";
		}
		// With no sessions to leave out, the conditions still need a WHERE to follow.
		if (filter.length() == 0 && tmp.length() != 0)
			filter = " WHERE true ";
		
		// The memory column is selected only when memory viewing is allowed, so rows carry seven
		// or six columns.
		if (LoginConnection.canViewMemory())
			sql = "SELECT isvss.\"SESSION ID\", isvss.\"LOGON USER\", isvss.\"CURRENT USER\", isvss.LOGONTIME, isvss.APPNAME, isvss.DBNAME , isvss.\"TOTAL MEMORYCONTEXT\" FROM info_schem.v_sys_sessions  isvss  " + filter + tmp;
		else
			sql = "SELECT isvss.\"SESSION ID\", isvss.\"LOGON USER\", isvss.\"CURRENT USER\", isvss.LOGONTIME, isvss.APPNAME, isvss.DBNAME FROM info_schem.v_sys_sessions  isvss " + filter + tmp;

		
		ArrayList rs = executeSQLQuery(this.database,sql);
		
		
		if (rs == null) {
			return null;
		}
				
		ArrayList al = new ArrayList();
		for (int i = 0; i < rs.size(); i ++) {
			ArrayList part = (ArrayList)rs.get(i);
			// Inserting at index 4 places "TCP/IP" before APPNAME and shifts APPNAME and the later
			// columns one slot right for SessionStatistics.
			part.add(4,"TCP/IP");
			al.add(new SessionStatistics(part));
		}
		
		return al;
	}
	
	/**
	 * 得到数据统计数据集。
	 */	
	public ArrayList getSQLStatistics(Vector filterIds) {
		String filter = getFilterString(filterIds);
	
		// A non-empty filter begins with a space, so it can follow the view name directly.
		String sql = "SELECT \"SESSION ID\", \"SQL COUNT\", \"LAST SQL\", \"CURRENT SQL\" FROM info_schem.v_sys_sessions" + filter;
		
		ArrayList rs = executeSQLQuery(this.database,sql);
		
		if (rs == null) {
			return null;
		}
				
		ArrayList al = new ArrayList();
		for (int i = 0; i < rs.size(); i ++) {
			ArrayList part = (ArrayList)rs.get(i);
			al.add(new SQLStatistics(part));
		}
		
		return al;
	}
	
	/**
	 * 得到事务及锁统计数据集。
	 */
	public ArrayList getTransAndLockStatistics(Vector filterIds) {
		String filter = getFilterString(filterIds);

		String sql = "SELECT \"SESSION ID\", \"CURRENT XID\", \"CURRENT PHY LOCK\", \"TOTAL LOCK\", \"X COMMIT\", \"X ROLLBACK\" FROM info_schem.v_sys_sessions" + filter;
		
		ArrayList rs = executeSQLQuery(this.database,sql);
		
		if (rs == null) {
			return null;
		}
			
		ArrayList al = new ArrayList();
		for (int i = 0; i < rs.size(); i ++) {
			ArrayList part = (ArrayList)rs.get(i);
			al.add(new TransAndLockStatistics(part));
		}
		
		return al;
	}
	
	/**
	 * 得到死锁数据集。
	 */
	public ArrayList getDeadLockStatistics() {
		ArrayList rs = executeSQLQuery(this.database,"SELECT XID, \"OBJECT ID\", LOCKMODE, \"SESSION ID\", APPNAME, \"CURRENT SQL\", HANDLE FROM info_schem.v_sys_deadlock");
		
		if (rs == null) {
			return null;
		}
				
		ArrayList al = new ArrayList();
		for (int i = 0; i < rs.size(); i ++) {
			ArrayList part = (ArrayList)rs.get(i);
			al.add(new DeadLockStatistics(part));
		}
		
		return al;
	}
	
	/**
	 * 得到会话内存信息数据集。
	 */
	public ArrayList getMemoryStatistics() {
		ArrayList rs = executeSQLQuery(this.database,"SELECT * FROM info_schem.v_sys_globaltopmemorycontext");
		
		if (rs == null) {
			return null;
		}
				
		ArrayList al = new ArrayList();
		for (int i = 0; i < rs.size(); i ++) {
			ArrayList part = (ArrayList)rs.get(i);
			al.add(new MemoryStatistics(part));
		}
		
		return al;
	}
	
	/**
	 * 得到会话过程内存信息数据集。
	 */
	public ArrayList getSessionMemoryStatistics() {
		// The set-returning function needs this column definition list to name and type its
		// output; it is called with int2(1).
		ArrayList rs = executeSQLQuery(this.database,"SELECT * FROM SessionMemoryContextShow( int2( 1 ) ) AS ( \"SESSION ID\" INT2 , \"MEMORYCONTEXT NAME\" TEXT , PARENT TEXT , FIRSTCHILD TEXT , NEXTCHILD TEXT , \"TOTAL SIZE\" INT , \"SINGLE SIZE\" INT )");
		
		if (rs == null) {
			return null;
		}
				
		ArrayList al = new ArrayList();
		for (int i = 0; i < rs.size(); i ++) {
			ArrayList part = (ArrayList)rs.get(i);
			al.add(new SessionMemoryStatistics(part));
		}
		
		return al;
	}
	
	/**
	 * 得到IO统计数据集。
	 */
	public IOStatistics getIOStatistics() {		
		ArrayList rs = null;
		
		StringBuffer sb = new StringBuffer("");	
		sb.append("SELECT DATAREAD, DATAWRITE, LOGREAD, LOGWRITE, CTRLREAD, CTRLWRITE, BUFFERREAD, BUFFERWRITE FROM info_schem.v_storage_stats");
		
		rs = executeSQLQuery(this.database,sb.toString());
		
		if (rs == null) {
			return null;
		}
		
		// Only the first row is read, and an empty result is reported as null, the same as a
		// failed query.
		if (rs.size() == 0) {
			return null;
		}
				
		IOStatistics ioStatistics = new IOStatistics((ArrayList)rs.get(0));

		return ioStatistics;
	}
	
	/**
	 * 得到缓冲区统计数据集。
	 */
	public BufferStatistics getBufferStatistics() {		
		ArrayList rs = null;
		
		StringBuffer sb = new StringBuffer("");		
		sb.append("SELECT BUFFERREAD, BUFFERWRITE, DATAREAD, DATAWRITE, BUFFERHIT, BUFFERSIZE FROM info_schem.v_buffer_stats");
		
		rs = executeSQLQuery(this.database,sb.toString());
		
		if (rs == null) {
			return null;
		}
		
		if (rs.size() == 0) {
			return null;
		}
				
		BufferStatistics bufferStatistics = new BufferStatistics((ArrayList)rs.get(0));

		return bufferStatistics;
	}	
	
	/**
	 * 得到跟踪器数据。
	 */
	public long[] getTraceDatas(int[] masks, int num, Vector filterIds) {
		// Enabled columns are packed in order, view 0 first, then 1, then 2. With masks {3, 4, 0},
		// count(*) and sum("SQL COUNT") fill data[0] and data[1], BUFFERHIT fills data[2], and
		// view 2 is not queried; num must cover the total number of set bits.
		long[] data = new long[num];
		
		// Number of mask bits examined per view, matching the TRACE_SQL row lengths; masks may
		// therefore hold at most three entries.
		int[] traceViewIndex = {2, 4, 6};
		int index = 0;
		
		for (int i = 0; i < data.length; i ++) {
			data[i] = 0;
		}
		
		for (int i = 0; i < masks.length; i ++) {
			StringBuffer sb = new StringBuffer("");
			int maxNumPerView = 0;
			
			for (int j = 0; j < traceViewIndex[i]; j ++) {
				if ((masks[i] & (1 << j)) != 0) {
					sb.append(TRACE_SQL[i][j]);
					sb.append(", ");
					maxNumPerView ++;
				}
			}

			if (maxNumPerView > 0) {
				// The trailing constant completes the list after the last ", ", giving for example
				// "SELECT count(*), 0 FROM ..."; its column is never read because the copy loop
				// stops at maxNumPerView.
				sb.append("0");
				
				String sql = "SELECT " + sb.toString() + " FROM " + TRACE_VIEWS[i];
				
				// Only the session view is filtered by the excluded session IDs.
				if (i == 0) {
					String filter = this.getFilterString(filterIds);
					sql = sql + filter;
				}
					ArrayList rs = executeSQLQuery(this.database, sql);
					
					// A failed or empty query for any view discards the values gathered so far and
					// makes the whole result null.
					if (rs == null || rs.size() == 0) {
						data = null;
						break;
					} else {
						rs = (ArrayList)rs.get(0);								
						
						for (int j = 0; j < maxNumPerView; j ++) {	
							if (i == 1) {	// 缓冲区统计，命中率为浮点数
								Object obj = rs.get(j);
								if(obj instanceof Float){
									float fvalue = ((Float)obj).floatValue();
									// A fractional value is multiplied by HIT_FLOAT_LONG and
									// truncated so it fits the long array.
									fvalue = fvalue * HIT_FLOAT_LONG;
									data[index++] = (long)fvalue;									
								}
								else if(obj instanceof Integer)
									data[index ++] = ((Integer)obj).longValue();
								else
									data[index ++] = ((Long)obj).longValue();							
							} else {
								Object obj = rs.get(j);

								if(obj instanceof Integer)
									data[index++] = ((Integer)obj).longValue();
								else if(obj instanceof Long)
									data[index++] = ((Long)obj).longValue();							
							}
							
						}
					}
			}
		}
		
		return data;
	}
	
	/**
	 * 处理死锁。
	 */
	public void resolveDeadLock(int sessionID, int xid, String handle, int objectID) {
		// The handle has its apostrophes doubled, and the numeric arguments are cast to int2 and
		// int8 to match the function's parameters.
		String sql = "SELECT sys_resolve_deadlock("+ sessionID + "::int2," + xid + "::int8, " + "'" + (handle == null ? null : handle.replace("'", "''")) + "'," + objectID+") " ;
		executeSQLQuery(database,sql);
	}
	
	/**
	 * 重置所有会话统计。
	 */
	public void resetAllSessionStatistics() {
		// Selecting from the view evaluates the function once for each row of v_sys_sessions.
		executeSQLQuery(database,"SELECT sys_reset_all_session_stat() FROM info_schem.v_sys_sessions");
	}
	
	/**
	 * 重置指定会话ID的会话统计。
	 */
	public void resetSessionStatistics(short sessionID) {
		String sql = "SELECT sys_reset_session_stat(" + sessionID + ") " + "FROM " + "info_schem.v_sys_sessions";
		executeSQLQuery(database,sql);
	}
	
	/**
	 * 重置所有IO统计。
	 */	
	public void resetAllStorageStatistics() {
		executeSQLQuery(database,"SELECT sys_reset_storage_stat() FROM info_schem.v_storage_stats");
	}
	
	/**
	 * 设置耗时最长SQL语句列表长度。
	 */
	public boolean setTopCostSqlListLen(int num) {
		// Any code other than -2 from executeSQLUpdate counts as success.
		int flag;
		StringBuffer sb = new StringBuffer();
		sb.append("SET top_cost_sql_list_len=");
		sb.append(num);
		
		flag = executeSQLUpdate(database, sb.toString());
		
		if(flag == -2)
			return false;
		else 
			return true;
	}
	
	/**
	 * 取得耗时最长SQL语句列表长度。
	 */
	public int getTopCostSqlListLen() {
			String sql =  "SHOW top_cost_sql_list_len";
			ArrayList al = executeSQLQuery(database, sql);
			if (al == null || al.size() == 0) {
				return -1;
			}
			ArrayList tmp = (ArrayList)al.get(0);
			if(tmp==null || tmp.size() == 0)
				return -1;
			String st = "";
			int n = 0;
			// The first column is parsed as an int; if that throws, the second column is parsed
			// instead, and a failure there propagates to the caller.
			try{
				st = (String)tmp.get(0);
				n = Integer.parseInt(st);
			}catch (Exception e){
				st = (String)tmp.get(1);
				n = Integer.parseInt(st);
			}
			return n;
	}
	
	/**
	 * 得到耗时最长的SQL语句。
	 */
	public ArrayList getTopCostSqlList() {
		ArrayList rs = null;
		StringBuffer sb=new StringBuffer();
		// The NOT LIKE prefixes keep this monitor's own top-cost, frequency and distinct-last-SQL
		// queries out of the list.
		sb.append(" WHERE sql NOT LIKE '");
		sb.append("SELECT * FROM info_schem.v_sys_top_cost_sqls");
		sb.append("%' AND sql NOT LIKE '");
		sb.append("SELECT sum(\"SQL COUNT\"), \"LAST SQL\" FROM info_schem.v_sys_sessions");
		sb.append("%' AND sql NOT LIKE '");
		sb.append("SELECT distinct \"LAST SQL\" FROM info_schem.v_sys_sessions");
		sb.append("%'");
		String filter = sb.toString(); 
		
		String sql = "SELECT * FROM info_schem.v_sys_top_cost_sqls" + filter + " ORDER BY \"TIME(s)\" DESC";
		
		rs = executeSQLQuery(this.database,sql);
		
		// Unlike the other list getters, an empty result here is also returned as null.
		if (rs == null || rs.size() == 0) {	// 执行出错或无数据
			return null;
		}
		
		ArrayList al = new ArrayList();
				
		for (int i = 0; i < rs.size(); i ++) {
			ArrayList v = (ArrayList)rs.get(i);
			al.add(new TopCostSqlStatistics(v));
		}
		
		return al;
	}
	
	
	/**
	 * 得到最常用SQL语句列表。
	 */
	public ArrayList getSqlStatementListForFreq(Vector filterIds) {
		ArrayList rs = null;
		
		String filter = this.getFilterString(filterIds);
		
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT sum(\"SQL COUNT\"), \"LAST SQL\" FROM info_schem.v_sys_sessions");
		sb.append(filter);
		// Grouping sums "SQL COUNT" across sessions for each distinct last statement.
		sb.append(" group by \"LAST SQL\"");
		
		rs = executeSQLQuery(this.database,sb.toString());
		
		if (rs == null) {	// 执行出错了
			return null;
		}

		ArrayList al = new ArrayList();
				
		for (int i = 0; i < rs.size(); i ++) {
			ArrayList v = (ArrayList)rs.get(i);
			al.add(new LastSqlStatistics(v));
		}
		
		return al;
	}	
	
	/**
	 * 得到最后执行的SQL语句列表。
	 */
	public ArrayList getSqlStatementListForLast(Vector filterIds) {
			ArrayList rs = null;
			
			String filter = this.getFilterString(filterIds);
			
			StringBuffer sb = new StringBuffer(); 
			sb.append("SELECT \"SESSION ID\", \"LAST SQL\", \"SQL COUNT\" FROM info_schem.v_sys_sessions");
			sb.append(filter);
			
			rs = executeSQLQuery(this.database,sb.toString());
			
			if (rs == null) {	// 执行出错了
				return null;
			}
			
			ArrayList al = new ArrayList();
					
			for (int i = 0; i < rs.size(); i ++) {
				ArrayList v = (ArrayList)rs.get(i);
				al.add(new SessionLastSqlStatistics(v));
			}
			
			return al;
	}		

	/**
	 * 获得数据库名称列表数据集
	 */
	public ArrayList getDatabaseNames() {
		// No query runs; the list holds only the database this connection was opened on.
		ArrayList al = new ArrayList();
		al.add(database);
		
		return al;
	}
	
	/**
	 * 获得参数列表数据集
	 */
	public ArrayList getParameterDatas(String database) {
		ArrayList rs = null;
		rs = executeSQLQuery(database,"SELECT name, setting FROM info_schem.sys_settings ORDER BY name");
		
		if (rs == null) {
			return null;
		}
				
		ArrayList al = new ArrayList();
		for (int i = 0; i < rs.size(); i ++) {
			ArrayList part = (ArrayList)rs.get(i);
			al.add(new ParameterData(part));
		}
		
		return al;
	}
	
	/**
	 * 修改参数值
	 */
	public int modifyParameterDatas(String database, String parameter, String value) {
		// Database, parameter name and value are each wrapped in double quotes with inner double
		// quotes doubled; the result is -1 on success and -2 on failure.
		return executeSQLUpdate(database,"ALTER DATABASE \"" + (database == null ? null : database.replace("\"", "\"\"")) + "\" " + "SET " + "\""+(parameter == null ? null : parameter.replace("\"", "\"\"")) + "\"" + " = " + "\""+(value == null ? null : value.replace("\"", "\"\"")) + "\"");
	}
	
	//重连数据库
	public boolean reconnectDatabase(){
		return lc.reconnect();
	}
	
	// 获取"WHERE"字句
	public String getFilterString(Vector filterIds) {		
		// 取得过滤条件
		StringBuffer sb = new StringBuffer();		
		
		// Elements must be Integers; IDs 3 and 7 yield " WHERE \"SESSION ID\" NOT IN(3, 7)", and
		// an empty vector yields an empty string.
		for (int i = 0; i < filterIds.size(); i ++) {
			sb.append(((Integer)filterIds.get(i)).intValue());
			if (i != filterIds.size() - 1) {
				sb.append(", ");
			}
		}
		
		String filter = "";					
		if (sb.length() != 0) {
			// 该监视类型的查询中视图带有别名isvss
			if(this.monitorType == SESSION_NODE){
				filter = " WHERE isvss.\"SESSION ID\" NOT IN(" + sb.toString() + ")";
			}
			else{
				filter = " WHERE \"SESSION ID\" NOT IN(" + sb.toString() + ")";
			}
		}
		
		return filter;
	}
		
	/**
	 * 返回Connection对象连接。
	 */	
	public Connection getConnection() {
		return lc.getConnection();
	}
	
	/**
	 * 获得处理错误信息。
	 */
	public String getErrorMessage() {
		return LoginConnection.getErrMsg();
	}
	
	/**
	 * 获得服务器端当前会话ID。
	 */
	public int getSessionID() {
		return sessionID;
	}
	
	public String getCurrentDatabase(){
		return lc.getLr().getDatabase();
	}
	
	public String getDefaultDatabase(){
		return defaultDatabase;
	}

	public String getUserName() {
		return lc.getLr().getUsername();
	}
	

	public String getPassword() {
		return lc.getLr().getPassword();
	}

	public boolean isConnected() {
		// A missing LoginConnection counts as not connected rather than failing.
		if(lc == null)
			return false;
		return lc.isConnected();
	}	
	
	/**
	 * 返回用户类型。
	 */
	public int getUserType() {
		return userType;
	}
	
	private void printList(ArrayList al) {
		
	}
	
	public static void main(String[] args) {
		
	}
	
	public String[] getCurrentApplication(String sqlpar, String name) {
		String sql = null;
		// sqlpar is placed verbatim into the select list, and distinct removes repeated values
		// across sessions.
		sql = "SELECT distinct " + sqlpar + "" + " FROM info_schem.v_sys_sessions";
		ArrayList rs = executeSQLQuery(this.database,sql);
		if (rs == null) {
			return null;
		}
		// Index 0 holds the localized string for name, and query rows follow from index 1; each
		// row's first column must be a String.
		String[] temp = new String[rs.size() + 1];
		temp[0] = UniverLanguage.getString(name);
		for (int i = 0,m = rs.size(); i < m; i ++){
			temp[i + 1] = (String)((ArrayList)rs.get(i)).get(0);
		}
		
		return temp;
	}
}
