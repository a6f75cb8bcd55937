/*
 * Syncs the user's secret-number call records from the server into the local database and places
 * outgoing calls. syncCallLogs fetches records, inserts new ones on a TaskExecutor thread and
 * saves the last record id. It then posts a message to uiHandler, which finds the caller's
 * callback again by sequence number, runs it on the main thread and broadcasts a call-log refresh.
 * An inner receiver repeats the sync whenever the phone starts ringing. placeCall and
 * PushCallListener choose between direct calling, the system dialer and a comma-joined dial
 * string.
 */
package com.syrelia.ixnelor.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.greendao.CallLog;
import com.syrelia.ixnelor.model.greendao.CallLogDao;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretPushCallResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretRecordsGetResponseData;
import com.syrelia.ixnelor.utils.PhoneNumberUtil;
import com.taobao.login4android.Login;

import app.common.AppHelper;
import app.common.TaskExecutor;
import app.res.strings2.StringResources;
import app.secret.cache.SecretNumberRequests;
import app.ixnelor.db.IxnelorPrefs;
import util.string.StringHelper;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.greendao.AbstractDao;

public class CallManager {

    /**
     * Next sequence number handed out in syncCallLogs. It is read and incremented under a lock on
     * this CallManager, so two syncs finishing together get different keys.
     */
    public volatile int callbackSeq = 0;

    /**
     * Callbacks waiting on a background sync, keyed by the sequence number sent as arg1 of the
     * uiHandler message. A null callback is stored as is when the sync came from the ringing
     * receiver.
     */
    public final SparseArray<SecretNumberCallback> callbacks = new SparseArray<SecretNumberCallback>();

    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            SecretNumberCallback callback = callbacks.get(msg.arg1);
            switch (msg.what) {
                // syncCallLogs posts what 0 after the database writes; it reports success with no
                // payload and tells listeners of the refresh action to reload call logs.
                case 0:
                    SecretNumberCallback.onSucceedCallback(callback, null);
                    Intent intent = new Intent("com.syrelia.mytel.calllog.refresh");
                    LocalBroadcastManager.getInstance(AppHelper.getApplication()).sendBroadcast(intent);
                    break;
                // what 1 hands msg.obj to the callback as the result.
                case 1:
                    SecretNumberCallback.onSucceedCallback(callback, msg.obj);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Fetches call records and stores new ones locally. With using true the request carries the
     * record id saved by the last sync, otherwise an empty string. When the session is invalid it
     * returns without invoking the callback at all.
     */
    public void syncCallLogs(boolean using, final SecretNumberCallback callback) {
        //用户没有登录不同步
        if (!Login.checkSessionValid())
            return;
        String calllogLastId = using ? IxnelorPrefs.getIxnelorCalllogId() : "";
        SecretNumberRequests.getSecretNumberCalllog(calllogLastId, new MtopBusinessListener<MtopDorsarixSecretRecordsGetResponseData>(){

            @Override
            public void onBusinessFail(MtopResponse response, Object context) {
                // A failure is reported to the caller with an empty message.
                SecretNumberCallback.onFailCallback(callback,"");
            }

            @Override
            public void onBusinessSucceed(MtopDorsarixSecretRecordsGetResponseData responseData, Object context) {
                final List<CallLog> logs = responseData.result;
                // Only a null list counts as failure. An empty list still goes on and keeps the
                // saved last id, so the next resumed sync starts from the same point.
                if (logs == null) {
                    onBusinessFail(null, context);
                    return;
                }
                // 存入数据库并且回调
                int seq = 0;
                // Reserves a unique key for this callback before the background task starts, so
                // the task only carries an int back to the main thread.
                synchronized (CallManager.this) {
                    seq = callbackSeq;
                    callbackSeq++;
                }
                callbacks.put(seq, callback);
                final int callSeq = seq;
                TaskExecutor.submit(new Runnable() {

                    @Override
                    public void run() {
                        // Tracks the id of the last non-null record in list order, which is the id
                        // saved for the next resumed sync; for records with ids a, b, c it saves
                        // c.
                        String id = "";
                        for (CallLog log : logs) {
                            if (log == null)
                                continue;
                            id = log.id;
                            log.userId = Login.getUserId();

                            AbstractDao<CallLog, ?> dao = SecretNumberManager.getInstance()
                                    .daoSession.getCallLogDao();
                            // Looks the record up by id and inserts it only when no row exists, so
                            // records fetched twice are not duplicated and existing rows stay
                            // unchanged.
                            CallLog record = dao.queryBuilder()
                                    .where(CallLogDao.Properties.Id.eq(log.id)).unique();
                            if (record == null) {
                                dao.insert(log);
                            }
                        }
                        // 保存当前calllog的ID
                        if (!TextUtils.isEmpty(id))
                            IxnelorPrefs.putIxnelorCalllogId(id);
                        // Posts what 0 with the sequence number in arg1, so handleMessage on the
                        // main thread finds this sync's callback.
                        uiHandler.obtainMessage(0, callSeq, 0).sendToTarget();
                    }
                });
            }
        });
    }

    /**
     * Inner rather than static, so onReceive can call syncCallLogs on the CallManager that
     * registered it.
     */
    public class IncomingCallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ( intent == null || TextUtils.isEmpty(intent.getAction()) ) {
                return;
            }

            if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                return;
            }

            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only the ringing state triggers a sync, resuming from the saved id with no callback;
            // idle and off-hook changes are ignored.
            if (telephony.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                syncCallLogs(true, null);
            }
        }
    }

    /**
     * Each new CallManager registers its own ringing receiver on the application context.
     */
    public CallManager(){
        AppHelper.getApplication().registerReceiver(new IncomingCallReceiver(), new IntentFilter(
                TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    /**
     * Dials phoneNo, which may differ from secretNumber. Without CALL_PHONE, or on one specific
     * device model, it only opens the dialer prefilled with the number for the user to press call.
     * Otherwise it calls directly, reports success and shows the outgoing-call popup with the four
     * display values.
     */
    public static void placeCall(CallManager callManager, final String secretNumber, final String alias, final String calledName, final String calledNumber, String phoneNo, final SecretNumberCallback callback){
        if(androidx.core.content.ContextCompat.checkSelfPermission(AppHelper.getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED||("vivo X7".equals(Build.MODEL))) {
            Uri uri = Uri.fromParts("tel", phoneNo, null);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application context.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppHelper.getApplication().startActivity(it);
            // Checked again to tell a missing permission apart from the device-model case; on that
            // model with permission granted, no callback runs.
            if (androidx.core.content.ContextCompat.checkSelfPermission(AppHelper.getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED)
                SecretNumberCallback.onFailCallback(callback, "您没有授权阿里小号直接拨打电话，将跳转至系统应用拨打，请在系统拨号页面点击拨打。");
        } else {
            try {
                Uri callUri = Uri.fromParts("tel", phoneNo, null);
                // ACTION_CALL dials without user confirmation and needs CALL_PHONE; a
                // SecurityException from startActivity skips the success callback and the popup.
                Intent it = new Intent(Intent.ACTION_CALL, callUri);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppHelper.getApplication().startActivity(it);
                SecretNumberCallback.onSucceedCallback(callback, null);
                // 拨打时要弹出悬浮窗
                WindowHelper.showOutGoingCallPopup(secretNumber, alias, calledName,
                        calledNumber);
            } catch (SecurityException ex) {
                // 拨打失败
                SecretNumberCallback.onFailCallback(callback, "没有权限");
            }
        }
    }

    /**
     * Handles the reply to a push-call request and keeps the call details, so it can dial once the
     * reply arrives.
     */
    public static class PushCallListener extends MtopBusinessListener<MtopDorsarixSecretPushCallResponseData> {

        public final String secretNumber;
        public final String calledNumber;
        public final String calledName;
        public final String alias;
        public final SecretNumberCallback callback;
        public final CallManager callManager;

        public PushCallListener(CallManager callManager, String secretNumber, String alias, String calledName, String calledNumber, SecretNumberCallback callback) {
            this.callManager = callManager;
            this.secretNumber = secretNumber;
            this.alias = alias;
            this.calledName = calledName;
            this.calledNumber = calledNumber;
            this.callback = callback;
        }

        @Override
        public void onBusinessSucceed(MtopDorsarixSecretPushCallResponseData result, Object context) {
            String pushResult = result.getResult();
            // Only the exact string "true" counts as success, and then the secret number itself is
            // dialled. Null or any other value goes to the failure path with no response.
            if ( "true".equals(pushResult) == true ) {
                CallManager.placeCall(
                        this.callManager,
                        this.secretNumber,
                        this.alias,
                        this.calledName,
                        this.calledNumber,
                        this.secretNumber,
                        this.callback);
            } else {
                onBusinessFail(null, context);
            }
        }

        @Override
        public void onBusinessFail(MtopResponse response, Object context) {
            String errorCode = "FAIL_BIZ_FORBIDDEN";
            // A null response, as passed from onBusinessSucceed, skips the forbidden branch and
            // falls through to the fallback.
            if ( response != null && errorCode.equals(response.getRetCode()) ) {
                SecretNumberCallback.onFailCallback(
                        this.callback,
                        AppHelper.getString(StringResources.another_bind));
            } else {
                // The fallback depends on the real number saved in prefs. When
                // PhoneNumberUtil.isChinaTelecom accepts it, the call fails with the can_not_dtmf
                // message instead of dialling.
                String phoneNum = IxnelorPrefs.getIxnelorRealNumber();
                if (PhoneNumberUtil.isChinaTelecom(phoneNum))
                    SecretNumberCallback.onFailCallback(
                            this.callback,
                            AppHelper.getString(StringResources.can_not_dtmf));
                else {
                    // Otherwise the dial string starts with the secret number and a comma, which
                    // Android dialers treat as a pause. StringHelper is given the called number
                    // and "#" to add before the string is dialled.
                    String secretNum = StringHelper.appendTwoAndReturn(new StringBuilder().append(this.secretNumber).append(","), this.calledNumber, "#");
                    CallManager.placeCall(this.callManager, this.secretNumber, this.alias, this.calledName, this.calledNumber, secretNum, this.callback);
                }
            }
        }

    }
}
