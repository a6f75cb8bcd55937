/*
 * Process-wide registry that wraps polling tasks by id, schedules them through TaskManager and
 * keeps successfully scheduled wrappers in a map. Each wrapper checks that map before running, so
 * a removed id makes later firings do nothing, and cancellation drops the entry. removeTask marks
 * the wrapper cancelled, calls it once to drop it from the map, then unschedules it from
 * TaskManager.
 */
package mtopsdk.mtop.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

public class AsyncMtopTaskMgr {

	private static final String TAG = "AsyncMtopTaskMgr";
	private static AsyncMtopTaskMgr instance = null;
	/**
	 * Holds only wrappers whose scheduling returned 0; the null check on taskId matters because
	 * ConcurrentHashMap rejects null keys.
	 */
	private Map<String, TaskWrapper> taskMap = new ConcurrentHashMap<String, TaskWrapper>();

	private AsyncMtopTaskMgr() {

	}

	public static synchronized AsyncMtopTaskMgr getInstance() {
		if (instance == null) {
			instance = new AsyncMtopTaskMgr();
		}
		return instance;
	}

	/**
	 * 网络轮询任务，轮询间隔时间可控，适合定时刷新类任务。
	 * 
	 * @param taskId
	 *            异步任务标识，不可重复
	 * @param task
	 *            待执行任务，实现call方法
	 * @param intervalInSec
	 *            任务线程执行间隔，单位：秒
	 */
	public boolean addTask(String taskId, Task task, int intervalInSec) {
		TBSdkLog.i(TAG, "[addTask] taskId:" + taskId + " timeout:" + intervalInSec);
		boolean isAdd = false;
		if (taskId != null && task != null) {
			final TaskWrapper taskWrapper = new TaskWrapper(task, taskId);
			// Seconds become milliseconds in int arithmetic, e.g. 5 gives a 5000 ms first delay
			// and period, so intervalInSec must stay at or below 2147483 to remain positive.
			int addResult = TaskManager.getInstance().addTask(taskWrapper, 1000 * intervalInSec, // delay
					1L, // repeat
					1000 * intervalInSec, // period
					Task.AUTO_REMOVED, // attribute
					2); // conflict
			if (addResult == 0) {
				isAdd = true;
			}
			if (isAdd) {
				taskMap.put(taskId, taskWrapper);
			}
			TBSdkLog.i(TAG, "[addTask] taskId:" + taskId + " isAdd:" + isAdd);
		}
		return isAdd;
	}

	/**
	 * 添加异步任务
	 * 
	 * @param taskId 异步任务标识，不可重复
	 * @param task  异步任务体
	 * @param delay 延迟时间(秒)
	 * @param repeat 重复次数
	 * @param period 每次任务执行之间的间隔时间(秒)
	 */
	public boolean addTask(String taskId, Task task, long delay, long repeat, long period) {
		TBSdkLog.i(TAG, "[addTask]taskId:" + taskId + " ,delay:" + delay + " ,repeat:" + repeat + " ,period:" + period);
		boolean isAdd = false;
		if (taskId != null && task != null) {
			final TaskWrapper taskWrapper = new TaskWrapper(task, taskId);
			// Unlike the int overload, delay and period are long, so the millisecond conversion is
			// done in long arithmetic; repeat is passed through unchanged.
			int addResult = TaskManager.getInstance().addTask(taskWrapper, 1000 * delay, repeat, period * 1000,
					Task.AUTO_REMOVED, 2);
			if (addResult == 0) {
				isAdd = true;
			}
			if (isAdd) {
				taskMap.put(taskId, taskWrapper);
			}
			TBSdkLog.i(TAG, "[addTask] taskId:" + taskId + " isAdd:" + isAdd);
		}
		return isAdd;
	}

	/**
	 * 移除任务
	 * 
	 * @param taskId
	 *            需要移除异步任务的taskId
	 */
	public void removeTask(String taskId) {
		TBSdkLog.i(TAG, "[removeTask]taskId:" + taskId);
		if (StringUtils.isNotBlank(taskId)) {
			TaskWrapper taskWrapper = taskMap.get(taskId);
			if (taskWrapper != null) {
				// 先标记取消再调用call，使doCall将任务从taskMap中移除
				taskWrapper.setCancel(true);
				taskWrapper.call();
				// By this point doCall has removed the map entry, so any firing that still arrives
				// returns early.
				TaskManager.getInstance().removeTask(taskWrapper);
			}
		}
	}

	public class TaskWrapper extends Task {

		private Task task;
		private String taskId;

		public TaskWrapper(Task task, String taskId) {
			super(taskId);
			this.task = task;
			this.taskId = taskId;
		}

		@Override
		public boolean call() {
			doCall();
			// Always reports false, whatever the wrapped task's call returns.
			return false;
		}

		private void doCall() {
			// 任务已不在taskMap中时不做处理
			if (taskMap.get(taskId) == null) {
				return;
			}
			if (repeat > 0 && !cancel) {
				// 轮询任务被执行
				TBSdkLog.i(TAG, "doCall() execute task(taskId=" + taskId + ")");
				task.call();
			} else {
				// 无剩余重复次数或任务被取消时从taskMap中移除
				TBSdkLog.i(TAG, "doCall() remove task(taskId=" + taskId + ")");
				taskMap.remove(taskId);
			}
		}
	}

}
