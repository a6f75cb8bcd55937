/*
 * Schedules Task jobs with one AlarmManager alarm and a private looper thread. Public calls change
 * the shared task list under the object lock and then post a schedule pass; doSchedule sorts by
 * due time and arms the alarm, onReceive turns the alarm into a doCall pass that hands due tasks
 * to mThreadPage, and each finished call posts back to taskDone, which ends, removes or
 * reschedules the task. The hooks onRemove, onStop and onResume are delivered on the main looper.
 */
package android.taobao.taskmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.common.SDKConfig;
import android.taobao.threadpool2.ThreadPage;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskManager extends BroadcastReceiver implements Comparator<Task> {
	private static final String ACTION_START_TASK_MSG_PREFIX = "action_start_task_msg";
	private static String ACTION_START_TASK_MSG;
	private Context mContext;
	private AlarmManager mAM;
	private PendingIntent mPI;
	private List<Task> mTasks;
	private static final String TAG = "TaskManager";
	private static final int CALL_THREAD_MAX_COUNT = 4;
	private static final int MAX_TASK_COUNT = 32;
	private Thread mLoopThread;
	private volatile Handler mSchedulHandler;
	private Handler mMainHandler;
	private NetworkReceiver mNetworkReceiver;
	private static final int MSG_WHAT_SCHEDULE = 100;
	private static final int MSG_WHAT_CALL_TASK = 101;
	private static final int MSG_WHAT_QUIT = 106;
	private static final int MSG_WHAT_REMOVE_TASK = 103;
	private static final int MSG_WHAT_STOP_TASK = 104;
	private static final int MSG_WHAT_RESUME_TASK = 105;
	private static final int MSG_WHAT_TASK_DONE = 107;
	/**
	 * Alarm time last armed, so doSchedule skips re-arming the same time; onReceive zeroes it.
	 */
	private long mNextTime;
	/**
	 * Window in ms: doCall runs tasks due up to this far ahead, and doSchedule batches inaccurate
	 * tasks inside it.
	 */
	private static final long RANGE = 60000;
	/**
	 * Set when a schedule pass is asked for before the loop thread has made mSchedulHandler.
	 */
	private AtomicBoolean mInitSchule;
	private ThreadPage mThreadPage;
	private static class TaskManagerHolder{
		public static TaskManager sInstance = new TaskManager();
	}
	public static final int TASK_ILLEGAL_ARGUMENT = -1;
	public static final int TASK_OVER_MAX_COUNT = -2;
	public static final int TASK_NOT_EXIST = -3;
	public static final int TASK_ALREADY_EXIST = -4;
	public static TaskManager getInstance() {
		return TaskManagerHolder.sInstance;
	}
	private TaskManager() {
		mContext = SDKConfig.getInstance().getGlobalContext();
		// Without an app key, a random number still gives the action a suffix.
		if(TextUtils.isEmpty(SDKConfig.getInstance().getGlobalAppkey())){
			ACTION_START_TASK_MSG = ACTION_START_TASK_MSG_PREFIX+":"+new Random().nextInt();
		}else{
			ACTION_START_TASK_MSG = ACTION_START_TASK_MSG_PREFIX
					+":"+SDKConfig.getInstance().getGlobalAppkey();
		}
		IntentFilter filter = new IntentFilter(ACTION_START_TASK_MSG);
		mContext.registerReceiver(this, filter);
		mAM = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(ACTION_START_TASK_MSG);
		mPI = PendingIntent.getBroadcast(mContext, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mTasks = new Vector<Task>();
		mInitSchule = new AtomicBoolean(false);
		
		// The handler is created on this thread after Looper.prepare, so schedule, call and done
		// messages all run here one at a time.
		mLoopThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				Looper.prepare();
				mSchedulHandler = new Handler() {

					@Override
					public void handleMessage(Message msg) {
						if (msg.what == MSG_WHAT_SCHEDULE) {
							doSchedule();
						} else if (msg.what == MSG_WHAT_CALL_TASK) {
							doCall();
						}else if(msg.what == MSG_WHAT_QUIT){
							Looper.myLooper().quit();
						}else if(msg.what == MSG_WHAT_TASK_DONE){
							Object obj = msg.obj;
							if(obj != null){
								if(obj instanceof Task){
									taskDone((Task)msg.obj, msg.arg1 > 0);
								}
							}
						}
					};
				};
				if(mInitSchule.getAndSet(false)){
					schedule();
				}
				Looper.loop();
			}
		}, "task_manager_thread");
		mLoopThread.setPriority(Thread.MIN_PRIORITY);
		mLoopThread.setDaemon(true);
		mLoopThread.start();
		
		// Task hooks are posted here so they run on the main thread, away from the loop thread and
		// the workers.
		mMainHandler = new Handler(mContext.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == MSG_WHAT_REMOVE_TASK){
					Object obj = msg.obj;
					if(obj != null){
						if(obj instanceof Task){
							((Task)msg.obj).onRemove();
						}
					}
				}else if(msg.what == MSG_WHAT_STOP_TASK){
					Object obj = msg.obj;
					if(obj != null){
						if(obj instanceof Task){
							((Task)msg.obj).onStop();
						}
					}
				}else if(msg.what == MSG_WHAT_RESUME_TASK){
					Object obj = msg.obj;
					if(obj != null){
						if(obj instanceof Task){
							((Task)msg.obj).onResume();
						}
					}
				}
			}
		};
		mNetworkReceiver = new NetworkReceiver();
		IntentFilter filter2 = new IntentFilter(
		"android.net.conn.CONNECTIVITY_CHANGE");
		mContext.registerReceiver(mNetworkReceiver, filter2);
		mThreadPage = new ThreadPage(1);
		mThreadPage.setSimulTask(CALL_THREAD_MAX_COUNT);
	}
	public int addTask(Task task, long delay) {
		return addTask(task, delay, 0, 0);
	}
	public int addTask(Task task, long delay, long repeat) {
		return addTask(task, delay, repeat, 0);
	}
	public int addTask(Task task, long delay, long repeat, int attribut) {
		return addTask(task, delay, repeat, attribut,FLAG_UPDATE_CURRENT_TASK);
	}
	public static final int FLAG_UPDATE_CURRENT_TASK = 1;
	public static final int FLAG_NEW_TASK = 2;
	/**
	 * Checks run in order: arguments, size limit, duplicate class. The size check comes first, so
	 * with 32 tasks queued even an update of an existing class returns TASK_OVER_MAX_COUNT. The
	 * passed task's timing is filled in before doAddTask, which may copy it into a queued task
	 * instead.
	 */
	public synchronized int addTask(Task task, long delay, long repeat,
			int attribut,int flag) {
		if(task == null || delay < 0 || repeat < 0 || attribut < 0){
			return TASK_ILLEGAL_ARGUMENT;
		}
		if(mTasks.size() >= MAX_TASK_COUNT){
			return TASK_OVER_MAX_COUNT;
		}
		// contains compares by class name. Unless flag asks to update the current task, any queued
		// instance of the same class is rejected here.
		if(flag != FLAG_UPDATE_CURRENT_TASK && mTasks.contains(task)){
			return TASK_ALREADY_EXIST; 
		}
		task.next = System.currentTimeMillis() + delay;
		task.repeat = repeat;
		task.delay = delay;
		task.attribut.set(attribut);
		return doAddTask(task, flag);
	}
	
	/**
	 * With FLAG_UPDATE_CURRENT_TASK a queued task of the same class takes the new timing and the
	 * new task's attribute object, returns to pending with a zeroed count and keeps its place, and
	 * the passed instance is dropped; with FLAG_NEW_TASK the very same instance is refused.
	 * Otherwise a schedule pass follows and 0 is returned.
	 */
	private int doAddTask(Task task,int flag){
		boolean add = true;
		Task target = task;
		if(flag == FLAG_UPDATE_CURRENT_TASK){
			Task _task_ = null;
			for (Task _task : mTasks) {
				if (_task.equals(task)) {
					_task_ = _task;
					break;
				}
			}
			if (_task_ != null) {
				_task_.next = task.next;
				_task_.delay = task.delay;
				_task_.repeat = task.repeat;
				_task_.attribut = task.attribut;
				_task_.state.set(Task.STATE_PENGDING);
				_task_.count.set(0);
				target = _task_;
				add = false;
			}
		}else if(flag == FLAG_NEW_TASK){
			for (Task _task : mTasks) {
				if (_task == task) {
					return TASK_ALREADY_EXIST;
				}
			}
		}
		if(add){
			mTasks.add(target);
		}
		schedule();
		return 0;
	}
	public int removeTask(Task task) {
		synchronized (this) {
			int ret = _removeTask(task);
			if(ret == 0){
				schedule();
			}
			return ret;
		}
	}
	/**
	 * Matches by identity, not by class. The loop must not go on after remove(index), which is why
	 * it returns at once.
	 */
	private int _removeTask(Task task){
		if(task == null){
			return TASK_ILLEGAL_ARGUMENT;
		}
		int index = 0;
		for(Task _task : mTasks){
			if(_task == task){
				mTasks.remove(index);
				task.state.set(Task.STATE_FINISHED);
				notifyTask(task, MSG_WHAT_REMOVE_TASK);
				if (mTasks.size() == 0) {
					mAM.cancel(mPI);
				} 
				return 0;
			}
			index++;
		}
		return TASK_NOT_EXIST; 
	}
	/**
	 * Hands the task to the main-thread handler, which calls the hook chosen by what.
	 */
	void notifyTask(Task task,int what){
		if(mMainHandler != null){
			Message msg = Message.obtain();
			msg.what = what;
			msg.obj = task;
			mMainHandler.sendMessage(msg);
		}
	}
	public void resume() {
		synchronized (this) {
			for (Task task : mTasks) {
				if (task.state.get() == Task.STATE_STOP) {
					task.state.set(Task.STATE_PENGDING);
					notifyTask(task, MSG_WHAT_RESUME_TASK);
				}
			}
			schedule();
		}
	}
	/**
	 * Only pending, non-permanent tasks stop; a running task finishes its call and is handled by
	 * taskDone as usual.
	 */
	public void stop() {
		synchronized (this) {
			for (Task task : mTasks) {
				if (!task.isPermanent() && task.state.get() == Task.STATE_PENGDING) {
					task.state.set(Task.STATE_STOP);
					notifyTask(task, MSG_WHAT_STOP_TASK);
				}
			}
			schedule();
		}
	}
	/**
	 * Ends the manager: tasks get onRemove, the loop thread quits, receivers, alarm and thread
	 * pool are released, and the holder is cleared, so getInstance returns null afterwards.
	 */
	public void destroy() {
		synchronized (this) {
			for (Task task : mTasks) {
				task.state.set(Task.STATE_FINISHED);
				notifyTask(task, MSG_WHAT_REMOVE_TASK);
			}
			mTasks.clear();
			if(mSchedulHandler != null){
				mSchedulHandler.sendEmptyMessage(MSG_WHAT_QUIT);
			}
			mContext.unregisterReceiver(mNetworkReceiver);
			mContext.unregisterReceiver(this);
			mAM.cancel(mPI);
			mThreadPage.destroy();
			TaskManagerHolder.sInstance = null;
		}
	}
	

	/**
	 * Callable from any thread, and the pass itself runs on the loop thread. Before that thread's
	 * handler exists, a flag is set for the loop thread to pick up.
	 */
	private void schedule() {
		if (mSchedulHandler != null) {
			TaoLog.Logd(TAG,"send schedule");
			mSchedulHandler.sendEmptyMessage(MSG_WHAT_SCHEDULE);
		}else{
			mInitSchule.set(true);
			// Reading the handler again covers the loop thread creating it just now; getAndSet
			// lets only one side, here or the loop thread, use the flag, so a single pass is sent.
			Handler handler = mSchedulHandler;
			if (handler != null && mInitSchule.getAndSet(false)) {
				handler.sendEmptyMessage(MSG_WHAT_SCHEDULE);
			}
		}
	}

	/**
	 * Sorted tasks are skipped when not pending, one-shot and already called, or needing a network
	 * while offline. An overdue task sets the alarm 100 ms ahead. Otherwise the first due time is
	 * taken, and a later task within RANGE moves it only when accurate. Example at now 0:
	 * inaccurate A at 10000 and accurate B at 40000 give an alarm at 40000, when doCall also runs
	 * A.
	 */
	private synchronized void doSchedule() {
		TaoLog.Logd(TAG,"doSchedule");
		long next = 0;
		Collections.sort(mTasks, this);
		long time = System.currentTimeMillis();
		for (Task task : mTasks) {
			if (task == null || task.state.get() != Task.STATE_PENGDING 
					|| (task.repeat <= 0 && task.count.get()>=1)) {
				continue;
			}
			if(task.isMustNetwork() && !mNetworkReceiver.mIsConnected){
				continue;
			}
			if (task.next <= time) {
				TaoLog.Logd(TAG,"expire:" + task.next);
				next = time + 100;
				break;
			}
			if (next == 0) {
				next = task.next;
				// inaccurate tasks may be batched with later ones within RANGE
				if(!task.isMustAccurate())
					continue;
				break;
			} else {
				if (task.next < next + RANGE) {
					if(!task.isMustAccurate()){
						continue;
					}
					next = task.next;
				}
				break;
			}
		}
		// Re-arming happens only on change; onReceive's reset of mNextTime makes the pass after a
		// firing always arm.
		if (next != 0 && mNextTime != next) {
			Date date = new Date();
			date.setTime(next);
			TaoLog.Logd(TAG,"next time:" + date.toLocaleString());
			mNextTime = next;
			mAM.cancel(mPI);
			mAM.set(AlarmManager.RTC, mNextTime, mPI);
		}
	}
	/**
	 * Runs on the loop thread. A pending task due within RANGE is started unless it must be
	 * accurate and is not yet due, or needs a network that is absent. Setting RUNNING before
	 * handing it over keeps later passes from starting it twice.
	 */
	private synchronized void doCall() {
		for (final Task task : mTasks) {
			long time = System.currentTimeMillis();
			if (task != null && task.state.get() == Task.STATE_PENGDING && task.next - time <= RANGE) {
				if(task.isMustAccurate() && task.next > time){
					continue;
				}
				if(task.isMustNetwork() && !mNetworkReceiver.mIsConnected){
					continue;
				}
				task.state.set(Task.STATE_RUNNING);
				mThreadPage.execute(new Runnable() {
					@Override
					public void run() {
						// A non-repeating task counts as done whatever call returns; the result
						// travels to taskDone on the loop thread through arg1.
						boolean done = task.call();
						if (task.repeat <= 0) {
							done = true;
						} 
						task.count.getAndIncrement();
						if(mSchedulHandler != null){
							Message msg = Message.obtain();
							msg.what = MSG_WHAT_TASK_DONE;
							msg.obj = task;
							msg.arg1 = done ?1:0;
							mSchedulHandler.sendMessage(msg);
						}
							
					}
				},1);
			}
		}
		schedule();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_START_TASK_MSG.equals(action)) {
			TaoLog.Logd(TAG, "onReceive " + ACTION_START_TASK_MSG);
			if (mSchedulHandler != null) {
				mNextTime = 0;
				mSchedulHandler.sendEmptyMessage(MSG_WHAT_CALL_TASK);
			}
		}
	}
	/**
	 * Done tasks end as FINISHED and stay in the list unless AUTO_REMOVED. An unfinished repeating
	 * task is due again repeat ms after this runs, e.g. repeat 300000 handled at T gives next
	 * T+300000, and goes back to pending.
	 */
	private synchronized void taskDone(Task task, boolean done){
		if(done){
			task.state.set(Task.STATE_FINISHED);
			if(task.isAutoRemoved()){
				_removeTask(task);
			}
		}else{
			task.state.set(Task.STATE_PENGDING);
			if (task.repeat <= 0) {
				task.state.set(Task.STATE_FINISHED);
				task.next = 0;
			} else {
				task.next = System.currentTimeMillis() + task.repeat;
				task.state.set(Task.STATE_PENGDING);
				schedule();
			}
		}
	}
	@Override
	public int compare(Task lhs, Task rhs) {
		return lhs.next < rhs.next ? -1 : (lhs.next == rhs.next ? 0 : 1);
	}
	/**
	 * Tracks connectivity for MUST_NETWORK tasks; only a new connection triggers a pass, since
	 * losing it just makes passes skip those tasks.
	 */
	private class NetworkReceiver extends BroadcastReceiver {

		boolean mIsConnected = false;
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 当网络变化意图到来时打印网络变化的信息
			String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
			TaoLog.Logd(TAG, "NetworkChangeListener action:" + action + "---" + reason);
			
			ConnectivityManager con = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (con != null) {
				boolean wifi = false;
				NetworkInfo networkInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (null != networkInfo) {
					NetworkInfo.DetailedState state = networkInfo.getDetailedState();
					if (NetworkInfo.DetailedState.CONNECTED == state) {
						wifi = true;
					}
				}
				boolean mobile = false;
				networkInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (null != networkInfo) {
					NetworkInfo.DetailedState state = networkInfo.getDetailedState();
					if (NetworkInfo.DetailedState.CONNECTED == state) {
						mobile = true;
					}
				}
				mIsConnected = wifi || mobile;
				if(wifi || mobile){
					schedule();
				}
			}
		}
	}
}
