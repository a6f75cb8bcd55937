/*
 * Implements every presenter view interface the travel-call tests drive with a single recorder.
 * Getters hand back fixed answers or fields the test sets before a call. Screen changes, toasts
 * and dialogs are appended as short tags such as "toast:<message>" or "delegate:true" to a list
 * the test polls. Data the presenters display is kept in volatile fields so a waiting test thread
 * sees the value.
 */
package com.belrezo.jalrezo.sdk;

import android.app.Activity;

import com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord;
import com.belrezo.jalrezo.sdk.presenters.AccountInfoPresenter;
import com.belrezo.jalrezo.sdk.presenters.ConversationPresenter;
import com.belrezo.jalrezo.sdk.presenters.ConversationRecordPresenter;
import com.belrezo.jalrezo.sdk.presenters.FeedbackPresenter;
import com.belrezo.jalrezo.sdk.presenters.PermissionRequestCallback;
import com.belrezo.jalrezo.sdk.presenters.PhoneNumberPresenter;
import com.belrezo.jalrezo.sdk.presenters.RedeemPresenter;
import com.belrezo.jalrezo.sdk.repositories.model.ConversationInfo;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stands where the travel-call screens are: answers what the presenters ask, records what they show. */
class RecordingView implements RedeemPresenter.RedeemView, PhoneNumberPresenter.PhoneNumberView,
        AccountInfoPresenter.JalreZoHomeView, FeedbackPresenter.FeedbackView,
        ConversationRecordPresenter.ConversationRecordView, ConversationPresenter.ConversationView {
    /**
     * Copy-on-write, so tags added by presenter callbacks on other threads can be read by the
     * polling test without locking.
     */
    final List<String> shown = new CopyOnWriteArrayList<String>();
    Activity activity;
    /**
     * Returned both as the phone number being verified and as the callee number.
     */
    String phoneNumber = "";
    /**
     * Differs from getBadScore until a test sets it to "1", which makes the feedback presenter
     * demand a reason.
     */
    String score = "5";
    HashSet<String> reasons = new HashSet<String>();
    volatile JalreZoAccountInfo accountInfo;
    volatile List<ConversationRecord> records;

    boolean showed(String what) {
        return shown.contains(what);
    }

    public Activity getCurrentActivity() { return activity; }
    public void showToast(String message) { shown.add("toast:" + message); }
    public void showLoading() { }
    public void hideLoading() { }
    // redeem
    public String getRedeemNumber() { return null; }
    public String redeemIsNull() { return null; }
    public String invalidRedeemCode() { return null; }
    public void gotoPhoneNumber() { shown.add("phoneNumber"); }
    // phone number and SMS code
    public void enableAuthCode(boolean enabled) { shown.add("authCode:" + enabled); }
    public void updateAuthCodeTime(int time) { }
    public String getPhoneNumber() { return phoneNumber; }
    public String getAuthCode() { return null; }
    public void gotoJalreZoAccountHome() { shown.add("accountHome"); }
    /**
     * The auth-code manager keys its expiry by this id followed by the phone number, so
     * 13800000001 is tracked as 713800000001.
     */
    public int getAuthCodeViewId() { return 7; }
    public String getRedeemCode() { return null; }
    // account home
    public void displayAccountInfo(JalreZoAccountInfo info) { accountInfo = info; }
    public boolean hasAudioPermission() { return true; }
    /**
     * Grants at once, so an audio-permission request goes straight to its granted branch.
     */
    public void requestAudioPermission(Runnable onGranted, Runnable onDeny) { onGranted.run(); }
    public void showDelegate(boolean on) { shown.add("delegate:" + on); }
    public void showDelegateConfirm(boolean on) { }
    public void showOpenNotificationDialog() { shown.add("notificationDialog"); }
    public void displayFeedbackDialog(ConversationRecord record) { shown.add("feedback:" + record.getPhoneNumber()); }
    public void gotoOpenAccount() { shown.add("openAccount"); }
    // feedback
    public String getScore() { return score; }
    public String getBadScore() { return "1"; }
    public HashSet<String> getReasons() { return reasons; }
    /**
     * Replaces the set instead of emptying it, so a set the test took earlier keeps its reasons.
     */
    public void clearReasons() { reasons = new HashSet<String>(); }
    public void dismissFeedback() { shown.add("feedbackClosed"); }
    // records
    public void displayConversationRecords(List<ConversationRecord> list) { records = list; }
    // call screen
    public void displayConversationInfo(ConversationInfo info) { }
    public void displayIncoming() { shown.add("incoming"); }
    public void finishConversation() { shown.add("finish"); }
    public void displayCall() { shown.add("calling"); }
    public void displayConversation() { shown.add("talking"); }
    public boolean checkPermissions(String[] permissions) { return true; }
    public void requestPermissions(String[] permissions, PermissionRequestCallback onGrant) { }
    public void displayNoPermission() { shown.add("noPermission"); }
    public String getCalleePhoneNumber() { return phoneNumber; }
}
