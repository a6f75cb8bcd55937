/*
 * Task whose equality and hash code depend only on the id passed to its constructor, so two
 * wrappers with equal ids, or both null, count as the same task.
 */
package android.taobao.apirequest;

import android.taobao.taskmanager.Task;

public abstract class TaskWrapper extends Task {
	Object id;
	public TaskWrapper(Object id) {
		this.id = id;
	}
	
	@Override
	public boolean equals(Object o){
		if(o == null || !(o instanceof TaskWrapper))
			return false;
		
		TaskWrapper w = (TaskWrapper)o;
		if(this.id != null){
			return this.id.equals(w.id);
		}else{
			if(w.id == null)
				return true;
		}
		return false;
	}
	@Override
	public int hashCode(){
		return (this.id != null) ? this.id.hashCode() : 0;
	}
}
