/*
 * Loads three property files of parameter help text (info, description and level) from a fixed
 * directory relative to the working directory, and answers lookups by parameter name. A single
 * shared instance is created on the first request. Its language selects the info and description
 * files, while the level file has no language part. Every lookup returns null if any of the three
 * files failed to load.
 */
package com.fenvevo.perfmonitor.util;

import com.fenvevo.anywhere.UniverOptionPane;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.PropertyResourceBundle;

public class ParameterInfoReader{

	/**
	 * Shared instance; set once and never replaced.
	 */
	private static ParameterInfoReader reader=null;
	private static String PARM_INFO_FILE_PART_NAME="parameterinfo";
	private static String PARM_DESC_FILE_PART_NAME="parameterdesc";
	private static String PARM_LEVEL_FILE_PART_NAME="parameterlevel";
	private static String FILE_SUFFIX=".properties";
	/**
	 * Relative path, resolved against the process working directory. For "zh_CN" the info file is
	 * ../ocommon/lang/performance/parameterinfo_zh_CN.properties, built with the platform
	 * separator.
	 */
	private static String FILE_PATH=".."+File.separator+"ocommon"+File.separator+"lang"+File.separator+"performance"+File.separator;
	private String curLang;
	private PropertyResourceBundle infoResBundle;
	private PropertyResourceBundle descResBundle;
	private PropertyResourceBundle levelResBundle;
	private boolean canRead=false;
	
	/**
	 * The language matters only on the first call. Later calls return that same instance whatever
	 * language they pass.
	 */
	public static ParameterInfoReader getParameterInfoReader(String lang){
		if(reader==null){
			reader=new ParameterInfoReader(lang);
		}
		return reader;
	}
	
	private ParameterInfoReader(String lang){
		this.curLang=lang;
		String parmFilePath=FILE_PATH+PARM_INFO_FILE_PART_NAME+"_"+this.curLang+FILE_SUFFIX;
		String descFilePath= FILE_PATH+PARM_DESC_FILE_PART_NAME+"_"+this.curLang+FILE_SUFFIX;
		// The level file name has no language part, so parameterlevel.properties is shared by
		// every language.
		String levelFilePath= FILE_PATH+PARM_LEVEL_FILE_PART_NAME+FILE_SUFFIX;
		// loadResource already sets canRead itself; this assignment stores the same value again.
		canRead=loadResource(parmFilePath,descFilePath,levelFilePath);
	}
	
	/**
	 * Loads info, then level, then description. An exception is printed, and canRead is false.
	 */
	private boolean loadResource(String parmInfoPath, String descPath, String parmLevelPath){
		//装载属性文件
		FileInputStream in = null;
		try{
			File propFile= new File(parmInfoPath);
			in = new FileInputStream(propFile);
			infoResBundle = new PropertyResourceBundle(in);
			in.close();
			if(infoResBundle==null){
				canRead=false;
			}else{
				
				propFile= new File(parmLevelPath);
				in = new FileInputStream(propFile);
				levelResBundle = new PropertyResourceBundle(in);
				in.close();
				if(levelResBundle==null){
					canRead=false;
				}else{
					// This true is overwritten by the description load that follows. The final
					// value is true only if all three files loaded without an exception.
					canRead=true;
				}
				
				propFile= new File(descPath);
				in = new FileInputStream(propFile);
				descResBundle = new PropertyResourceBundle(in);
				in.close();
				if(descResBundle==null){
					canRead=false;
				}else{
					canRead=true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			canRead=false;
		}finally{
			// Closes the last stream opened when an exception skipped its close; closing a
			// FileInputStream that is already closed has no effect.
			if(in!=null) try{in.close();}catch(IOException e){}
		}
		return canRead;
	}
	
	/**
	 * Returns null when loading failed or the key is not listed.
	 */
	public String getParmInfo(String parmName){
		if(canRead && infoResBundle.containsKey(parmName)) 
			return decodeValue(infoResBundle.getString(parmName));
		else
			return null;
	}
	
	public String getParmDesc(String parmName){
		if(canRead && descResBundle.containsKey(parmName))
			return decodeValue(descResBundle.getString(parmName));
		else
			return null;
	}

	public String getParmLevel(String parmName){
		if(canRead && levelResBundle.containsKey(parmName))
			return decodeValue(levelResBundle.getString(parmName));
		else
			return null;
	}
	
	/**
	 * Returns the value unchanged; all three getters pass their result through here.
	 */
	private String decodeValue(String value){
		return value;
	}
	

	

	/**
	 * Manual check: prints the info for one key and the level for another, then requests the
	 * reader again and gets the same cached instance.
	 */
	public static void main(String[] args) {
		ParameterInfoReader reader= ParameterInfoReader.getParameterInfoReader("zh_CN");
		UniverOptionPane.println("========:"+reader.getParmInfo("TRANSACTION_ISOLATION_LEVEL"));
		UniverOptionPane.println("========:"+reader.getParmLevel("ZERO_DAMAGED_PAGES"));
		reader= ParameterInfoReader.getParameterInfoReader("zh_CN");
	}


}
