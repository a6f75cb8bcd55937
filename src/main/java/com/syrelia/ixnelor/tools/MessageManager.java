/*
 * Sends secret-number SMS, pulls incoming secret-number messages from the server into the local
 * database, and loads conversations, reporting each result to a SecretNumberCallback on the main
 * thread. A request that needs an answer takes an id from nextRequestId and parks its callback in
 * callbacks under that id. Later a Message whose arg1 is that id reaches handler, which removes
 * the callback and dispatches by what. Send results arrive through MessageBroadcastReceiver,
 * registered by the constructor, or through SendTimeoutTimer after 60 s, and both post to handler.
 * The same receiver starts fetchSecretNumber106Messages when a fetch broadcast names a number.
 */
package com.syrelia.ixnelor.tools;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.MessageFromSystem;
import com.syrelia.ixnelor.model.MessageFromWeb;
import com.syrelia.ixnelor.model.greendao.Conversation;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsGetResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsReadedResponseData;
import com.syrelia.ixnelor.utils.PhoneNumberUtil;
import com.taobao.login4android.Login;

import app.common.AppHelper;
import app.common.TaskExecutor;
import app.res.strings2.SecretSlot;
import app.res.strings2.StringResources;
import app.ixnelor.db.MessageDbUtils;
import app.secret.cache.ConversationLoader;
import app.secret.cache.SecretNumberRequests;
import util.string.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 短信相关管理
 *
 */

public class MessageManager {

    /**
     * `运用正则表达式快速匹配出来小号短信获取的来自XXX的信息`
     */
    public static final Pattern fromNumberPattern = Pattern.compile("\\([^(]*来自(\\+?\\d+)\\)|\\(The message is from (\\+?\\d+)\\)");
    /**
     * Fallback for bodies without the bracketed marker: a space, then an optional + and digits,
     * with the digits in group 1. For "hi 12345" the match is " 12345" and group 1 is "12345".
     */
    public static final Pattern numberPattern = Pattern.compile(" (\\+?\\d+)");

    /**
     * Pending callbacks keyed by request id. An entry is added when a request starts and removed
     * by handler the first time a Message with that id in arg1 arrives, so each callback is
     * answered at most once through handler.
     */
    public final SparseArray<SecretNumberCallback> callbacks;
    /**
     * Starts at 1, so handed-out ids are positive until the int wraps. handler looks up a callback
     * only for arg1 > 0, and 0 is also the id the receiver reads when the extra is missing.
     */
    public volatile int requestCounter;
    /**
     * Bound to the main Looper, so every callback and database update in handleMessage runs on the
     * main thread, whichever thread posted the Message.
     */
    public final Handler handler;

    /**
     * Synchronized so two threads starting requests at once never get the same id. It returns the
     * current value and then increments it, so the first call yields 1.
     */
    public final synchronized int nextRequestId() {
        return requestCounter++;
    }

    public MessageManager() {
        Pattern.compile("[^0-9]");
        callbacks = new SparseArray<SecretNumberCallback>();
        requestCounter = 1;
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // For send results (what 0 and 1), msg.obj is the sent intent's extras, so bundle
                // carries the conversationId and smsId of the row written in sendSms.
                Object extra = msg.obj;
                Bundle bundle = extra instanceof Bundle ? (Bundle) extra : null;
                SecretNumberCallback callback = null;
                // Removing on first lookup matters because a send can be answered twice. A success
                // broadcast at 10 s removes the callback for its id, and the timer still posts
                // what 1 for the same id at 60 s. That second Message finds no callback, so case 1
                // skips the failure update and only broadcasts a refresh.
                if (msg.arg1 > 0) {
                    callback = callbacks.get(msg.arg1);
                    if (callback != null) {
                        callbacks.remove(msg.arg1);
                    }
                }
                switch (msg.what) {
                    // Load failure and success carry no database work; case 6 hands msg.obj to the
                    // callback as the result.
                    case 5:
                        SecretNumberCallback.onFailCallback(callback, "读取短信失败");
                        break;
                    case 6:
                        SecretNumberCallback.onSucceedCallback(callback, msg.obj);
                        break;
                    case 0:
                        SecretNumberCallback.onSucceedCallback(callback, null);
                        // Send succeeded: the row named by conversationId and smsId is updated
                        // with 1 and 0, then the message list is asked to refresh by local
                        // broadcast.
                        MessageDbUtils.handleMessageSendCallback(1, 0, bundle.getLong("conversationId"), bundle.getLong("smsId"));
                        StringHelper.sendLocalBroadcast(
                                "com.syrelia.mytel.message.refresh",
                                LocalBroadcastManager.getInstance(AppHelper.getApplication()));
                        break;
                    case 1:
                        // The failure update is tied to a live callback, so only the first of the
                        // failure broadcast and the timeout for an id changes the row. The refresh
                        // goes out either way.
                        if (callback != null) {
                            callback.onFailure("短信发送失败");
                            MessageDbUtils.handleMessageSendCallback(-1, 64, bundle.getLong("conversationId"), bundle.getLong("smsId"));
                        }
                        StringHelper.sendLocalBroadcast("com.syrelia.mytel.message.refresh",
                                LocalBroadcastManager.getInstance(AppHelper.getApplication()));
                        break;
                    // What 2 is posted per fetched message and 8 when the last page has been
                    // marked read; both only ask the list to refresh.
                    case 2:
                    case 8:
                        StringHelper.sendLocalBroadcast(
                                "com.syrelia.mytel.message.refresh",
                                LocalBroadcastManager.getInstance(AppHelper.getApplication()));
                        break;
                }
            }

        };
        // One receiver handles both the SMS sent result and fetch requests. sendSms sets this
        // app's package on the sent intent, so that broadcast reaches it explicitly.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syrelia.ixnelor.sms.sent");
        intentFilter.addAction("com.syrelia.mytel.message.fetch");
        // From API 33, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppHelper.getApplication().registerReceiver(new MessageBroadcastReceiver(),
                    intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before API 33 a signature permission of this app keeps other apps' broadcasts out.
            AppHelper.getApplication().registerReceiver(new MessageBroadcastReceiver(), intentFilter,
                    AppHelper.getApplication().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }


    public void loadMessages(final long sessionId, String tel,
                             final SecretNumberCallback<Map<Conversation, List<com.syrelia.ixnelor.model.greendao.Message>>> callback) {
        // Fails at once with no id taken when the login session is invalid. Otherwise the callback
        // is stored before the loader is submitted, so it is already present when a result under
        // requestId reaches handler.
        if (!Login.checkSessionValid()) {
            SecretNumberCallback.onFailCallback(callback, "未登录");
            return;
        }
        final int requestId = nextRequestId();
        callbacks.put(requestId, callback);
        TaskExecutor.submit(new ConversationLoader(this, tel, sessionId, requestId));
    }

    /**
     * 依次从服务器段拉取106小号短信并保存在本地；拉取成功之后从服务器端将数据做已读，然后回调给主界面更新
     */
    public void fetchSecretNumber106Messages(final String number) {
        // Asks the server for up to 50 messages for number; the same 50 is the page size tested
        // for hasNext below.
        SecretNumberRequests.getSecretNumber106Message(number, 50, new MtopBusinessListener<MtopDorsarixSecretSmsGetResponseData>() {
            @Override
            public void onBusinessFail(MtopResponse response, Object o) {
                // What 7 is posted for a failed get and a failed read request alike.
                handler.obtainMessage(7).sendToTarget();
            }

            @Override
            public void onBusinessSucceed(MtopDorsarixSecretSmsGetResponseData response, Object o) {
                if (response != null && response.result != null) {
                    // Ends as the largest numeric id in this page, or -1 if no message has an id;
                    // it is the position passed to readSecretNumber106Message.
                    long maxId = -1;
                    for (MessageFromWeb messageFromWeb : response.result) {
                        if (messageFromWeb == null) {
                            continue;
                        }
                        // address is the called number, body is built from smsContent, a (来自
                        // marker and callingNo, and date is the local fetch time rather than a
                        // server time.
                        MessageFromSystem sysMsg = new MessageFromSystem();
                        sysMsg.address = messageFromWeb.calledNo;
                        sysMsg.body = StringHelper.appendTwoAndReturn(new StringBuilder().append(messageFromWeb.smsContent)
                                .append("(来自"), messageFromWeb.callingNo, ")");
                        sysMsg.date = System.currentTimeMillis();
                        sysMsg.read = 0;
                        // Storing happens only while logged in; messages fetched otherwise still
                        // count toward maxId and are marked read below.
                        if (Login.checkSessionValid()) {
                            List<String> secretList = new ArrayList<String>();
                            List<SecretSlot> slots = SecretNumberManager.getInstance().slots;
                            if (null != slots && !slots.isEmpty()) {
                                for (SecretSlot bean : slots) {
                                    if (null == bean || TextUtils.isEmpty(bean.getSecretNo())) {
                                        continue;
                                    }
                                    secretList.add(bean.getSecretNo());
                                }
                            }
                            // An exception while parsing or storing one message is caught, so the
                            // loop goes on with the next message and the page is still marked
                            // read.
                            try {
                                String addr = PhoneNumberUtil.filterNumber(sysMsg.address);
                                // addr must belong to a slot; a sessionId of -1 skips storing.
                                long sessionId = SecretNumberManager.getInstance().getSlotIdByNumber(addr);
                                boolean flag = false;

                                if (!TextUtils.isEmpty(sysMsg.body)
                                        && !TextUtils.isEmpty(addr)
                                        && sessionId != -1L) {

                                    Matcher m = fromNumberPattern.matcher(sysMsg.body);
                                    Matcher m2 = numberPattern.matcher(sysMsg.body);
                                    String fromNumberContainer = "";
                                    String call = "";

                                    // The loop keeps the last match. For a body "hello(来自12345)",
                                    // group 1 is "12345", call is "(来自12345)" and secretNumberMsg
                                    // becomes "hello". The English form fills group 2 instead of
                                    // group 1.
                                    while (m.find()) {
                                        fromNumberContainer = m.group(1);
                                        if (TextUtils.isEmpty(fromNumberContainer)) {
                                            fromNumberContainer = m.group(2);
                                        }
                                        call = m.group();
                                    }
                                    String secretNumberMsg = sysMsg.body.replace(call, "");

                                    // Without the marker, the last space-plus-digits run becomes
                                    // the sender and is cut from the text, and flag stays false,
                                    // so handleMessageInsert gets 4 instead of 1. If neither
                                    // pattern matches, call stays empty and nothing is stored.
                                    if (TextUtils.isEmpty(fromNumberContainer)) {
                                        while (m2.find()) {
                                            fromNumberContainer = m2.group(1);
                                            call = m2.group();
                                        }
                                        secretNumberMsg = sysMsg.body.replace(call, "");
                                    } else {
                                        flag = true;
                                    }

                                    if (!TextUtils.isEmpty(fromNumberContainer)
                                            && !TextUtils.isEmpty(fromNumberContainer)) {
                                        // filterSameMessage gets sender, text and date; only a
                                        // result other than 1 leads to an insert.
                                        int result = MessageDbUtils.filterSameMessage(fromNumberContainer, secretNumberMsg, sysMsg.date);
                                        if (1 != result) {
                                            Map<String, Long> sendSuccess = MessageDbUtils.handleMessageInsert(fromNumberContainer,
                                                    addr, secretNumberMsg, (sysMsg.read == -1
                                                            ? 0 : sysMsg.read), flag ? 1
                                                            : 4, 0, sysMsg.date);
                                            if (sendSuccess != null) {
                                                sendSuccess.get("conversationId").longValue();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        if (!TextUtils.isEmpty(messageFromWeb.id)) {
                            long curMaxId = Long.parseLong(messageFromWeb.id);
                            if (curMaxId > maxId) {
                                maxId = curMaxId;
                            }
                        }
                        // Posted once per non-null message, stored or not, so the list refreshes
                        // as the page is processed.
                        handler.obtainMessage(2).sendToTarget();
                    }

                    // A full page of 50 means more may be waiting. With 120 waiting messages the
                    // pages hold 50, 50 and 20; after the third is marked read, 20 < 50 ends the
                    // chain with what 8.
                    final boolean hasNext = response.result.size() >= 50;
                    SecretNumberRequests.readSecretNumber106Message(number, maxId, new MtopBusinessListener<MtopDorsarixSecretSmsReadedResponseData>() {
                        @Override
                        public void onBusinessFail(MtopResponse response, Object o) {
                            handler.obtainMessage(7).sendToTarget();
                        }

                        @Override
                        public void onBusinessSucceed(MtopDorsarixSecretSmsReadedResponseData response, Object o) {
                            // The next page is fetched only after the server answers the read with
                            // the string "true"; any other answer stops the chain without posting
                            // anything.
                            if (null != response && "true".equals(response.result)) {
                                if (hasNext) {
                                    fetchSecretNumber106Messages(number);
                                } else {
                                    handler.obtainMessage(8).sendToTarget();
                                }
                            }
                        }
                    });
                } else {
                    // A null response or result is handled like a failed request and posts what 7.
                    onBusinessFail(null, o);
                }
            }
        });
    }


    /**
     * 短信发送
     */
    public long sendSms(long smsId, String smsTo, String address, String smsBody,
                        SecretNumberCallback callback) {
        // Checks run in this order, and each failure reports through the callback and returns -1:
        // empty address, restricted address, smsTo not a mobile number, address rejected by either
        // number check, empty body.
        if (TextUtils.isEmpty(address)) {
            SecretNumberCallback.onFailCallback(callback,
                    AppHelper.getString(StringResources.sms_receiver_number_illegal));
            return -1L;
        }
        //重写过滤手机号码
        address = PhoneNumberUtil.filterNumber(address);
        // Codes 1 to 4 each map to their own refusal text; any other value leaves message null and
        // the send goes on.
        int restrict = PhoneNumberUtil.numberIsInRestrict(address);
        String message = null;
        switch (restrict) {
            case 1:
                message = AppHelper.getString(StringResources.number_sp_sms_restrict);
                break;
            case 2:
                message = AppHelper.getString(StringResources.number_bank_sms_restrict);
                break;
            case 3:
                message = AppHelper.getString(StringResources.number_vsp_sms_restrict);
                break;
            case 4:
                message = AppHelper.getString(StringResources.number_rs_sms_restrict);
                break;
            default:
        }
        if (!TextUtils.isEmpty(message)) {
            SecretNumberCallback.onFailCallback(callback, message);
            return -1L;
        }
        // smsTo is the number the SMS is actually sent to; address, the real recipient, only
        // travels inside the body.
        boolean noNull = PhoneNumberUtil.isMobileNumber(smsTo);//小号电话号码空床
        if (!noNull) {
            SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.secret_null_info));
            return -1L;
        }
        boolean isRight = PhoneNumberUtil.jugerPhoneNumberIsIllegal(address);
        if (!isRight) {
            SecretNumberCallback.onFailCallback(callback,
                    AppHelper.getString(StringResources.sms_receiver_number_illegal));
            return -1L;
        }
        if (!PhoneNumberUtil.isNormalMobile(address)) {
            SecretNumberCallback.onFailCallback(callback,
                    AppHelper.getString(StringResources.sms_receiver_number_illegal));
            return -1L;
        }
        if (TextUtils.isEmpty(smsBody)) {
            SecretNumberCallback.onFailCallback(callback,
                    AppHelper.getString(StringResources.sms_content_empty));
            return -1L;
        }
        // The id is taken and the callback registered only after the checks above pass. Every
        // earlier exit returns -1; without SEND_SMS the callback is removed again.
        int id = nextRequestId();
        // Carries id so the receiver can pass it back in arg1; setPackage makes the broadcast
        // explicit to this app.
        Intent sentIntent = new Intent("com.syrelia.ixnelor.sms.sent");
        sentIntent.setPackage(AppHelper.getApplication().getPackageName());
        sentIntent.putExtra("id", id);
        callbacks.put(id, callback);
        boolean hasSendSMSPermission = androidx.core.content.ContextCompat.checkSelfPermission(
                AppHelper.getApplication(), Manifest.permission.SEND_SMS)
                == PackageManager.PERMISSION_GRANTED;
        if (!hasSendSMSPermission) {
            // Opens the system compose screen prefilled with the text a direct send would carry:
            // body "hi" and address "12345" give "hi 12345". No database row or timer is created
            // on this path.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsTo));
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("sms_body", smsBody + " " + address);
            AppHelper.getApplication().startActivity(intent);
            callbacks.remove(id);
            SecretNumberCallback.onFailCallback(callback,
                    "您没有授权星河通讯发送短信，将跳转至系统应用发送，请在系统短信页面点击发送。");
            return -1L;
        }
        Map<String, Long> sendId = null;
        // A positive smsId means the row already exists and is updated; otherwise a new row is
        // inserted. Either path yields a map holding smsId and conversationId, or null.
        if (smsId > 0) {
            sendId = MessageDbUtils.handleMessageUpdate(-3, 4,
                    32, smsId);
        } else {
            sendId = MessageDbUtils.handleMessageInsert(address, smsTo, smsBody,
                    -3, 4, 32, -1);
        }
        StringHelper.sendLocalBroadcast("com.syrelia.mytel.message.refresh",
                LocalBroadcastManager.getInstance(AppHelper.getApplication()));
        // The ids go into the extras so handler can update this row when the result comes back.
        if (sendId != null) {
            sentIntent.putExtra("smsId", sendId.get("smsId"));
            sentIntent.putExtra("conversationId", sendId.get("conversationId"));
        }
        // getExtras returns a copy taken now, so the timer holds id, smsId and conversationId as
        // set above. After 60 s it reports failure unless the callback was already consumed.
        SendTimeoutTimer timer = new SendTimeoutTimer(sentIntent.getExtras());
        timer.start();
        // Using id as the request code keeps each send's PendingIntent separate. With a shared
        // code, FLAG_UPDATE_CURRENT would overwrite the extras of a send still pending.
        PendingIntent pi = PendingIntent.getBroadcast(AppHelper.getApplication(), id,
                sentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            SmsManager sm = SmsManager.getDefault();
            // If this throws, -1 is returned but the callback stays registered and the timer is
            // running, so the caller still gets a failure after 60 s.
            sm.sendTextMessage(smsTo, null, smsBody + " " + address, pi, null);
            if (sendId == null) {
                return -1L;
            }
        } catch (Exception e) {
            return -1L;
        }
        // On success returns the database id of the message row.
        return sendId.get("smsId");
    }

    /**
     * One-shot 60 s timeout for a send: duration and tick interval are both 60000 ms, and only
     * onFinish does anything.
     */
    public class SendTimeoutTimer extends CountDownTimer {

        public Bundle extras;

        public SendTimeoutTimer(Bundle extras) {
            super(60000, 60 * 1000);
            this.extras = extras;
        }

        @Override
        public final void onFinish() {
            // Posts the same what 1 as a failed-send broadcast, with the id in arg1 and the saved
            // extras as obj.
            handler.obtainMessage(1, extras.getInt("id"),
                    0, extras).sendToTarget();
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // ignore
        }
    }

    public class MessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("com.syrelia.ixnelor.sms.sent".equals(intent.getAction())) {
                // The result code is the one the SMS service set when it fired the sent
                // PendingIntent. Anything other than RESULT_OK, such as a radio or generic
                // failure, is reported as what 1.
                if (getResultCode() == Activity.RESULT_OK) {
                    handler.obtainMessage(0, intent.getIntExtra("id", 0),
                            0, intent.getExtras()).sendToTarget();
                } else {
                    handler.obtainMessage(1, intent.getIntExtra("id", 0),
                            0, intent.getExtras()).sendToTarget();
                }
            } else if ("com.syrelia.mytel.message.fetch".equals(intent.getAction())) {
                String number = intent.getStringExtra("number");
                // A missing or empty number is ignored.
                if (TextUtils.isEmpty(number)) {
                    return;
                }
                fetchSecretNumber106Messages(number);
            }
        }
    }

}
