package mtopsdk.xstate.util;

/**
 * Xstate监控工具
 */
public class XstateMonitorUtil {
    
	/** 监控Event Id */
    public static final int     EVENT_ID_XSTATE_EXCEPTION = 64391; 

    //类型编码的偏移量
    private static final int    TYPE_OFFSET           = 100;

    /** 获取服务超时 */
    public static final int     EXCEPTION_TYPE_GET_SERVICE_TIMEOUT = TYPE_OFFSET + 1;
    
    /** 重新注册服务 */
    public static final int     EXCEPTION_TYPE_REGET_SERVICE       = TYPE_OFFSET + 2;
    
    /** 服务不可用或已经被关闭 */
    public static final int     EXCEPTION_TYPE_SERVICE_ERROR       = TYPE_OFFSET + 3;
}
