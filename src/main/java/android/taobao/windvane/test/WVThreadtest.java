/*
 * Logs, for each recognised WebView event id, the event's name and the thread it arrived on. It
 * serves as a probe for which thread each event is delivered on. The id is matched against fixed
 * values and the log text names the event. Nothing else is read or changed.
 */
package android.taobao.windvane.test;

import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;
import android.taobao.windvane.util.TaoLog;


/**
 * Implements the WVEventListener callback so that each handled id produces exactly one debug line
 * tagged ThreadTest.
 */
public class WVThreadtest implements WVEventListener{

    /**
     * Only id is read; event and objects are ignored. Ids outside the listed values fall through
     * every branch and log nothing.
     */
    @Override
    public WVEventResult onEvent(int id, WVEventContext event, Object... objects) {
        // As the log strings show, ids 1001 to 1007 carry page-load event names, 2001 to 2008
        // carry script-dialog, progress, title and window names, and 3001 to 3005 carry lifecycle
        // and native-bridge names.
        if(id == 1001) {
            // Thread.currentThread() is read when the event is handled, so the line records
            // whichever thread the caller dispatched on, not the thread that registered the
            // listener.
            TaoLog.d("ThreadTest","WVEventId.PAGE_Started Thread name ="+Thread.currentThread().getName());
        } else if(id == 1002) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_Finished Thread name ="+Thread.currentThread().getName());
        } else if(id == 1003) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_OverrideUrlLoading Thread name ="+Thread.currentThread().getName());
        } else if(id== 1004) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_InterceptRequest Thread name ="+Thread.currentThread().getName());
        } else if(id== 1005) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_ReceivedError Thread name ="+Thread.currentThread().getName());
        } else if(id== 1006) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_ReceivedSslError Thread name ="+Thread.currentThread().getName());
        } else if(id== 1007) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_onLoadResource Thread name ="+Thread.currentThread().getName());
        } else if(id== 2001) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_onConsoleMessage Thread name ="+Thread.currentThread().getName());
        } else if(id== 2002) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_onJsConfirm Thread name ="+Thread.currentThread().getName());
        } else if(id== 2003) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_onJsPrompt Thread name ="+Thread.currentThread().getName());
        } else if(id== 2004) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_onProgressChanged Thread name ="+Thread.currentThread().getName());
        } else if(id== 2005) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_onReceivedTitle Thread name ="+Thread.currentThread().getName());
        } else if(id== 2006) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_onCreateWindow Thread name ="+Thread.currentThread().getName());
        } else if(id== 2007) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_onCloseWindow Thread name ="+Thread.currentThread().getName());
        } else if(id== 2008) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_onJsAlert Thread name ="+Thread.currentThread().getName());
        } else if(id== 3001) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_onPause Thread name ="+Thread.currentThread().getName());
        } else if(id== 3002) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_onResume Thread name ="+Thread.currentThread().getName());
        } else if(id== 3003) {
            TaoLog.d("ThreadTest","WVEventId.PAGE_destroy Thread name ="+Thread.currentThread().getName());
        } else if(id== 3004) {
            TaoLog.d("ThreadTest","WVEventId.H5TONATIVE_EVENT Thread name ="+Thread.currentThread().getName());
        } else if(id== 3005) {
            TaoLog.d("ThreadTest","WVEventId.NATIVENOTIFYH5TOLOGIN Thread name ="+Thread.currentThread().getName());
        }
        // Null is returned for every id, matched or not, so this listener never supplies a
        // WVEventResult to its caller.
        return null;
    }

}
