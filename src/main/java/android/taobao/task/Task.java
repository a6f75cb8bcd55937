package android.taobao.task;

import android.text.TextUtils;

import com.pnf.dex2jar0;

public abstract class Task {
	
	long repeat;
	long next;
	long delay;
	public abstract void onTask();
	protected String getIdentity(){
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		// Two tasks of the same class with the same repeat and delay are equal, so TaskManager
		// reschedules the queued one.
		return getClass().toString() + repeat + delay;
	}
	void reset(){
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		next = System.currentTimeMillis() + delay;
	}
	@Override
	public boolean equals(Object o) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		if(o instanceof Task){
			return TextUtils.equals(getIdentity(), ((Task)o).getIdentity());
		}else{
			return super.equals(o);
		}
	}
}
