/*
 * Keeps a capped list of Task objects and runs them at their due times, with one AlarmManager
 * alarm as the trigger. Callers add, update or remove tasks through synchronized methods, and each
 * change posts a schedule message to a Handler on a private daemon looper thread. That handler
 * sorts tasks by next run time and arms an RTC alarm, grouping tasks due within one minute of each
 * other. When the alarm broadcast arrives, due idle tasks go to a four-thread pool; each reports
 * back so the looper retires it or sets its next time and reschedules. A connectivity receiver
 * holds back network-bound tasks while offline and reschedules on reconnect.
 */
package mtopsdk.mtop.task;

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

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.global.SDKUtils;

/**
 * 定时器任务管理
 * 支持定时任务、定时重复任务
 */
public class TaskManager extends BroadcastReceiver implements Comparator<Task> {
    private static final String TAG = "TaskManager";

    /**
     * 任务数量超出限制
     */
    public static final int TASK_OVER_MAX_COUNT = -2;
    /**
     * 任务不存在
     */
    public static final int TASK_NOT_EXIST = -3;
    /**
     * 任务已经存在
     */
    public static final int TASK_ALREADY_EXIST = -4;
    /**
     * 非法参数
     */
    public static final int TASK_ILLEGAL_ARGUMENT = -1;
    /**
     * 当前任务更新到本次定时任务中
     */
    public static final int FLAG_UPDATE_CURRENT_TASK = 1;
    /**
     * 开启一个新任务
     */
    public static final int FLAG_NEW_TASK = 1 << 1;
    /**
     * 启动延时任务
     */
    private static final int MSG_WHAT_SCHEDULE = 100;
    /**
     * 开始任务调用
     */
    private static final int MSG_WHAT_CALL_TASK = 101;
    /**
     * 任务完成
     */
    private static final int MSG_WHAT_TASK_DONE = 107;
    /**
     * 退出
     */
    private static final int MSG_WHAT_QUIT = 106;
    /**
     * 误差范围
     */
    private static final long RANGE = 60 * 1000L;
    /**
     * 最大任务数
     */
    private static final int MAX_TASK_COUNT = 100;
    /**
     * 任务队列最大值
     */
    private final static int MAX_TASK_QUEUE_SIZE = 200;
    /**
     * Core and max are both 4 with a 200-slot queue; under the default policy, a submit beyond
     * four running plus 200 queued throws RejectedExecutionException.
     */
    private final static int CORE_POOL_SIZE = 4;
    private final static int MAX_POOL_SIZE = 4;
    /**
     * Joined with the app key, or a random int when none is set, so the alarm action is specific
     * to this app or instance.
     */
    private final static String ACTION_START_TASK_MSG_PREFIX = "action_start_task_msg";
    /**
     * 任务执行控制handler
     */
    private Handler scheduledHandler;
    private static TaskManager instance = null;
    private PendingIntent pIntent;
    private Context context = SDKConfig.getInstance().getGlobalContext();
    private AlarmManager alarmMgr;
    private static String ACTION_START_TASK_MSG;
    private long nextTime;
    private Thread loopThread;
    private List<Task> taskList;
    private ThreadPoolExecutor execPool;
    private AtomicBoolean initSchedule;
    private NetworkReceiver networkReceiver;

    private TaskManager() {
        if (StringUtils.isBlank(SDKConfig.getInstance().getGlobalAppKey())) {
            ACTION_START_TASK_MSG = ACTION_START_TASK_MSG_PREFIX + ":" + (new Random()).nextInt();
        } else {
            ACTION_START_TASK_MSG = ACTION_START_TASK_MSG_PREFIX + ":" + SDKConfig.getInstance().getGlobalAppKey();
        }
        context.registerReceiver(this, new IntentFilter(ACTION_START_TASK_MSG));
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and FLAG_UPDATE_CURRENT always yield the same PendingIntent, so one
        // pending alarm exists and cancel followed by set replaces it.
        pIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_START_TASK_MSG), PendingIntent.FLAG_UPDATE_CURRENT);
        // Records schedule requests made before scheduledHandler exists on the looper thread.
        initSchedule = new AtomicBoolean(false);
        networkReceiver = new NetworkReceiver();
        context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Vector locks each call; loops copy it to an array first so concurrent adds and removes
        // do not disturb iteration.
        taskList = new Vector<Task>();
        execPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 10, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(MAX_TASK_QUEUE_SIZE));
        // scheduledHandler stays null until this thread runs, so schedule() calls made earlier
        // only set initSchedule.
        loopThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                scheduledHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case MSG_WHAT_SCHEDULE:// 启动延时任务
                                doSchedule();
                                break;
                            case MSG_WHAT_CALL_TASK:// 开始任务调用
                                doCall();
                                break;
                            case MSG_WHAT_TASK_DONE:// 任务完成
                                doFinish(msg);
                                break;
                            case MSG_WHAT_QUIT:// 退出
                                Looper.myLooper().quit();
                                break;
                            default:
                                break;
                        }
                    }
                };
                // Replays a schedule request that arrived before the handler was built, then
                // clears the flag.
                if (initSchedule.get()) {//如果第一个注册的任务在handler初始化前，会发一个schedule消息，这里补发
                    schedule();
                    initSchedule.set(false);
                }
                Looper.loop();
            }
        });
        // Daemon, so the looper thread does not keep the process alive.
        loopThread.setDaemon(true);
        loopThread.start();
    }

    /**
     * 单例
     */
    public static synchronized TaskManager getInstance() {
        // Lazy creation under the class lock; the constructor registers receivers, so the SDK
        // global context must already be set.
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    /**
     * 添加一个定时任务或者定时任务
     *
     * @param task      任务
     * @param delay     延时值
     * @param repeat    重复次数
     * @param interval  首次执行之后多久再次执行，milliseconds
     * @param attribute 任务属性
     * @param flag      {@link #FLAG_NEW_TASK} or {@link #FLAG_UPDATE_CURRENT_TASK}
     */
    public synchronized int addTask(Task task, long delay, long repeat, long interval, int attribute, int flag) {
        // Checks run in order: arguments, capacity, then duplicates; success returns 0 from
        // doAddTask, failures return the negative codes.
        if (task == null || delay < 0 || repeat < 0 || interval < 0) {
            return TASK_ILLEGAL_ARGUMENT;
        }
        if (taskList.size() >= MAX_TASK_COUNT) {
            return TASK_OVER_MAX_COUNT;
        }
        // Any flag other than update rejects a task already in the list; contains relies on
        // Task.equals.
        if (flag != FLAG_UPDATE_CURRENT_TASK && taskList.contains(task)) {
            return TASK_ALREADY_EXIST;
        }
        // next is absolute corrected time: a delay of 5000 at corrected time T gives T+5000.
        task.next = SDKUtils.getCorrectionTimeMillis() + delay;
        task.repeat = repeat;
        task.delay = delay;
        task.interval = interval;
        task.attribute.set(attribute);
        // In update mode these fields are copied onto an existing equal task; attribute is set
        // only on the passed object.
        return doAddTask(task, flag);
    }

    /**
     * 删除任务
     */
    public synchronized int removeTask(Task task) {
        // A reschedule is needed only when something was actually removed.
        int ret = doRemoveTask(task);
        if (ret == 0) {
            schedule();
        }
        return ret;
    }

    /**
     * 执行延长非对齐定时任务
     */
    private void doCall() {
        // Snapshot of the list, since tasks may be added or removed while this runs.
        Task[] taskArray = new Task[taskList.size()];
        taskList.toArray(taskArray);
        for (final Task task : taskArray) {
            long currTime = SDKUtils.getCorrectionTimeMillis();
            // 0: 空闲
            if (task == null || task.state.get() != 0 || task.next - currTime > RANGE) {
                continue;
            }
            // Tasks whose isMustAccurate() is true never run before their next time.
            if (task.isMustAccurate() && task.next > currTime) {
                TBSdkLog.i(TAG, "doCall tag1");
                continue;
            }
            if (task.isMustNetwork() && !networkReceiver.mIsConnected) {
                TBSdkLog.i(TAG, "doCall tag2");
                continue;
            }
            // 1: 执行中
            task.state.set(1);
            execPool.submit(new Runnable() {
                @Override
                public void run() {
                    // A task is done if call() returns true or repeat hits zero: repeat 1 becomes
                    // 0, so done.
                    boolean done = task.call();
                    task.repeat--;
                    if (task.repeat <= 0) {
                        done = true;
                    }
                    task.count.getAndIncrement();
                    // The result goes back to the looper thread; without a handler no done message
                    // is sent and the task stays in state 1.
                    if (scheduledHandler != null) {
                        Message finishMsg = Message.obtain();
                        finishMsg.what = MSG_WHAT_TASK_DONE;
                        finishMsg.obj = task;
                        finishMsg.arg1 = done ? 1 : 0;
                        scheduledHandler.sendMessage(finishMsg);
                    }
                }
            });
        }
        // Re-arms the alarm for the tasks that were not due.
        schedule();
    }

    /**
     * 执行改变任务状态 ，计算下一次任务的执行时间
     */
    private void doFinish(Message msg) {
        // Runs on the looper thread, so state changes here are serialized with scheduling.
        if (msg != null && msg.obj instanceof Task) {
            final Task task = (Task) msg.obj;
            boolean done = msg.arg1 > 0;
            // Finished tasks get state 3; unless auto-removed they stay listed, but doCall and
            // doSchedule skip them because they need state 0.
            if (done) {// task结束
                task.state.set(3);
                if (task.isAutoRemoved()) {
                    removeTask(task);
                }
            } else {// 继续执行下一次
                task.state.set(0);
                if (task.repeat <= 0) {
                    task.state.set(3);
                    task.next = 0;
                } else {
                    // The interval counts from completion, not the previous next: interval 60000
                    // finishing at T gives T+60000.
                    task.next = SDKUtils.getCorrectionTimeMillis() + task.interval;
                    task.state.set(0);
                    schedule();
                }
            }
        }
    }

    /**
     * 执行添加任务
     */
    private int doAddTask(Task task, int flag) {
        boolean needAdd = true;
        Task addTask = task;
        Task[] tasks = new Task[taskList.size()];
        taskList.toArray(tasks);
        // Update mode writes the new timing into the existing equal task, resetting its state and
        // count, and the passed object is not added.
        if (flag == FLAG_UPDATE_CURRENT_TASK) {
            Task oldTask = null;
            for (Task t : tasks) {
                if (t.equals(task)) {
                    oldTask = t;
                    break;
                }
            }
            if (oldTask != null) {// 更新原来的任务
                needAdd = false;
                oldTask.next = task.next;
                oldTask.delay = task.delay;
                oldTask.repeat = task.repeat;
                oldTask.interval = task.interval;
                oldTask.state.set(0);
                oldTask.count.set(0);
                addTask = oldTask;
            }
        } else if (flag == FLAG_NEW_TASK) {
            for (Task t : tasks) {
                if (t.equals(task)) {
                    TBSdkLog.i(TAG, "task already exist.taskid=" + task.id);
                    return TASK_ALREADY_EXIST;
                }
            }
        }
        if (needAdd) {
            taskList.add(addTask);
        }
        // Reschedules whether the task was added or updated.
        schedule();
        return 0;
    }

    /**
     * 执行删除任务
     */
    private int doRemoveTask(Task task) {
        if (task == null) {
            return TASK_ILLEGAL_ARGUMENT;
        }
        // Removes only the first equal task by position and marks the passed object finished.
        int index = 0;
        for (Task t : taskList) {
            if (task.equals(t)) {
                taskList.remove(index);
                task.state.set(3);
                return 0;
            }
            index++;
        }
        return TASK_NOT_EXIST;
    }

    /**
     * 触发handler执行调度
     */
    private void schedule() {
        // Messages are handled one by one on the looper thread, so repeated requests just rerun
        // doSchedule.
        if (scheduledHandler != null) {// 触发handler执行调度
            TBSdkLog.d(TAG, "send schedule");
            scheduledHandler.sendEmptyMessage(MSG_WHAT_SCHEDULE);
        } else {// init an schedule when scheduledHandler null
            initSchedule.set(true);
        }
    }

    /**
     * 在同一个范围内的任务触发一次定时任务
     */
    private void doSchedule() {
        TBSdkLog.d(TAG, "doSchedule");
        // Sorted ascending by next under the same lock as addTask and removeTask.
        synchronized (this) {
            Collections.sort(taskList, this);
        }
        // time is the alarm moment to arm; 0 means nothing is pending.
        long time = 0;
        long currTime = SDKUtils.getCorrectionTimeMillis();
        Task[] taskArray = new Task[taskList.size()];
        taskList.toArray(taskArray);
        for (Task task : taskArray) {
            // Skips tasks that are not idle or have no runs left.
            if (task == null || task.state.get() != 0 || task.repeat <= 0) {
                continue;
            }
            if (task.isMustNetwork()) {
                if (!networkReceiver.mIsConnected) {// 网络没有连接好
                    continue;
                }
            }
            // An overdue task needs no grouping; the alarm is set 100 ms from now.
            if (task.next <= currTime) {
                TBSdkLog.d(TAG, "taskId=" + task.id + " expire:" + task.next);
                time = currTime + 100;
                break;
            } else if (time == 0) {
                time = task.next;
                if (task.isMustAccurate()) {
                    break;
                }
            } else {
                // Later tasks within RANGE of time join its alarm. An accurate one moves time to
                // its own next: first at T+10s, accurate at T+40s gives T+40s, and doCall then
                // runs both.
                if (task.next < RANGE + time) {
                    if (task.isMustAccurate()) {
                        time = task.next;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // Re-arms only when the time changed, turning corrected time back to device time by
        // subtracting the offset scaled by 1000.
        if (time != 0 && nextTime != time) {
            TBSdkLog.d(TAG, "next time:" + time);
            nextTime = time - SDKUtils.getTimeOffset() * 1000;
            alarmMgr.cancel(pIntent);
            // RTC alarms do not wake a sleeping device, so firing may be late.
            alarmMgr.set(AlarmManager.RTC, nextTime, pIntent);
        }
    }

    /**
     * 激活handler
     */
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (ACTION_START_TASK_MSG.equals(action)) {
            TBSdkLog.d(TAG, "onReceive " + ACTION_START_TASK_MSG);
            if (scheduledHandler != null) {
                // Clearing nextTime makes the next doSchedule re-arm even for the same time.
                nextTime = 0;// reset next alarm time
                scheduledHandler.sendEmptyMessage(MSG_WHAT_CALL_TASK);
            }
        }
    }

    @Override
    public int compare(Task lhs, Task rhs) {
        // Compares directly instead of subtracting, so large next values cannot overflow.
        return lhs.next < rhs.next ? -1 : (lhs.next == rhs.next ? 0 : 1);
    }

    /**
     * 网络监听
     */
    private class NetworkReceiver extends BroadcastReceiver {
        /**
         * Written on the receiver thread and read on the looper thread, hence volatile.
         */
        volatile boolean mIsConnected = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            TBSdkLog.d(TAG, "NetworkChangeListener action:" + action + "---" + intent.getStringExtra(ConnectivityManager.EXTRA_REASON));
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                boolean isConnected = false;
                // Connected means either Wi-Fi or mobile is in CONNECTED state.
                NetworkInfo ni1 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (ni1 != null) {
                    NetworkInfo.DetailedState state = ni1.getDetailedState();
                    isConnected = NetworkInfo.DetailedState.CONNECTED == state;
                }
                NetworkInfo ni2 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (ni2 != null) {
                    NetworkInfo.DetailedState state = ni2.getDetailedState();
                    isConnected = isConnected || NetworkInfo.DetailedState.CONNECTED == state;
                }
                mIsConnected = isConnected;
                // Only a connect reschedules; after a disconnect the alarm stays, and doCall skips
                // network-bound tasks.
                if (isConnected) {
                    schedule();
                }
            }
        }
    }
}
