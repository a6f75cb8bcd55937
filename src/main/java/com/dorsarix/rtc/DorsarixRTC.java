/*
 * Sets up logging and wraps a Business connection object, acting as its listener. The constructor
 * sizes the shared log storage, hands it to both loggers, picks the log level, then creates the
 * Business and registers itself. initWithRtcId starts a connection only while Business is idle.
 * Each Business callback becomes a notifier object carrying this instance, posted through
 * ThreadHelper.postMain.
 */
package com.dorsarix.rtc;

import android.app.Application;

import util.string.StringHelper;
import app.audio.room.AudioCallNotifier;
import app.audio.room.CustomMessageNotifier;
import app.audio.room.MonitorEvents;
import app.audio.room.ServiceAvailableNotifier;
import app.audio.room.ServiceIdleNotifier;
import app.audio.room.ServiceUnavailableNotifier;
import app.audio.room.ThreadHelper;
import app.audio.room.VideoCallNotifier;
import app.util.device.DeviceLogUtil;
import app.util.device.RecordLogger;
import app.util.device.RecordStorage;

import com.dorsarix.tools.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DorsarixRTC implements Business.Listener {

    public interface DorsarixRTCListener {}

    public Application application;
    public Business business;

    public DorsarixRTC(Application application) {
        Logger.i("DORSARIX_DorsarixRTC", "new instance");
        this.application = application;

        RecordStorage storage = RecordStorage.getInstance(application);
        // With logging or debug mode on, the limit is 100 * 1024 * 1024 = 104857600 bytes;
        // otherwise it is 10 * 1024 * 1024 = 10485760 bytes.
        storage.setLimit(DeviceLogUtil.isLogEnabled() || DeviceLogUtil.isDebugMode() ? 100 * 1024 * 1024 : 10 * 1024 * 1024);
        Logger.setStorage(storage);
        RecordLogger.setStorage(storage);

        Logger.logToLogcat(DeviceLogUtil.isLogEnabled());
        Logger.setLogLevel(DeviceLogUtil.isLogEnabled() || DeviceLogUtil.isDebugMode() ? Logger.LogLevel.DEBUG : Logger.LogLevel.INFO);
        Logger.realTimeLog(DeviceLogUtil.isLogEnabled() || DeviceLogUtil.isDebugMode());

        // The listener is set only after construction, so any callback raised while the Business
        // constructor runs would not reach this object.
        business = new Business(application);
        business.listener = this;
    }

    @Deprecated
    public static DorsarixRTC create(Application application) {
        Logger.i("DORSARIX_DorsarixRTC", "create");
        return new DorsarixRTC(application);
    }

    public static String getVersion() {
        return "1.6.0.audio";
    }

    public static boolean supportVideo() {
        return false;
    }

    public void initWithRtcId(String rtcId, TokenUpdater tokenUpdater) {
        Logger.i("DORSARIX_DorsarixRTC", "initWithRtcId");
        Business business = this.business;
        Logger.i("DORSARIX_Business", "start: rtcId=" + rtcId + ", customId=" + null);
        // only an idle business is started with the new account
        if (business.state == Business.State.IDLE) {
            // Pending handler messages with code 108 are dropped before the new account is
            // applied. Calls made in any other state do nothing and keep the old token updater.
            business.handler.removeMessages(108);
            TokenManager account = business.tokenManager;
            // Common monitor params are set twice: first with the old custom id, then again after
            // customId is cleared on the account and its participant.
            MonitorEvents.setCommonParams(account.getRtcId(), account.customId, account.lastSequence);
            account.customId = null;
            account.participant.customId = null;
            TokenManager current = business.tokenManager;
            MonitorEvents.setCommonParams(current.getRtcId(), current.customId, current.lastSequence);
            current.presetRtcId = rtcId;
            // getRtcId is read after presetRtcId is set, so the participant gets whatever the
            // account reports once the new preset is in place.
            current.participant.rtcId = current.getRtcId();
            business.tokenManager.tokenUpdater = tokenUpdater;
            business.connect();
        }
    }

    public final List<DorsarixRTCListener> rtcListeners = new ArrayList<DorsarixRTCListener>();

    public final List<CustomMessageReceiver> customMessageReceivers = new ArrayList<CustomMessageReceiver>();

    @Override
    public void onConnected() {
        Logger.i("DORSARIX_DorsarixRTC", "onConnected");
        ThreadHelper.postMain(new ServiceAvailableNotifier(this));
    }

    @Override
    public void onDisconnected() {
        Logger.i("DORSARIX_DorsarixRTC", "onDisconnected");
        ThreadHelper.postMain(new ServiceIdleNotifier(this));
    }

    @Override
    public void onDisconnecting(int errorCode, String errorMessage) {
        Logger.i("DORSARIX_DorsarixRTC", "onDisconnecting");
        HashMap map = StringHelper.pairMap("tag", "DorsarixMonitor", "event", "ServiceBroken");
        map.put("errorCode", String.valueOf(errorCode));
        map.put("errorMessage", errorMessage);
        // commonParams are merged last, so on any shared key their values replace errorCode or
        // errorMessage.
        map.putAll(MonitorEvents.commonParams);
        RecordLogger.logMap(map);
        ThreadHelper.postMain(new ServiceUnavailableNotifier(this, errorCode, errorMessage));
    }

    @Override
    public void onReceivingCustomMessage(long from, long to, String content, String customId) {
        // The notifier takes customId before content, the reverse of this callback's parameter
        // order.
        ThreadHelper.postMain(new CustomMessageNotifier(this, from, to, customId, content));
    }

    @Override
    public void onReceivingCall(Call audioCall) {
        ThreadHelper.postMain(new AudioCallNotifier(this, audioCall));
    }

    @Override
    public void onReceivingVideoCall(VideoCall videoCall) {
        ThreadHelper.postMain(new VideoCallNotifier(this, videoCall));
    }

}
