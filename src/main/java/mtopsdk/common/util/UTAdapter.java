/*
 * Forwards statistics events to a commitEvent method found by reflection on
 * com.taobao.statistic.TBS$Ext, so the code runs whether or not that class is present. Each of the
 * three commit shapes has its own lazy lookup, which caches the resolved Method together with a
 * done flag. All three lookups share the loaded class in cls. Any exception during lookup or
 * invocation is logged and swallowed, so callers never see a failure. unInit clears the done flags
 * so that the next commit repeats the lookup.
 */
package mtopsdk.common.util;

import java.lang.reflect.Method;

/**
 * 负责处理mtopsdk中的ut穿透打点
 *
 */
public class UTAdapter {

    private static final String TAG                        = "mtopsdk.UTAdapter";

    /**
     * SDK性能数据
     */
    public static final int MTOPSDK_EVENT_PERFORMANCE      = 64301;

    /**
     * MTOPSDK Cache PV 统计
     */
    public static final int MTOPSDK_EVENT_CACHE            = 64302;

    /**
     * SDK上传文件记录
     */
    public static final int MTOPSDK_EVENT_FILE_UPLOAD      = 64303;


    /**
     * session通道多路复用打点
     */
    public static final int MTOPSDK_EVENT_LINK_MULTIPLEXING = 64350;

    /**
     * 性能统计
     */
    public static final int MTOPSDK_EVENT_PERFORMANCE_STATISTICS = 64351;

    /**
     * 异常记录
     */
    public static final int MTOPSDK_EVENT_ERROR            = 64391;
    /**
     * 异常记录共性
     */
    public static final int MTOPSDK_EVENT_ERROR_COMMON     = 64390;

    /**
     * MTOPSDK  alert tag
     */
    private static final String MTOPSDK_UT_TAG              = "MTOPSDK";

    /**
     * 约定的MTOPSDK开头tag前缀
     */
    private static final String MTOPSDK_UT_TAG_PREFIX       = MTOPSDK_UT_TAG + ".";


    /**
     * Set after the first lookup attempt whether or not it succeeded. A missing class or method is
     * therefore looked up only once until unInit, and commitMethod stays null in that case.
     */
    private static boolean getMethod                       = false;
    private static Method commitMethod                     = null;

    /**
     * Same once-only cache for the six-argument shape used by commit(String, int, Object, Object,
     * Object, String...).
     */
    private static boolean netPerfGetMethod                = false;
    private static Method  netPerfCommitMethod             = null;

    /**
     * Same once-only cache for the four-argument (int, Object, Object, Object) shape.
     */
    private static boolean netExcepGetMethod               = false;
    private static Method  netExcepCommitMethod            = null;

    /**
     * Written by every lookup that loads the class. The commit methods pass it as the invoke
     * target and skip the call when it is null.
     */
    private static Class<?>           cls;

    /**
     * 事件上传
     * @param pageName      :上传的page作为标记统计，一般情况下传'MTOPSDK'
     * @param eventId       :言定的eventid
     * @param arg1          :正常调用编码(0)和异常调用编码(1)通用的一个字段
     * @param arg2          :正常调用编码(0)和异常编码(1)分别赋予的含义或者内容
     * @param arg3          :正常调用编码(0)和异常编码(1)分别赋予的含义或者内容
     * @param args          :正常调用编码(0)和异常编码(1)分别赋予的含义或者内容
     */
    public static void commit(String pageName,int eventId,Object arg1,Object arg2,Object arg3,String ... args){

        try {
            // The varargs array travels as one element matching String[].class, so the reflected
            // call sees six arguments. For example, commit("MTOPSDK", 64301, a, b, c, "k=v")
            // builds param {"MTOPSDK", 64301, a, b, c, {"k=v"}}.
            Object[] param = new Object[]{pageName,eventId, arg1, arg2, arg3,args};
            Class<?>[] paramType = new Class<?>[]{String.class, int.class, Object.class,Object.class, Object.class, String[].class};
            // paramType matters only on the first lookup; after that the cached Method is returned
            // whatever types are passed.
            if(getNetPerfMethod(paramType) != null && cls != null){
                netPerfCommitMethod.invoke(cls, param);
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG,
                       StackTraceUtil.getCustomStackTrace(e, "UTAdapter commit(String pageName,int eventId, Object arg1,Object arg2,Object arg3,String ... kvs) failed ---"));
        }
    }

    /**
     * 事件上传扩展
     * @param eventId       :言定的eventid
     * @param arg1          :正常调用编码(0)和异常调用编码(1)通用的一个字段
     * @param arg2          :正常调用编码(0)和异常编码(1)分别赋予的含义或者内容
     * @param arg3          :正常调用编码(0)和异常编码(1)分别赋予的含义或者内容
     */
    public static void commit(int eventId, Object arg1, Object arg2, Object arg3){

        try {
            Object[] param = new Object[]{eventId, arg1, arg2, arg3};
            Class<?>[] paramType = new Class<?>[]{int.class, Object.class,Object.class, Object.class};
            if(getNetExcepMethod(paramType) != null && cls != null){
                netExcepCommitMethod.invoke(cls, param);
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG,
                       StackTraceUtil.getCustomStackTrace(e, "UTAdapter commit(int eventId, Object arg1,Object arg2,Object arg3) failed---"));
        }
    }

    /**
     * pageName默认为MTOPSDK
     */
    public static void commit(int eventId, String msg) {

        try {
            // The page name is fixed to "MTOPSDK", and the three values fit the (String, int,
            // Object) signature that getMethod resolves.
            Object[] param = new Object[] { MTOPSDK_UT_TAG, eventId, msg };
            if (getMethod() != null && cls != null) {
                commitMethod.invoke(cls, param);
            }
        } catch (Exception e) {
            // Unlike the other commit variants, a failure here is logged at info level.
            TBSdkLog.i(TAG, StackTraceUtil.getCustomStackTrace(e, "UTAdapter commit(int eventId, String msg) failed ---"));
        }
    }

    /**
     * 设置pageName后每次打点均会自动以 “MTOPSDK.”为前缀
     */
    public static void commit(String pageName, int eventId, String msg) {

        try {
            // Each page name gets the prefix, so pageName "Cache" is sent as "MTOPSDK.Cache".
            Object[] param = new Object[] { MTOPSDK_UT_TAG_PREFIX + pageName, eventId, msg };
            if (getMethod() != null && cls != null) {
                commitMethod.invoke(cls, param);
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG,
                       StackTraceUtil.getCustomStackTrace(e, "UTAdapter commit(String pageName,int eventId, String msg) failed ---"));
        }
    }

    public static Method getMethod() {
        if (getMethod) {
            return commitMethod;
        }
        try {
            String methodName = "commitEvent";
            Class<?>[] paramType = new Class<?>[]{ String.class, int.class, Object.class };
            String className = "com.taobao.statistic.TBS$Ext";
            ClassLoader loader = UTAdapter.class.getClassLoader();
            // The class is loaded through this class's loader. A ClassNotFoundException or
            // NoSuchMethodException lands in the catch and leaves commitMethod unassigned.
            cls = loader.loadClass(className);
            if (cls != null) {
                commitMethod = cls.getDeclaredMethod(methodName, paramType);
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG,
                       StackTraceUtil.getCustomStackTrace(e, "Connot Found \"TBS.Ext.commitEvent(String, int, Object)\" Method ---"));
        }
        // The lookup is marked done even after a failure, so later calls return the cached result,
        // possibly null, without retrying.
        getMethod = true;
        return commitMethod;
    }

    public static Method getNetPerfMethod(Class<?>[] paramType) {
        if (netPerfGetMethod) {
            return netPerfCommitMethod;
        }
        try {
            String methodName = "commitEvent";
            String className = "com.taobao.statistic.TBS$Ext";
            ClassLoader loader = UTAdapter.class.getClassLoader();
            cls = loader.loadClass(className);
            if (cls != null) {
                netPerfCommitMethod = cls.getDeclaredMethod(methodName, paramType);
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG,
                       StackTraceUtil.getCustomStackTrace(e, "Connot Found \"TBS.Ext.commitEvent(String, int, Object, Object, Object, String...)\" Method ---"));
        }
        netPerfGetMethod = true;
        return netPerfCommitMethod;
    }

    public static Method getNetExcepMethod(Class<?>[] paramType) {
        if (netExcepGetMethod) {
            return netExcepCommitMethod;
        }
        try {
            String methodName = "commitEvent";
            String className = "com.taobao.statistic.TBS$Ext";
            ClassLoader loader = UTAdapter.class.getClassLoader();
            cls = loader.loadClass(className);
            if (cls != null) {
                netExcepCommitMethod = cls.getDeclaredMethod(methodName, paramType);
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG,
                       StackTraceUtil.getCustomStackTrace(e, "Connot Found \"TBS.Ext.commitEvent(int, Object, Object, Object)\" Method ---"));
        }
        netExcepGetMethod = true;
        return netExcepCommitMethod;
    }

    /**
     * Only the done flags are reset. cls and the cached Method objects stay as they are until a
     * later lookup assigns them again.
     */
    public static void unInit() {
        getMethod=false;
        netPerfGetMethod=false;
        netExcepGetMethod=false;
    }
}
