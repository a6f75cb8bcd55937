/*
 * Base class for jobs run by the taskmanager package's TaskManager: call does the work, the flag
 * bits in attribut steer scheduling, and state and count are atomics because several threads set
 * them.
 */
package android.taobao.taskmanager;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

abstract public class Task {
	
	public static final int PERMANENT = 0x01;
	public static final int MUST_NETWORK = 0x02;
	public static final int AUTO_REMOVED = 0x04;
	public static final int MUST_ACCURATE = 0x08;
	
	long								repeat	   = 0;
	long								next	   = 0;
	long								delay	   = 0;
	static final int					STATE_PENGDING = 0;
	static final int					STATE_RUNNING = 1;
	static final int					STATE_STOP = 2;
	static final int					STATE_FINISHED = 3;
	AtomicInteger       				state	  = new AtomicInteger(STATE_PENGDING);
	AtomicInteger       				attribut	  = new AtomicInteger(0);
	/**
	 * Incremented after each call; a non-repeating task with a count of one or more is skipped by
	 * scheduling.
	 */
	AtomicInteger						count = new AtomicInteger(0);
	/**
	 * @return true执行完成，false 下次再执行
	 */
	abstract protected boolean call();
	protected void onRemove(){}
	protected void onStop(){}
	protected void onResume(){}
	/**
	 * Equality and hash use only the class name, so the manager treats any two instances of one
	 * subclass as the same task.
	 */
	@Override
	public boolean equals(Object o) {
		if(o != null){
			return TextUtils.equals(this.getClass().getName(), o.getClass().getName());
		}else{
			return super.equals(o);
		}
	}
	@Override
	public int hashCode() {
		return this.getClass().getName().hashCode();
	}
	boolean isPermanent(){
		return (attribut.get() & PERMANENT) > 0;
	}
	boolean isMustNetwork(){
		return (attribut.get() & MUST_NETWORK) > 0;
	}
	boolean isAutoRemoved(){
		return (attribut.get() & AUTO_REMOVED) > 0;
	}
	boolean isMustAccurate(){
		return (attribut.get() & MUST_ACCURATE) > 0;
	}
}
