/*
 * Runs an Android service that places, answers and ends RTC phone calls through the shared
 * AliRtcManager singleton. It mirrors each call's progress into a ConversationInfo that bound
 * clients read, and keeps ongoing or foreground notifications up while a call or call delegation
 * is in progress. onCreate registers the service as an RTC service listener, a call listener and a
 * broadcast receiver, then refreshes account info on a background Scheduler so listening can start
 * with the account's RTC id. Call commands arrive through JalreZoBinder, onStartCommand extras, or
 * "ACTION_TRAVEL_TELEGRAM" broadcasts from notification buttons. Call callbacks fill a
 * ConversationRecord that onStopped saves in the background before the service tries to stop
 * itself; access to the manager's call and listener list is synchronized on the manager instance.
 */
package com.belrezo.jalrezo.sdk.service;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorsarix.rtc.Call;
import com.dorsarix.rtc.CallListener;
import com.dorsarix.rtc.MonitorStats;
import com.dorsarix.rtc.RingResource;
import com.dorsarix.rtc.ServiceListener;
import com.dorsarix.rtc.Talk;
import com.dorsarix.rtc.VideoCall;
import com.dorsarix.rtc.struct.DVSShowNumberType;
import app.res.DrawableRes;
import com.belrezo.jalrezo.sdk.abstracts.data.ContactHelper;
import com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord;
import com.belrezo.jalrezo.sdk.base.AppEnv;
import com.belrezo.jalrezo.sdk.base.BaseWork;
import com.belrezo.jalrezo.sdk.base.Scheduler;
import com.belrezo.jalrezo.sdk.managers.AliRtcManager;
import com.belrezo.jalrezo.sdk.managers.ConversationTimer;
import app.service.NotificationHelper;
import app.service.TelegramIntentFactory;
import app.data.service.AccountInfoCache;
import app.data.service.ConversationRecordProxy;
import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import com.belrezo.jalrezo.sdk.repositories.model.ConversationInfo;
import com.belrezo.jalrezo.sdk.repositories.model.ConversationRecordModel;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;
import app.service.task.AccountInfoRefreshWork;
import app.service.task.ContactUpdateCallback;
import app.service.task.ShowNumberForegroundCallback;
import app.util.WakeLockHelper;
import app.presenter.PendingWork;
import app.presenter.WorkRunner;

import app.audio.room.CallFactory;

/**
 * ServiceListener supplies RTC availability and incoming-call callbacks, CallListener supplies
 * per-call events, and TimerListener receives the duration ticks from the ConversationTimer
 * created in onActive.
 */
public class ConversationService extends Service implements ServiceListener, CallListener, ConversationTimer.TimerListener {
    /**
     * Extras keys read by onStartCommand; KEY_ACTION selects one of the ACTION_ values, and a
     * missing key falls back to ACTION_NONE, which matches no branch and does nothing.
     */
    public static final String KEY_ACTION = "Action";
    public static final String KEY_PHONE_NUMBER = "PhoneNumber";
    public static final int ACTION_NONE = 0;
    public static final int ACTION_CALL = 1;
    public static final int ACTION_DELEGATE = 2;
    public static final int ACTION_UNCONNECTED = 3;


    /**
     * Created once in onCreate and returned from every onBind, so all bound clients share one
     * binder.
     */
    public JalreZoBinder binder;
    public AliRtcManager rtcManager;
    public Notification notification;
    public ConversationInfo conversationInfo;
    public JalreZoAccountInfo accountInfo;
    public AccountInfoCache accountRepository = AccountInfoCache.getInstance();
    /**
     * Set when an ACTION_CALL arrives before the RTC service is ready; onServiceAvailable later
     * dials pendingPhoneNumber and clears it.
     */
    public volatile boolean pendingCall = false;
    /**
     * The record of the current call, replaced by onReceivingAudioCall and startCall and saved by
     * onStopped.
     */
    public ConversationRecord conversationRecord;
    public String pendingPhoneNumber;
    public BroadcastReceiver telegramReceiver;
    //用于计算通话时长
    public ConversationTimer timer;
    /**
     * Created lazily by the first saveRecord call and reused afterwards.
     */
    public ConversationRecordProxy recordStore = null;
    /**
     * Assigned in onCreate to the same AccountInfoCache singleton as accountRepository; startCall
     * reads the account through it.
     */
    public AccountInfoCache delegateRepository = null;


    @Override
    public IBinder onBind(Intent intent) {
        // Unlike onCreate, the refresh here runs synchronously inside onBind, before the binder is
        // returned. Listening starts only if the RTC service is not yet ready and an account came
        // back.
        BaseModel<JalreZoAccountInfo> ret = accountRepository.refreshAccountInfo();
        if (!rtcManager.isServiceReady() &&
                ret.getResult() != null) {
            rtcManager.startListening(ret.getResult().getRtcId());
        }

        return binder;
    }

    /**
     * Gives bound clients the service's call operations. Each method that touches the call locks
     * the rtcManager instance, the same monitor used by startCall, hangUp and pickUp2.
     */
    public class JalreZoBinder extends Binder {
        private ConversationService mService;

        public JalreZoBinder(){
            mService = ConversationService.this;
        }

        /**
         * The listener is only added when the manager's callListener exists; otherwise it is
         * dropped without notice, and removeCallListener below behaves the same way.
         */
        public void addCallListener(CallListener listener){
            synchronized (mService.rtcManager){
                if(mService.rtcManager.callListener != null){
                    mService.rtcManager.callListener.listeners.add(listener);
                }
            }
        }

        public void removeCallListener(CallListener listener){
            synchronized (mService.rtcManager){
                if(mService.rtcManager.callListener != null){
                    mService.rtcManager.callListener.listeners.remove(listener);
                }
            }
        }

        /**
         * Delegates to startCall, which also adds the listener to the manager's callListener list
         * when it actually dials.
         */
        public boolean call(String phoneNumber, CallListener listener){
            return mService.startCall(phoneNumber, listener);
        }

        public boolean pickUp(){
            return mService.pickUp2();
        }

        /**
         * Delegates to hangUp, which returns false on both of its paths.
         */
        public boolean handUp(){
            return mService.hangUp();
        }

        /**
         * Returns false when there is no call object, without sending anything.
         */
        public boolean sendDtmf(String key){
            synchronized (mService.rtcManager){
                if(mService.rtcManager.call != null){
                    return mService.rtcManager.call.sendDtmfData(key);
                }else{
                    return false;
                }
            }
        }

        /**
         * Does nothing without a call object; unMute and speakerOn below follow the same rule.
         */
        public void mute(){
            synchronized (ConversationService.this.rtcManager){
                if(ConversationService.this.rtcManager.call != null){
                    ConversationService.this.rtcManager.call.muteLocalAudio();
                }
            }
        }

        public void unMute(){
            synchronized (ConversationService.this.rtcManager){
                if(ConversationService.this.rtcManager.call != null){
                    ConversationService.this.rtcManager.call.unmuteLocalAudio();
                }
            }
        }

        public void speakerOn(boolean speaker){
            synchronized (ConversationService.this.rtcManager){
                if(ConversationService.this.rtcManager.call != null){
                    ConversationService.this.rtcManager.call.speakerOn(speaker);
                }
            }
        }

        public void stopService(){
            mService.stopSelf();
        }

        /**
         * Returns the live ConversationInfo instance that the call callbacks keep updating.
         */
        public ConversationInfo getConversationInfo(){
            return conversationInfo;
        }

        /**
         * Reads the manager state without taking the rtcManager lock.
         */
        public AliRtcManager.State getCurrentState(){
            return rtcManager.state;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManagerCompat.from(this);
        delegateRepository = AccountInfoCache.getInstance();
        conversationInfo = new ConversationInfo();
        // The receiver is registered both as a non-exported context receiver and with
        // LocalBroadcastManager, so a telegram broadcast sent either way reaches it; onDestroy
        // unregisters it from both.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_TRAVEL_TELEGRAM");
        telegramReceiver = new TelegramReceiver();
        registerReceiver(telegramReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        LocalBroadcastManager.getInstance(this).registerReceiver(telegramReceiver, intentFilter);

        rtcManager = AliRtcManager.getInstance();
        // Registering as an RTC listener is what lets onServiceAvailable dial a call deferred by
        // onStartCommand.
        rtcManager.dorsarixRtc.rtcListeners.add(this);
        synchronized (rtcManager){
            // If the manager has no callListener yet, the service is not registered for call
            // events here.
            if(rtcManager.callListener != null){
                rtcManager.callListener.listeners.add(this);
            }
        }
        binder = new JalreZoBinder();

        // The result is stored in accountInfo, which stopIfIdle and onStopped read. Until this
        // work completes, accountInfo is null and stopIfIdle never stops the service.
        Scheduler.create().submit(new BaseWork() {
            @Override
            public Object doWork() {
                return accountRepository.refreshAccountInfo();
            }

            @Override
            public void onComplete(Object ret0) {
                BaseModel<JalreZoAccountInfo> ret = (BaseModel<JalreZoAccountInfo>)ret0;
                if(ret == null ){
                    return;
                }

                if(ret.getResult() != null){
                    accountInfo = ret.getResult();
                    if(!rtcManager.isServiceReady()){
                        rtcManager.startListening(accountInfo.getRtcId());
                    }
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated like an intent with no extras and leads straight to the default
        // return.
        Bundle bundle = intent == null ? null : intent.getExtras();
        if(bundle != null){
            int action = bundle.getInt(KEY_ACTION, ACTION_NONE);
            // A call request is honoured only while the manager is IDLE; during another call it is
            // ignored.
            if(action == ACTION_CALL &&
                    rtcManager.state == AliRtcManager.State.IDLE){
                pendingPhoneNumber = bundle.getString(KEY_PHONE_NUMBER);
                // If the service is ready the call is placed now with this service as listener;
                // otherwise the number is kept and onServiceAvailable places it.
                if(rtcManager.isServiceReady()){
                    startCall(pendingPhoneNumber, this);
                }else {
                    pendingCall = true;
                }
            }else if(action == ACTION_DELEGATE){
                showDelegateNotification();
            }else if(action == ACTION_UNCONNECTED){
                // An unconnected-call notice is recorded only while the RTC service is not ready.
                if(!rtcManager.isServiceReady()){
                    final String uri= bundle.getString("url");
                    Log.e("xxffc", "Received url:"+uri);
                    ConversationRecord conversationRecord = new ConversationRecordModel();
                    conversationRecord.setCallTime(System.currentTimeMillis());
                    String phoneNumber = null;
                    // The number is the text before the first "_" in the last path segment; for
                    // ".../123_45" the segment is "123_45" and the number is "123". A URL with no
                    // "/" or ending in "/" leaves the number null.
                    if(!TextUtils.isEmpty(uri)) {
                        int index = uri.lastIndexOf("/");
                        if (index >= 0 && index < uri.length() - 1) {
                            String[] parts = uri.substring(index + 1).split("_");
                            if (parts.length > 0) {
                                phoneNumber = parts[0];
                            }
                        }
                    }

                    conversationRecord.setPhoneNumber(phoneNumber);
                    // Type 1 matches the records built in onReceivingAudioCall; startCall uses
                    // type 0.
                    conversationRecord.setType((byte) 1);
                    saveRecord(conversationRecord);
                    // Id 10003 is also used for the missed-call notification in onStopped, so one
                    // replaces the other.
                    NotificationHelper.getInstance().showUnconnectedNotification(this, 10003,
                            conversationRecord.getPhoneNumber());
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    //显示来电托管通知
    public void showDelegateNotification(){
        // Makes the service foreground under id 10004 with an ongoing notification whose tap opens
        // a VIEW intent limited to this package. Used for ACTION_DELEGATE and after a call ends on
        // a delegating account.
        NotificationHelper notificationHelper = NotificationHelper.getInstance();
        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        viewIntent.setData(Uri.parse("https://portal.example/home.htm"));
        viewIntent.setPackage(getPackageName());
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(this, 10004, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "APP_NOTIFICATION_CHANNEL_ID_DELEGATING");
        builder.setSmallIcon(DrawableRes.icon_delegate_notification)
                .setContentTitle("云号通")
                .setContentText("来电托管中")
                .setContentIntent(intent)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true);
        // The channel is created before startForeground posts on it; importance 3 is
        // NotificationManager.IMPORTANCE_DEFAULT.
        notificationHelper.createChannel(this, "APP_NOTIFICATION_CHANNEL_ID_DELEGATING", "来电托管", 3, false);
        notification = builder.build();
        startForeground(10004, notification);
    }

    @Override
    public void onServiceAvailable() {
        // pendingCall is cleared whatever startCall returns, so a deferred call that fails is not
        // retried.
        if(pendingCall &&
                !TextUtils.isEmpty(pendingPhoneNumber)){
            startCall(pendingPhoneNumber, this);
            pendingCall = false;
        }
    }

    @Override
    public void onServiceUnavailable(int i, String s) {

    }

    @Override
    public void onServiceIdle() {

    }

    /**
     * These three flags are reset at the start of every call; onStopped shows a missed-call notice
     * only when callMissed is set, callActive is not, and incomingCall is.
     */
    public boolean callMissed = false;
    public boolean callActive = false;
    public boolean incomingCall = false;
    @Override
    public void onReceivingAudioCall(Call call) {
        // The caller's number fills both the shown number and the area, and status 2 marks a
        // ringing incoming call; onActive moves it to 3.
        call.setAlertingRingtone(RingResource.fromDefaultRingtone());
        conversationInfo.setShowNumber(call.getCaller().getPhoneNumber());
        conversationInfo.setConversationArea(call.getCaller().getPhoneNumber());
        conversationInfo.setConversationStatusDesc("");
        conversationInfo.setConversationStatus(2);
        conversationRecord = new ConversationRecordModel();
        conversationRecord.setType((byte) 1);
        conversationRecord.setPhoneNumber(conversationInfo.getShowNumber());
        conversationRecord.setCallTime(System.currentTimeMillis());
        // The conversation activity is launched only while some activity is resumed. Starting from
        // the current activity needs no extra flag, but starting from the application context
        // requires FLAG_ACTIVITY_NEW_TASK.
        boolean foreground = AppEnv.getInstance().resumedActivityCount > 0;
        if(foreground){
            Intent intent = new Intent();
            intent.setAction("alirtc.conversation.activity");
            Activity activity = AppEnv.getInstance().getCurrentActivity();
            if(activity != null) {
                activity.startActivity(intent);
            }else{
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppEnv.getInstance().application.startActivity(intent);
            }
        }
        callMissed = false;
        callActive = false;
        incomingCall = true;
        WakeLockHelper.wakeupLock(this);
        ContactHelper contactHelper = AppEnv.getInstance().contactHelper;
        // With a contact helper, the number goes to an async lookup with a
        // ShowNumberForegroundCallback bound to this service, and this method does not call
        // startForeground itself. Without one, the service goes foreground here under id 10000.
        if(contactHelper!= null){
            contactHelper.getContactNameByNumberAsync(conversationInfo.getShowNumber(), new ShowNumberForegroundCallback(this));
        }else {
            notification = NotificationHelper.getInstance().buildConversationNotification(this, conversationInfo.getShowNumber());
            startForeground(10000, notification);
        }
        Log.e("xxffc", "receive call ,ring");
    }

    @Override
    public void onReceivingVideoCall(VideoCall videoCall) {

    }

    @Override
    public void onCalleeRinging(Talk talk) {
    }

    @Override
    public void onCalleeConnecting(Talk talk) {
    }

    @Override
    public void onConnected(Talk talk) {

    }

    @Override
    public void onActive(Talk talk) {
        // callActive makes onStopped skip the missed-call path and schedule an account refresh;
        // record status true makes onStopped copy the call duration.
        callActive = true;
        conversationRecord.setStatus(true);
        conversationInfo.setConversationStatus(3);
        // The timer reports elapsed time to onTimeUpdate on this service.
        timer = new ConversationTimer(this);
        NotificationHelper notificationHelper = NotificationHelper.getInstance();
        String showNumber = conversationInfo.getShowNumber();
        Intent conversationIntent = new Intent();
        conversationIntent.setAction("alirtc.conversation.activity");
        conversationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request codes 10000 and 10001 are the same as in startCall, so FLAG_UPDATE_CURRENT and
        // FLAG_CANCEL_CURRENT replace the outgoing-call intents.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 10000, conversationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // operation 4 hangs up the call
        Bundle operation = new Bundle();
        operation.putInt("KEY_TELEGRAM_OPERATION", 4);
        PendingIntent operationIntent = PendingIntent.getBroadcast(this, 10001,
                TelegramIntentFactory.getInstance().createIntent(operation), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "APP_NOTIFICATION_CHANNEL_ID_CONVERSATION");
        builder.setSmallIcon(DrawableRes.sdk_travel_call_icon_call)
                .setContentTitle("通话中")
                .setContentText("与" + showNumber + "的通话")
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .addAction(DrawableRes.sdk_travel_call_icon_call, "挂断", operationIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_CALL);
        notificationHelper.createChannel(this, "APP_NOTIFICATION_CHANNEL_ID_CONVERSATION", "通话", 3, false);
        notification = builder.build();
        NotificationManagerCompat compat = NotificationManagerCompat.from(this);
        // Posting under id 10000 replaces the notification that startCall or the incoming path put
        // up under the same id, without calling startForeground again.
        compat.notify(10000, notification);
    }

    @Override
    public void onStoppping(int i, String s, Talk talk) { }

    @Override
    public void onStopped(int i, String s, Talk talk) {
        // Without a record from startCall or onReceivingAudioCall, a stop event is ignored
        // completely.
        if(conversationRecord != null){
            if(conversationRecord.getStatus()){
                // The duration is copied before the timer is told to stop, and only for calls that
                // reached onActive.
                conversationRecord.setConversationDuration(conversationInfo.getConversationDuration());
            }

            if(timer != null){
                Handler handler = timer.handler;
                // Message 2 is put ahead of anything already queued on the timer's handler.
                // Dropping the reference makes the next onActive build a fresh timer.
                handler.sendMessageAtFrontOfQueue(handler.obtainMessage(2));
                timer = null;
            }

            if(conversationRecord.getStatus()){
                // Only connected calls become lastRecord and are published on AppEnv.
                lastRecord = conversationRecord;
                AppEnv.getInstance().conversation = lastRecord;
            }

            if(i == 2000107){
                // this stop code is treated as a missed call
                callMissed = true;
            }

            // The missed-call notice needs an incoming call that never became active; it goes
            // through the contact lookup when a helper exists, and straight to id 10003 otherwise.
            if(callMissed && !callActive && incomingCall){
                ContactHelper contactHelper = AppEnv.getInstance().contactHelper;
                if(contactHelper != null){
                    contactHelper.getContactNameByNumberAsync(conversationRecord.getPhoneNumber(),
                            new ContactUpdateCallback(this));
                }else {
                    NotificationHelper.getInstance().showUnconnectedNotification(this, 10003,
                            conversationRecord.getPhoneNumber());
                }
            }

            // A delegating account gets the delegation notification back in place of the call one;
            // otherwise the call notification under id 10000 is cancelled.
            if(accountInfo != null &&
                    accountInfo.isDelegate()){
                showDelegateNotification();
            }else {
                NotificationManagerCompat compat = NotificationManagerCompat.from(this);
                compat.cancel(10000);
            }

            // After a connected call, an account refresh is scheduled 3000 ms later on a new
            // Scheduler.
            if(callActive){
                Scheduler scheduler = Scheduler.create();
                AccountInfoRefreshWork refreshWork = new AccountInfoRefreshWork(this);
                PendingWork pendingWork = new PendingWork(refreshWork);
                scheduler.post(new WorkRunner(scheduler, refreshWork, pendingWork), scheduler.workModel, 3000L);
            }

            saveRecord(conversationRecord);
            // Saving is handed to a worker first, so the record is queued even if the service
            // stops right after.
            stopIfIdle();
        }
    }

    /**
     * Inserts the record on a Scheduler worker so the caller is not blocked; the insert result is
     * only formatted into a local string and not used further.
     */
    public final void saveRecord(final ConversationRecord record){
        if(recordStore == null){
            recordStore = new ConversationRecordProxy();
        }

        Scheduler.create().submit(new BaseWork() {
            @Override
            public Object doWork() {
                return recordStore.delegate.insert(record, 50);
            }

            @Override
            public void onComplete(Object o) {
                String message = "SaveConversationRecord:" + o;
            }
        });
    }

    @Override
    public void onNetworkQuality(int type, Talk talk) {
        conversationInfo.setNetworkQuality(type);
    }

    @Override
    public void onMediaStatistics(MonitorStats monitorStats, Talk talk) { }

    @Override
    public void onDtmfData(String s, long l, Talk talk) { }

    @Override
    public void onTimeUpdate(final long time) {
        // Stores the elapsed time that onStopped copies into the record when the call ends.
        conversationInfo.setConversationDuration(time);
        conversationInfo.getConversationDuration();
    }

    @Override
    public void onQuit() {
        conversationInfo.setConversationStatusDesc("通话已结束");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the listener registrations made in onCreate, under the same lock used when
        // adding.
        synchronized (rtcManager){
            if(rtcManager.callListener != null){
                rtcManager.callListener.listeners.remove(this);
            }
        }
        rtcManager.dorsarixRtc.rtcListeners.remove(this);
        if(telegramReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(telegramReceiver);
            unregisterReceiver(telegramReceiver);
        }
    }

    public @Nullable
    ConversationRecord lastRecord = null;
    /**
     * Stops only once the account is known, is not delegating, and the manager is IDLE.
     * stopForeground(true) also removes the notification; called after every stopped call and by
     * telegram operation 6.
     */
    public void stopIfIdle(){
        if(accountInfo != null &&
                !accountInfo.isDelegate() &&
                        rtcManager.state == AliRtcManager.State.IDLE){
            stopForeground(true);
            stopSelf();
        }
    }

    /**
     * Maps telegram operations to actions: 4 hangs up, 2 answers, 6 tries stopIfIdle. Any other
     * value, including 0 when the key is missing, does nothing.
     */
    public class TelegramReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action =intent.getAction();
            if("ACTION_TRAVEL_TELEGRAM".equals(action)){
                Bundle bundle = intent.getExtras();
                int operation = bundle.getInt("KEY_TELEGRAM_OPERATION");
                switch (operation){
                    case 4:
                        hangUp();
                        break;
                    case 2:
                        pickUp2();
                        break;
                    case 6:
                        stopIfIdle();
                        break;
                }
            }
        }
    }

    public boolean startCall(String phoneNumber, CallListener listener){
        // The flags are reset before the number is checked, so even a rejected call clears the
        // previous call's state.
        callMissed = false;
        callActive = false;
        incomingCall = false;
        if(TextUtils.isEmpty(phoneNumber)){
            Log.e("xxffc", "calleePhoneNumber is null!");
            return false;
        }else{
                // The outgoing record of type 0 replaces the previous one before the account
                // check, even if the call is not placed.
                conversationRecord = new ConversationRecordModel();
                conversationRecord.setCallTime(System.currentTimeMillis());
                conversationRecord.setPhoneNumber(phoneNumber);
                conversationRecord.setType((byte) 0);
                // The account refresh runs synchronously on the calling thread; the account's own
                // number is required because it is passed as the shown number with
                // SHOW_NUMBER_OWN_HOSTING_NUMBER.
                BaseModel<JalreZoAccountInfo> accountInfo = delegateRepository.refreshAccountInfo();

                if(accountInfo.getResult() != null &&
                        !TextUtils.isEmpty(accountInfo.getResult().getPhoneNumber())){
                String ownNumber = accountInfo.getResult().getPhoneNumber();
                boolean result;
                synchronized (rtcManager) {
                    // Under the manager lock the call is built, given the shared callListener,
                    // started, and the state set to CALLING. The caller's listener is added to
                    // that list only on this ready path.
                    if (rtcManager.dorsarixRtc.business.isReady()) {
                        rtcManager.callListener.listeners.add(listener);
                        CallFactory callFactory = new CallFactory(rtcManager.dorsarixRtc.business);
                        rtcManager.setCall(callFactory.new PstnCallBuilder(DVSShowNumberType.SHOW_NUMBER_OWN_HOSTING_NUMBER,
                                ownNumber, phoneNumber).buildPstnCall());
                        rtcManager.call.setCallListener(rtcManager.callListener);
                        rtcManager.call.start();
                        rtcManager.state = AliRtcManager.State.CALLING;
                        result = true;
                    } else {
                        Log.e(AliRtcManager.className, "Rtc is not connected!");
                        result = false;
                    }
                }
                // The calling notification and startForeground run whether or not dialing
                // succeeded, so a false result still leaves the service in the foreground.
                NotificationHelper helper = NotificationHelper.getInstance();
                Intent conversationIntent = new Intent();
                conversationIntent.setAction("alirtc.conversation.activity");
                conversationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 10000, conversationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // operation 4 hangs up the call
                Bundle operation = new Bundle();
                operation.putInt("KEY_TELEGRAM_OPERATION", 4);
                PendingIntent operationIntent = PendingIntent.getBroadcast(this, 10001,
                        TelegramIntentFactory.getInstance().createIntent(operation), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "APP_NOTIFICATION_CHANNEL_ID_CONVERSATION");
                builder.setContentTitle("呼叫")
                        .setSmallIcon(DrawableRes.sdk_travel_call_icon_call)
                        .setContentText("正在呼叫" + phoneNumber)
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(false)
                        .setOnlyAlertOnce(true)
                        .setSound(null)
                        .addAction(DrawableRes.sdk_travel_call_icon_call, "挂断", operationIntent)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setOngoing(true)
                        .setCategory(NotificationCompat.CATEGORY_CALL);
                helper.createChannel(this, "APP_NOTIFICATION_CHANNEL_ID_CONVERSATION", "通话", 3,
                        false);
                notification = builder.build();
                // Id 10000 is later replaced by onActive's notification or cancelled in onStopped.
                startForeground(10000, notification);
                return result;
            }else{
                    Log.e("xxffc", "Account is valid!");
                    return false;
                }
        }
    }

    public boolean hangUp(){
        // With a call object, stopping it goes through the call's own stop; without one, the
        // manager is asked to send a stopped broadcast with code -1.
        synchronized (rtcManager) {
            if (rtcManager.call != null) {
                rtcManager.call.stop();
            } else {
                rtcManager.sendStoppedBroadcast(-1, "Rtc没有链接");
            }
        }
        return false;
    }

    public boolean pickUp2(){
        // Answers by calling start on the current call object, the same method startCall uses to
        // dial; returns false when there is no call.
        synchronized (rtcManager) {
            if (rtcManager.call != null) {
                rtcManager.call.start();
                return true;
            }
            return false;
        }
    }
}
