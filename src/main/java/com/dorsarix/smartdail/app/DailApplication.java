/*
 * Application class that keeps process-wide static caches, flags and views shared by the app's
 * screens and services. onCreate builds the thread pool first, stores itself in mContext, turns on
 * StrictMode for debug or non-online builds, and starts QService. It then hands the SDK set-up to
 * the pool and registers the virtual-number receiver. getInstanse only works once onCreate has set
 * mContext. getDataBase and getDaoSession open the "daily-db" database on their first call and
 * reuse it afterwards.
 */
package com.dorsarix.smartdail.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LongSparseArray;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsarix.smartdail.dao.DaoMaster;
import com.dorsarix.smartdail.dao.DaoSession;
import com.dorsarix.smartdail.model.BlackList;
import com.dorsarix.smartdail.model.CallLogBean;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.model.VirtualCallDTO;
import com.dorsarix.smartdail.model.VirtualGroupInfo;
import com.dorsarix.smartdail.receiver.VirtualNumberCalledReceiver;
import com.dorsarix.smartdail.service.QService;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.EnvironmentUtils;
import com.dorsarix.smartdail.utils.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import mtopsdk.mtop.domain.EnvModeEnum;

public class DailApplication extends Application {
    private static DorsaRixLog logger = DorsaRixLog.getLogger(DailApplication.class.getSimpleName());

    public static ConcurrentHashMap<String, ContactBean> contactCacheMap = new ConcurrentHashMap<>();
    public static LongSparseArray<ContactBean> contactIDCacheMap = new LongSparseArray<>();
    public static ConcurrentHashMap<String, ArrayList<CallLogBean>> singleCallLogMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, Integer> virtualCallLogCacheMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, VirtualGroupInfo> virtualContactCacheMap = new ConcurrentHashMap<>();
    public static LongSparseArray<SlotDTO> slotInfoCacheMap = new LongSparseArray<>();
    public static ConcurrentHashMap<String, BlackList> blacklistCache = new ConcurrentHashMap<>();

    public static boolean isNoNeedQueryContact = false;
    //正在加载contact
    public static boolean isLoadingContact = false;

    //正在读取contact
    public static boolean isQueryingContact = false;
    //编辑过，
    public static boolean isEditOrDeleteContact = false;
    //是否添加过contact
    public static boolean isAddContact = false;

    public static String mPriceDelayURL = "";
    public static String mPriceMonthURL = "";

    private static String mIncomingNumber;
    /**
     * Holds -1 until setLastStatus is first called.
     */
    private static int mLastStatus = -1;

    public static Typeface face;

    public static int mShowType = -1;

    public static String mSceretNumber = null;

    public static WindowManager wm;

    public static LongSparseArray<Long> mDeletedContactID = new LongSparseArray<>();

    public static ArrayList<VirtualCallDTO> mVirtualCallDTOs = new ArrayList<>();
    public static int mVirtualCallIndex = 0;

    public static LongSparseArray<Long> mSMSSendingID = new LongSparseArray<>();

    /**
     * Stays null until creatThreadPool runs in onCreate.
     */
    public static ExecutorService executorService = null;

    /**
     * Set in onCreate; getInstanse casts it back to this class.
     */
    public static Context mContext;

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase dataBase;
    private DaoMaster.DevOpenHelper helper;
    /**
     * Created when the field is set up, so the null check in registerReceiver doesn't fire on the
     * first call.
     */
    private VirtualNumberCalledReceiver mVirtualNumberCalledReceiver = new VirtualNumberCalledReceiver();


    public static TextView inComeCallTV;
    public static int mCurrentPosition = 0;

    public static LinearLayout mOutGoingCallTV;

    public static int currentSimStatus;

    public static String mToke;

    public static int mCurrentSlotID = -1;
    /** Set when a shared (SSO) login has succeeded (enter.WelcomeActivity). */
    public static boolean isLoginSuccess;
    public static Timer mTimer;

    public static LongSparseArray<String> alias = new LongSparseArray<>();

    public static boolean isOpenUssd = false;//是否正在查余额
    public static boolean isUsedPushSMS = false;

    public static boolean isFirstStart = false;

    public static List<CallLogBean> callLogList;
    private static List<ContactBean> contactBeans ;

    private static ListView textView ;


    public static boolean passOutGoing = false;

    public static  boolean needShowOutGoingCall = false;

    public static int mPageStatus = -1;
    @Override
    public void onCreate() {
        super.onCreate();
        // load AsyncTask on the main thread
        try {
            // Loading AsyncTask here makes its static set-up run on the main thread. Any failure
            // is swallowed so start-up goes on.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
        // Must run before the submit below, which would otherwise hit a null executorService.
        creatThreadPool();
        mContext = this;
        setStrictMode();

        //日志
        DorsaRixLog.setDEBUG(CommonUtils.getLogSwitch());

        logger.info("Application OnCreate!");
        // A missing "num.ttf" asset makes createFromAsset throw and stops onCreate at this point.
        face = Typeface.createFromAsset(getAssets(), "num.ttf");
        Intent intent = new Intent(DailApplication.this,QService.class);
        startService(intent);
        EnvironmentUtils.initUsertrack();
        // At start-up the pool is empty, so this task runs instead of being dropped by
        // DiscardPolicy.
        executorService.submit(new ApplicationRunnable());
        registerReceiver();
    }

    private void registerReceiver(){
        if(mVirtualNumberCalledReceiver == null){
            mVirtualNumberCalledReceiver = new VirtualNumberCalledReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dorsarix.smartdail.virtualNumber.calling");
        intentFilter.addAction("com.dorsarix.smartdail.virtualNumber.called");
        // A local manager is used, so only broadcasts sent through LocalBroadcastManager in this
        // process reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mVirtualNumberCalledReceiver,intentFilter);
    }

    /**
     * EnvironmentUtils initialization, run in the thread pool
     */
    private class ApplicationRunnable implements Runnable {

        @Override
        public void run() {
            //mtop request environment initialization
            EnvironmentUtils.initMTopEnv();
            //tbsdk initialization
            EnvironmentUtils.initTaoSdk();
            //Agoo push service
            EnvironmentUtils.initAgoo(mContext);
            //unzip assets
            EnvironmentUtils.unZipAssert();
            //hot patch
            EnvironmentUtils.initHotPatch(DailApplication.this);
            //image loading
            EnvironmentUtils.initImageLoader();
            //Account system
            EnvironmentUtils.initLogin();
            //ARUP
            EnvironmentUtils.initARUP();
            EnvironmentUtils.initPRSDK();
            //app constant info
            RequestManager.getAPPConstonInfo();
            //app variable info (page hints), read by getSecretVariableData
            secretVariableData = RequestManager.getAPPVariableInfo();
        }
    }

    /**
     * Volatile, so a thread reading it sees the value once the pool thread has written it.
     */
    private static volatile com.dorsarix.smartdail.network.MtopDorsarixSecretVariableResponseData secretVariableData;

    /** The page hints fetched at start-up; null until they have arrived. */
    public static com.dorsarix.smartdail.network.MtopDorsarixSecretVariableResponseData getSecretVariableData() {
        return secretVariableData;
    }

    /**
     * Throws NullPointerException if called before onCreate has set mContext.
     */
    public static DailApplication getInstanse() {
        if (mContext != null)
            return (DailApplication) mContext;
        else
            throw new NullPointerException("app not created....");
    }

    private void initDataBase() {
        // Only the first call opens the helper, database and session; later calls find dataBase
        // set and change nothing.
        if (dataBase == null) {
            helper = new DaoMaster.DevOpenHelper(this, "daily-db",
                    null);
            dataBase = helper.getWritableDatabase();
            daoMaster = new DaoMaster(dataBase);
            daoSession = daoMaster.newSession();
        }
    }

    public static SQLiteDatabase getDataBase() {
        // Each call first makes sure the database is open, so callers need no set-up step of their
        // own.
        getInstanse().initDataBase();
        return getInstanse().dataBase;
    }

    public static DaoSession getDaoSession() {
        getInstanse().initDataBase();
        return getInstanse().daoSession;
    }

    /**
     * Core threads equal the processor count, and idle extra threads end after 60 s. Example with
     * 4 cores: 4 tasks run, the next 15 queue, and extra threads grow the pool to 15. That makes
     * 30 tasks at once, and a 31st is silently discarded. With 12 cores the pool grows to 19, so
     * 34 fit.
     */
    private void creatThreadPool() {
        int core = Runtime.getRuntime().availableProcessors();
        if (core > 10) {
            executorService = new ThreadPoolExecutor(core, core + 7, 60L, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(15), new ALXHDefaultThreadFactory(),
                    new ThreadPoolExecutor.DiscardPolicy());
        } else {
            executorService = new ThreadPoolExecutor(core, 15, 60L, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(15), new ALXHDefaultThreadFactory(),
                    new ThreadPoolExecutor.DiscardPolicy());
        }
    }


    /**
     * Thread factory that names threads "pool-N-thread-M" and starts each task at background
     * priority. poolNumber is an instance field starting at 1, so every factory built this way
     * uses N = 1.
     */
    public class ALXHDefaultThreadFactory implements ThreadFactory {
        private final AtomicInteger poolNumber = new AtomicInteger(1);

        private final ThreadGroup group;

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        private final String namePrefix;

        ALXHDefaultThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the
            // creating thread's group.
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-";
        }

        public Thread newThread(Runnable r) {
            final Runnable task = r;
            Thread t = new Thread(group, new Runnable() {
                @Override
                public void run() {
                    // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND; it is set inside the new
                    // thread just before the task starts.
                    android.os.Process.setThreadPriority(10);
                    task.run();
                }
            }, namePrefix + threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status from their creator, so this keeps pool threads
            // non-daemon.
            if (t.isDaemon()) t.setDaemon(false);
            return t;
        }
    }

    public static String getIncomingNumber() {
        return mIncomingNumber;
    }

    public static void setIncomingNumber(String incomingNumber) {
        mIncomingNumber = incomingNumber;
    }

    public static int getLastStatus() {
        return mLastStatus;
    }

    public static void setLastStatus(int lastStatus) {
        mLastStatus = lastStatus;
    }

    public static ConcurrentHashMap<String, Integer> getVirtualCallLogCacheMap() {
        return virtualCallLogCacheMap;
    }

    public static void setVirtualCallLogCacheMap(
            ConcurrentHashMap<String, Integer> virtualCallLogCacheMap) {
        // Replaces the whole map, so code still holding the old reference keeps reading the old
        // map.
        DailApplication.virtualCallLogCacheMap = virtualCallLogCacheMap;
    }

    public static ListView getTextView() {
        return textView;
    }

    public static void setTextView(ListView textView) {
        DailApplication.textView = textView;
    }

    public static List<CallLogBean> getCallLogList() {
        return callLogList;
    }

    public static void setCallLogList(List<CallLogBean> mCallLogList) {
        DailApplication.callLogList = mCallLogList;
    }

    public static List<ContactBean> getContactBeanList() {
        return contactBeans;
    }

    public static void setContactBeanList(List<ContactBean> contactBeanList) {
        DailApplication.contactBeans = contactBeanList;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setStrictMode(){
        // StrictMode is on for debuggable builds or any mtop environment other than ONLINE.
        if(isDebug()|| CommonUtils.getMtopEnv()!= EnvModeEnum.ONLINE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // penaltyLog only logs violations, so StrictMode never crashes the app here.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectActivityLeaks()
                        .detectLeakedClosableObjects().penaltyLog().build());
            }
        }
    }

    public boolean isDebug() {
        ApplicationInfo appInfo = getApplicationInfo();
        // FLAG_DEBUGGABLE comes from the installed application info, not from a compile-time
        // constant.
        return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

}
