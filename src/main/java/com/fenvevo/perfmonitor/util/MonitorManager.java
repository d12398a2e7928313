/*
 * Keeps at most one monitor window per monitor type, plus at most one explainer, trace, top-data
 * and deadlock window. Each is created on demand and shown again if it already exists. Every frame
 * receives this manager in its constructor, and the kill methods drop the stored reference so the
 * next create call builds a fresh window. getSessionIDs collects the session id of each open
 * window, and clear releases every one of them.
 */
package com.fenvevo.perfmonitor.util;

import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.perfmonitor.gui.DeadLockFrame;
import com.fenvevo.perfmonitor.gui.MonitorFrame;
import com.fenvevo.perfmonitor.gui.TopDataFrame;
import com.fenvevo.perfmonitor.gui.TraceFrame;
import com.fenvevo.perfmonitor.vexp.vise.Vise;

import java.util.ArrayList;
import java.util.Vector;

public class MonitorManager{

	private static final int MAX_MONITOR_NUM=10;
	/**
	 * Holds MonitorFrame objects only; createMonitor keeps at most one per monitor type.
	 */
	private Vector monitorList;  //存储监控的TAB框；
	private Vise explainer;
	private TraceFrame tracer;
	private DeadLockFrame deadlocker;
	private TopDataFrame topper;
	/**
	 * Replaced by fillInfo and handed out by getConnReg, so every window reads the latest login
	 * registered here.
	 */
	private LoginRegister reg;
	public MonitorManager(LoginRegister regobj) {
		monitorList=new Vector();
		explainer=null;
		tracer=null;
		deadlocker=null;
		topper=null;
		reg=regobj;
	}

	public LoginRegister getConnReg(){
		return reg;
	}
	
	public void fillInfo(LoginRegister regobj){
		reg=regobj;
	}

	/**
	 * Returns 0 when a new frame started, 1 when a frame of that type already existed and was
	 * shown again, and -1 when startWork failed. Example: two calls with the same type give 0,
	 * then 1.
	 */
	public int createMonitor(final int type) {
		int retVal=0;
		boolean findMonitor=false;
		MonitorFrame mf=null;
		for(int i=0;i<monitorList.size();i++){
			mf=(MonitorFrame)monitorList.get(i);
			if(mf.getMonitorType()==type){
				findMonitor=true;
				break;
			}
		}
		if(!findMonitor){
			// The frame is shown and added to the list before startWork runs. On failure it is
			// therefore released and removed again, which leaves the list as it was before the
			// call.
			mf= new MonitorFrame(this,type);
			mf.show();
			monitorList.add(mf);
			boolean flag=mf.startWork();
			if(!flag){
				mf.releaseResource();
				monitorList.remove(mf);
				retVal=-1;
			}
		}else{
			mf.show();
			retVal=1;
		}
		return retVal;
	}

	public void killMonitor(MonitorFrame monitor){
		monitorList.remove(monitor);
	}

	/**
	 * Reuses the existing explainer if there is one. Otherwise it builds one and calls
	 * ExplainRunner.run directly on the calling thread, not on a new thread, so opencon completes
	 * while this lock is held.
	 */
	public synchronized void createExplainer(final ArrayList vDBs) {
		class ExplainRunner implements Runnable{
			boolean first=false;
			ArrayList databases=null;
			public ExplainRunner(ArrayList dbs,boolean isFirst ){
				this.databases=dbs;
				this.first=isFirst;
			}
			public void run(){
				// 打开第一个新建的可视化查询分析器不需要设置数据库名
				if(!first){
					explainer.setDatabaseNames(databases);
				}
				explainer.opencon();
			}
		}

		if(explainer!=null){
			explainer.show();
		}else{
			explainer=new Vise(this);
			// With first set to true, the runner skips setDatabaseNames, so only opencon is called
			// here.
			new ExplainRunner(vDBs,true).run();
		}
	}

	public synchronized void killExplainer(){
		explainer=null;
	}

	/**
	 * Returns 0 after creating and showing a new trace window and 1 when one already existed.
	 * There is no startWork step here, so this method never returns -1.
	 */
	public synchronized int createTracer(){

		int retVal=0;
		if(tracer==null){
			tracer=new TraceFrame(this);
			tracer.show();
			retVal=0;
		}else{
			tracer.show();
			retVal=1;
		}
		return retVal;
	}

	public synchronized void killTracer(){
		tracer=null;
	}

	/**
	 * Same 0 or 1 result as createTracer, for the top-data window.
	 */
	public synchronized int createTopper(){
		int retVal=0;
		if(topper==null){
			topper=new TopDataFrame(this);
			topper.show();
			retVal=0;
		}else{
			topper.show();
			retVal=1;
		}
		return retVal;
	}

	public synchronized void killTopper(){
		topper=null;
	}

	/**
	 * Uses the same 0, 1 and -1 results as createMonitor. On failure it clears the field, so a
	 * later call tries again with a new frame.
	 */
	public synchronized int createDeadLocker(){
		int retVal = 0;
		if (this.deadlocker == null){
			deadlocker= new DeadLockFrame(this);
			deadlocker.show();
			boolean flag=deadlocker.startWork();
			if(!flag){
				deadlocker.releaseResource();
				deadlocker=null;
				retVal=-1;
			}
		}else{
			deadlocker.show();
			retVal=1;
		}
		return retVal;
	}

	/**
	 * 得到所有监控线程的session ID
	 * @return
	 */
	public synchronized Vector getSessionIDs(){
		// Ids are added in this order: monitor frames in list order, then the tracer, deadlock and
		// top-data windows, each only if open. The explainer adds none. Example: two monitors and
		// an open tracer give three Integers.
		Vector sessID=new Vector();
		int id=0;
		Integer iID=null;
		for(int i=0; i<monitorList.size(); i++){
			id=((MonitorFrame)(monitorList.get(i))).getSessionID();
			iID=new Integer(id);
			sessID.add(iID);
		}
		if(tracer!=null){
			id=tracer.getSessionID();
			iID=new Integer(id);
			sessID.add(iID);
		}
		if(deadlocker!=null){
			id=deadlocker.getSessionID();
			iID=new Integer(id);
			sessID.add(iID);
		}
		if(topper!=null){
			id=topper.getSessionID();
			iID=new Integer(id);
			sessID.add(iID);
		}
		return sessID;
	}

	public synchronized void killDeadLocker(){
		deadlocker=null;
	}

	/**
	 * 删除资源
	 */
	public void clear(){
		// The monitor loop runs without holding this object's lock; only the release of the four
		// single windows below is synchronized.
		int mSize=this.monitorList.size();
		MonitorFrame frame=null;
		for(int i=0;i<mSize;i++){
			// 每次删除后列表前移，始终取第一个
			frame=(MonitorFrame)monitorList.get(0);
			frame.releaseResource();
			this.monitorList.remove(frame);
		}
		synchronized(this){
			if(this.explainer!=null){
				this.explainer.releaseResource();
				this.explainer=null;
			}
			if(this.tracer!=null){
				this.tracer.releaseResource();
				this.tracer=null;
			}
			if(this.topper!=null){
				this.topper.releaseResource();
				this.topper=null;
			}
			if(this.deadlocker!=null){
				this.deadlocker.releaseResource();
				this.deadlocker=null;
			}
		}
	}
	
}
