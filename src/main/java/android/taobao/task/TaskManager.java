/*
 * Runs Task jobs off one AlarmManager broadcast: addTask queues a job with a due time,
 * scheduleAlarm sets a single RTC alarm, and onReceive starts each job due within 30 seconds on
 * its own thread. One-shot jobs are then dropped and repeating ones moved forward by their period
 * before the alarm is set again.
 */
package android.taobao.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.taobao.common.SDKConfig;
import android.taobao.util.TaoLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class TaskManager extends BroadcastReceiver implements Comparator<Task> {
	private static final String TAG = "TaskManager";
	private static TaskManager sInstance;
	private static final long RANGE = 60000;
	private static final String ACTION_START_TASK_MSG_PREFIX = "action_start_task_msg";
	private static String ACTION_START_TASK_MSG;
	private Context mContext;
	private AlarmManager mAM;
	private PendingIntent mPI;
	private Vector<Task> mTasks;
	public static TaskManager getInstance(Context c) {
		if (sInstance == null) {
			sInstance = new TaskManager(c);
		}
		return sInstance;
	}
	private TaskManager(Context c) {
		mContext = c;
		// The app key in the action keeps this receiver and its alarm apart from those built under
		// another key.
		ACTION_START_TASK_MSG = ACTION_START_TASK_MSG_PREFIX
				+ SDKConfig.getInstance().getGlobalAppkey();
		IntentFilter filter = new IntentFilter(ACTION_START_TASK_MSG);
		mContext.registerReceiver(this, filter);
		mAM = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(ACTION_START_TASK_MSG);
		mPI = PendingIntent.getBroadcast(mContext, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mTasks = new Vector<Task>();
	}
	/**
	 * The delay is set on the incoming job before searching because delay is part of equals; on a
	 * match the queued instance is kept and only its timing is reset.
	 */
	public void addTask(Task task, long delay) {
		if(task != null){
			Task target = null;
			task.delay = delay;
			for(Task _task : mTasks){
				if(_task.equals(task)){
					target = _task;
					break;
				}
			}
			if(target == null){
				target = task;
				mTasks.add(task);
			}
			target.next = System.currentTimeMillis() + delay;
			target.delay = delay;
			scheduleAlarm();
		}
	}
	public void addTask(Task task, long delay, long repeat) {
		if(task != null){
			Task target = null;
			task.repeat = repeat;
			task.delay = delay;
			for(Task _task : mTasks){
				if(_task.equals(task)){
					target = _task;
					break;
				}
			}
			if(target == null){
				target = task;
				mTasks.add(task);
			}
			target.next = System.currentTimeMillis() + delay;
			target.repeat = repeat;
			target.delay = delay;
			scheduleAlarm();
		}
	}
	public void removeTask(Task task) {
		// Vector.remove uses equals, so the first queued job with the same class, repeat and delay
		// is removed; the alarm is cancelled only when the queue empties.
		mTasks.remove(task);
		if (mTasks.size() == 0) {
			mAM.cancel(mPI);
		}
	}
	/**
	 * After sorting by next, the first future time is kept and later ones within RANGE are folded
	 * in. With next 10000 and jobs at 20000 and 50000, the alarm goes off at 30000, within 30
	 * seconds of both, so onReceive's window catches them. Overdue jobs only force an alarm when
	 * no future job exists.
	 */
	private void scheduleAlarm() {
		Collections.sort(mTasks, this);
		long next = 0;
		long ineffective = 0;
		long time = System.currentTimeMillis();
		boolean needQuick = false;
		for (Task task : mTasks) {
			if (task != null) {
				if(task.next <= time){
					needQuick = true;
					continue;
				}
				if (next == 0) {
					next = task.next;
				} else if (task.next < next + RANGE){
					ineffective = task.next; 
				} else {
					break;
				}
			}
		}
		if(next != 0){
			if(ineffective == 0){
				mAM.set(AlarmManager.RTC,next, mPI);
			}else{
				mAM.set(AlarmManager.RTC,(next+ineffective)/2, mPI);
			}
		}else if (needQuick){
			// A time of 100 ms after the epoch is already past, so the alarm fires at once.
			mAM.set(AlarmManager.RTC, 100, mPI);
		}
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_START_TASK_MSG.equals(action)) {
			TaoLog.Logd(TAG,"onReceive " + ACTION_START_TASK_MSG);
			// Copying to an array lets removeTask change the Vector while this loop runs.
			Task[] tasks = new Task[mTasks.size()];
			mTasks.toArray(tasks);
			for(final Task task : tasks){
				if(task != null){
					long time = System.currentTimeMillis();
					if (task.next - time <= 30000) {
						Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									task.onTask();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						t.start();
						if (task.repeat == 0) {
							removeTask(task);
						} else {
							task.next = System.currentTimeMillis() + task.repeat;
						}
					}
				}
			}
			scheduleAlarm();
		}
	}
	@Override
	public int compare(Task lhs, Task rhs) {
		return lhs.next < rhs.next ? -1 : (lhs.next == rhs.next ? 0 : 1);
	}
}
