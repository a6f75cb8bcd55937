/*
 * Requests a verification code for the phone and area code. On success it counts today's requests
 * per phone number and registers the request with AuthCodeManager; on failure it shows the server
 * message and re-enables the auth-code control. Counts are stored in app preferences under today's
 * yyyyMMdd key and the list of date keys under APP_AUTH_CODE_KEY, and both are kept in the
 * manager's sentNumbers and sendCounts across calls.
 */
package app.jalrezo.work;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrezo.jalrezo.sdk.base.BaseWork;
import com.belrezo.jalrezo.sdk.managers.AuthCodeManager;
import com.belrezo.jalrezo.sdk.presenters.PhoneNumberPresenter;
import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import app.preference.StringListTypeReference;
import app.preference.TravelPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VerifyCodeRequestWork implements BaseWork {
    public final PhoneNumberPresenter presenter;
    public final String phone;
    public final String areaCode;

    public VerifyCodeRequestWork(PhoneNumberPresenter presenter,String phone,String areaCode) {
        this.presenter = presenter;
        this.phone=phone;
        this.areaCode=areaCode;
    }
    @Override
    public Object doWork() {
        return presenter.accountRepository.accountService.requestVerifyCode(phone,areaCode);
    }

    @Override
    public void onComplete(Object result) {
        BaseModel<Boolean> model = (BaseModel) result;
        if (model.getResult()) {
            // count today's verification code requests per phone number
            AuthCodeManager authManager = presenter.authCodeManager;
            String phoneNumber = phone;
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
            String date = fmt.format(new Date());
            boolean newDay = false;
            // The date list is read from preferences only while the manager holds none. An empty
            // stored value, or one that parses to null, leaves a new empty list.
            if (authManager.sentNumbers == null) {
                TravelPreferences prefs = TravelPreferences.getInstance();
                String sentNumbers = prefs.preferences.getAppPref(TravelPreferences.APP_AUTH_CODE_KEY, "");
                if (!TextUtils.isEmpty(sentNumbers)) {
                    authManager.sentNumbers = JSON.parseObject(sentNumbers, new StringListTypeReference(prefs));
                } else {
                    authManager.sentNumbers = null;
                }
                if (authManager.sentNumbers == null) {
                    authManager.sentNumbers = new ArrayList<String>();
                }
            }
            // Unless the list is exactly today's key and counts are in memory, the day is treated
            // as new. A list holding only yesterday's key, or a first call with sendCounts null,
            // takes this branch.
            if (!(authManager.sentNumbers.size() == 1 && authManager.sentNumbers.contains(date)) || authManager.sendCounts == null) {
                newDay = true;
                if (authManager.sentNumbers != null) {
                    Iterator<String> iter = authManager.sentNumbers.iterator();
                    while (iter.hasNext()) {
                        String old = iter.next();
                        if (!date.equals(old)) {
                            // Each stale date key's stored counts are blanked before the key
                            // leaves the list, so only today's key remains.
                            TravelPreferences.getInstance().preferences.putAppPref(old, "");
                            iter.remove();
                        }
                    }
                }
            }
            if (!authManager.sentNumbers.contains(date)) {
                authManager.sentNumbers.add(date);
            }

            TravelPreferences.getInstance().preferences.putAppPref(TravelPreferences.APP_AUTH_CODE_KEY, JSON.toJSONString(authManager.sentNumbers));
            if (newDay) {
                // On a new day the counts come from today's stored map, or start empty. Within the
                // same day the in-memory map keeps growing.
                authManager.sendCounts = TravelPreferences.getInstance().loadCodeMap(date);
                if (authManager.sendCounts == null) {
                    authManager.sendCounts = new HashMap<String, Integer>();
                }
            }
            int count = 0;
            if (authManager.sendCounts.containsKey(phoneNumber)) {
                count = authManager.sendCounts.get(phoneNumber);
            }
            // A first request today for a number stores 1 and a third stores 3. The whole map is
            // then rewritten under today's key.
            count++;
            authManager.sendCounts.put(phoneNumber, count);
            TravelPreferences countPrefs = TravelPreferences.getInstance();
            Map<String, Integer> sendCounts = authManager.sendCounts;
            String json = sendCounts == null ? "" : JSON.toJSONString(sendCounts);
            countPrefs.preferences.putAppPref(date, json);
            // The id joins the view's auth-code view id with the phone, so the same phone on
            // another view gets its own entry.
            String userId = ((PhoneNumberPresenter.PhoneNumberView) presenter.view).getAuthCodeViewId() + phoneNumber;
            presenter.pendingPhoneNumbers.add(userId);
            // The previous id's expiry time and queued handler messages are dropped, so only the
            // newest request stays tracked.
            if (!TextUtils.isEmpty(authManager.currentNumber)) {
                authManager.expireTimes.remove(authManager.currentNumber);
                authManager.handler.removeCallbacksAndMessages(authManager.currentNumber);
            }
            authManager.currentNumber = userId;
            authManager.listeners.put(userId, presenter);
            authManager.expireTimes.put(userId, System.currentTimeMillis());
            // The message carries the id in obj and 60000 in arg1 and is sent without delay.
            Message message = authManager.handler.obtainMessage();
            message.obj = userId;
            message.arg1 = 60000;
            authManager.handler.sendMessage(message);
        } else {
            presenter.view.showToast(model.getMessage());
            ((PhoneNumberPresenter.PhoneNumberView) presenter.view).enableAuthCode(true);
        }
    }
}
