/*
 * Base for jobs that the sibling TaskManager times through delay, repeat and next; two jobs are
 * equal when class, repeat and delay all match.
 */
package android.taobao.task;

import android.text.TextUtils;

public abstract class Task {
	
	long repeat;
	long next;
	long delay;
	public abstract void onTask();
	protected String getIdentity(){
		return getClass().toString() + repeat + delay;
	}
	void reset(){
		next = System.currentTimeMillis() + delay;
	}
	@Override
	public boolean equals(Object o) {
		if(o instanceof Task){
			return TextUtils.equals(getIdentity(), ((Task)o).getIdentity());
		}else{
			return super.equals(o);
		}
	}
}
