/*
 * Describes one server parameter for display: name, scope level, definition, current value and
 * description. The list constructor gets only the name and value, and looks up the rest through a
 * shared ParameterInfoReader loaded once for the zh_CN locale. needFiltered lets callers drop
 * autocommit, client_encoding and the transaction isolation level before building rows.
 */
package com.fenvevo.perfmonitor.data;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverSystemInfo;
import com.fenvevo.perfmonitor.util.ParameterInfoReader;

import java.util.ArrayList;

/**
 * 显示参数信息数据类
 */
public class ParameterData {
	private static UniverLanguage glossary = UniverSystemInfo.getInstance().getUL();
	
	/**
	 * Created when the class loads and shared by every instance. Its three lookups take an
	 * uppercase parameter name.
	 */
	private static ParameterInfoReader reader 
		= ParameterInfoReader.getParameterInfoReader("zh_CN");
	
	public final static int ENV_LEVEL = 0;
	public final static int INS_LEVEL = 1;
	public final static int OBJECT_LEVEL = 2;
	public final static int STMT_LEVEL = 3;
	public final static int X_LEVEL = 4;
	
	/**
	 * This array and PARAM_STRING_LEVEL run in parallel: the entry at index level is that level's
	 * localized label. For example, OBJECT_LEVEL is 2, which picks "OBJECT_LEVEL".
	 */
	public static int[] PARAM_LEVEL = new int[] {
		ENV_LEVEL, INS_LEVEL, OBJECT_LEVEL, STMT_LEVEL, X_LEVEL
	};
	public static String[] PARAM_STRING_LEVEL = new String[] {
		UniverLanguage.getString("ENV_LEVEL"), 
		UniverLanguage.getString("INSTANCE_LEVEL"), 
		UniverLanguage.getString("OBJECT_LEVEL"), 
		UniverLanguage.getString("STMT_LEVEL"), 
		UniverLanguage.getString("X_LEVEL")
	};
	
	/** 参数名称 */
	private String name;
	
	/** 参数定义 */
	private String definition;
	
	/** 
	 * 参数作用范围,从小到大依次为:
	 * 	0.环境(Environment)
	 * 	1.OSCAR服务器（Oscar Server Instance）
	 * 	2.对象(Object)
	 * 	3.语句(Statement)
	 * 	X.不适用(Not Applicable)
	 * */
	private int level;
	
	/** 参数当前值 */
	private String currentValue;
	
	/** 关于参数的描述 */
	private String desc;

	public ParameterData(String name, int level, String definition, String currentValue, String desc) {
		this.name = name;
		this.definition = definition;
		this.level = level;
		this.currentValue = currentValue;
		this.desc = desc;
	}
	
	/**
	 * The name is lowercased here, and each lookup helper uppercases it again. A null name throws
	 * NullPointerException. The level parse throws NumberFormatException if the configured level
	 * is not numeric.
	 */
	public ParameterData(ArrayList aList) {
		name = ((String) aList.get(0)).toLowerCase();
		currentValue = (String)aList.get(1);
		
		// 根据参数名查找参数的级别
		level = parseParameterLevel(name);
		// 根据参数名查找参数的定义
		definition = getParameterDefinition(name);
		// 根据参数名查找参数的描述
		desc = getParameterDesc(name);
	}

	public String getName() {
		return name;
	}
	
	public String getDefinition() {
		return definition;
	}

	public int getLevel() {
		return level;
	}

	public String getCurrentValue() {
		return currentValue;
	}
	
	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}

	public String getDesc() {
		return desc;
	}
	
	/**
	 * 从参数配置中取得参数的level
	 * @param name
	 * @return 参数级次
	 */
	private int parseParameterLevel(String name) {
		// The name arrives with spaces, but the lookup key uses underscores. parseInt throws if
		// the level text is not a number; an unlisted name gives level 0.
		if (name.compareToIgnoreCase("TRANSACTION ISOLATION LEVEL") == 0) {
			name = "TRANSACTION_ISOLATION_LEVEL";
		}
		String level = reader.getParmLevel(name.toUpperCase());
		return level == null ? 0 : Integer.parseInt(level.trim());
	}
	
	/**
	 * 根据参数配置取得参数定义
	 * @param name
	 * @return 参数定义
	 */
	private String getParameterDefinition(String name) {
		// Maps the spaced name to its underscored key, as in parseParameterLevel, before the
		// case-insensitive lookup.
		if (name.compareToIgnoreCase("TRANSACTION ISOLATION LEVEL") == 0) {
			name = "TRANSACTION_ISOLATION_LEVEL";
		}
		return reader.getParmInfo(name.toUpperCase());
	}
	
	/**
	 * 根据参数配置取得参数说明
	 * @param name
	 * @return 参数说明
	 */
	private String getParameterDesc(String name) {
		// Uses the same key mapping as the definition lookup, so all three lookups agree on the
		// key.
		if (name.compareToIgnoreCase("TRANSACTION ISOLATION LEVEL") == 0) {
			name = "TRANSACTION_ISOLATION_LEVEL";
		}
		return reader.getParmDesc(name.toUpperCase());
	}
	
	/**
	 * 判断传入的参数名称是否需要被过滤
	 * @param paramName
	 * @return 如果需要被过滤, 返回true
	 */
	public static boolean needFiltered(String paramName) {
		// Compares whole names without regard to case, so "AutoCommit" matches but "autocommit_x"
		// does not. A null name throws NullPointerException.
		if (paramName.compareToIgnoreCase("autocommit") == 0
				|| paramName.compareToIgnoreCase("client_encoding") == 0
				|| paramName.compareToIgnoreCase(
						"transaction isolation level") == 0) {
			return true;
		} else {
			return false;
		}
	}
	
}
