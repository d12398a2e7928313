/*
 * Turns rows of parameter name and value into ParameterData objects, adding level, definition and
 * description text from the shared ParameterInfoReader. Names are lower-cased, and three names are
 * dropped before the lookups, which use the upper-cased name as the key. parmDataMap caches the
 * built lists per database, and updateParmDataList patches a cached entry's current value.
 */
package com.fenvevo.perfmonitor.util;

import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.perfmonitor.data.ParameterData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 管理参数数据；
 */
public class ParameterManager{
	public DBAConnection dbaConn=null;
	/**
	 * Keyed by database name, as updateParmDataList reads it with dbaConn.getCurrentDatabase();
	 * each value is an ArrayList of ParameterData.
	 */
	public HashMap parmDataMap=new HashMap();
	private ParameterInfoReader reader=null;
	public ParameterManager(LoginRegister reg){
		dbaConn=new DBAConnection(reg);
		//参数信息需要一个读取类分装；
		reader=ParameterInfoReader.getParameterInfoReader("zh_CN");
	}
	
	public void setCurrentDB(String db) {
	}

	public ArrayList getAllParameterData() throws SQLException{
		return null;
	}

	//将数据库中查出来的数据转换成ParameterData对象；
	public ArrayList wrapParameterData(Vector data){
		// Each row is a Vector whose element 0 is the name and element 1 the current value, both
		// Strings. Example: the row ["ZERO_DAMAGED_PAGES","off"] gives the name
		// "zero_damaged_pages", with its texts read under the key "ZERO_DAMAGED_PAGES".
		ArrayList list= new ArrayList();
		String paramName=null;
		Vector v=null;
		String curValue="";
		int level=0;
		String definition="";
		String desc="";

		for(int i=0;i<data.size();i++){
			v = (Vector)data.get(i);
			//完成数据的处理
			paramName=(String)(v.get(0));

			// Lower-casing comes before filtering because needFiltered compares exact lower-case
			// text.
			paramName=paramName.toLowerCase();
			if(this.needFiltered(paramName)){
				continue;//此部份数据不需要显示
			}

			curValue=(String)(v.get(1));

			level=this.parseParameterLevel(paramName);
			definition=this.getParameterDefinition(paramName);
			desc=this.getParameterDesc(paramName);
			list.add(new ParameterData(paramName, level,definition,curValue,desc));
		}
		return list;
	}

	public boolean modifyParameterData(ParameterData pd) throws SQLException{
		return false;
	}

	//更新list cache;
	private void updateParmDataList(ParameterData pd){
		// Expects a cached list for the current database; if there is none, list is null and the
		// loop throws NullPointerException. Only the first entry with an equal name is updated.
		ArrayList list= (ArrayList)this.parmDataMap.get(dbaConn.getCurrentDatabase());
		for(int i=0;i<list.size();i++){
			ParameterData one=(ParameterData)list.get(i);
			if(one.getName().compareTo(pd.getName())==0){
				one.setCurrentValue(pd.getCurrentValue());
				break;
			}
		}
	}

	//if list not in cache, return null;
	private ArrayList getParmDataListFromCache(String key){
		ArrayList l=(ArrayList)this.parmDataMap.get(key);
		return l;
	}

	/**
	 * The property key is the upper-cased name, e.g. "zero_damaged_pages" looks up
	 * "ZERO_DAMAGED_PAGES". The level text is trimmed and parsed as an int; a parameter with no
	 * level, or a reader that cannot read, gives 0.
	 */
	private int parseParameterLevel(String paramName){
		int retVal=0;
		// The comparison is case-sensitive and matches only this exact upper-case spelling with
		// spaces, which is then mapped to its underscore key.
		if(paramName.compareTo("TRANSACTION ISOLATION LEVEL")==0){
			paramName="TRANSACTION_ISOLATION_LEVEL";
		}
		String level=reader.getParmLevel(paramName.toUpperCase());
		// parseInt throws NumberFormatException if the level text is not numeric.
		if(level!=null) retVal=Integer.parseInt(level.trim());
		return retVal;
	}

	private String getParameterDefinition(String paramName){
		String retVal="";
		if(paramName.compareTo("TRANSACTION ISOLATION LEVEL")==0){
			paramName="TRANSACTION_ISOLATION_LEVEL";
		}
		// Null when the reader cannot read or has no such key; that null replaces the empty
		// default.
		retVal=reader.getParmInfo(paramName.toUpperCase());
		return retVal;
	}

	private String getParameterDesc(String paramName){
		String retVal="";
		if(paramName.compareTo("TRANSACTION ISOLATION LEVEL")==0){
			paramName="TRANSACTION_ISOLATION_LEVEL";
		}
		// Same lookup as getParameterDefinition, but against the description file.
		retVal=reader.getParmDesc(paramName.toUpperCase());
		return retVal;
	}

	//获得此参数的可选值;
	public ArrayList getParameterAvailableVals(String paramName){
		ArrayList list= new ArrayList();
		return list;
	}

	//这三个参数不显示；
	public boolean needFiltered(String paramName){
		// Returns true only for these three exact lower-case names. Any other spelling, such as
		// "AutoCommit", is kept.
		if(paramName.compareTo("autocommit")!=0&&
				paramName.compareTo("client_encoding")!=0&&
				paramName.compareTo("transaction isolation level")!=0){
			return false;
		}
		return true;
	}

	public static void main(String[] args) {
	}
}
