/*
 * Fetches slot details for a phone number, stores the outcome in preferences and application-wide
 * fields, and reports one boolean to a single registered callback. IsSlotDetailNone either queues
 * executeIsSlotDetailNone on DailApplication.executorService or runs it on the caller's thread.
 * The work calls RequestManager.invokeGetSlotDetail synchronously, then posts the result through a
 * Handler bound to the main Looper. The listener field is read only when the posted result runs,
 * not when it is posted.
 */
package com.dorsarix.smartdail.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.network.MtopDorsarixUserSlotGetResponseData;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.utils.TelephonyManagerHelper;

/**
 * 包含了网络请求的业务逻辑
 *
 */
public class ProcessDeal {
    /**
     * Bound to the main Looper at construction, so every posted result runs on the UI thread,
     * whichever thread did the work.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds at most one listener, and a later set replaces the earlier one. While it is null,
     * results are dropped.
     */
    private onSlotDetailCallback mListener;

    public void setSlotDetailCallback(onSlotDetailCallback listener) {
        mListener = listener;
    }

    public void IsSlotDetailNone(final Context mActivity, final String mUserPhoneNum) {
        IsSlotDetailNone(mActivity, mUserPhoneNum, true);
    }

    public void IsSlotDetailNone(final Context mActivity, final String mUserPhoneNum, boolean likeScheduled) {
        if (likeScheduled){
            DailApplication.executorService.submit(new Runnable() {
                @Override
                public void run() {
                    executeIsSlotDetailNone(mActivity, mUserPhoneNum);
                }
            });
        }else{
            executeIsSlotDetailNone(mActivity, mUserPhoneNum);
        }
    }

    /**
     * Gives false only when slots come back and every one is NEVER_INIT, which includes an empty
     * slot list. A null response, null slots or any other status gives true. For example, two
     * slots with one NEVER_INIT and one not yield true.
     */
    public void executeIsSlotDetailNone(Context mActivity, String mUserPhoneNum) {
        // Saved before the request, so the number is stored even when the request returns nothing.
        PreferenceHelper.setUserPhoneNum(mUserPhoneNum);
        MtopDorsarixUserSlotGetResponseData mSlotGetResponseData = RequestManager.invokeGetSlotDetail(mUserPhoneNum);
        if (mSlotGetResponseData == null || mSlotGetResponseData.getSlots() == null) {
            postOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onResult(true);
                    }
                }
            });
            return;
        }
        // Only the exact string "true" counts, so null or "TRUE" store false.
        PreferenceHelper.setAgree106Sms("true".equals(mSlotGetResponseData.smsAgree));
        //添加是否是PUSH用户
        DailApplication.isUsedPushSMS = "true".equals(mSlotGetResponseData.smsAppPushSwith);

        TelephonyManager telephonyManager = (TelephonyManager) mActivity
                .getSystemService(Context.TELEPHONY_SERVICE);

        // In dual mode the SIM serial number is neither read nor stored. Otherwise an empty or
        // null serial is stored as an empty string.
        if (TelephonyManagerHelper.getInstance().isDualMode()) {
            DailApplication.currentSimStatus = 300;
        } else if (TextUtils.isEmpty(telephonyManager.getSimSerialNumber())) {
            PreferenceHelper.setSimSerialNumber("");
        } else {
            PreferenceHelper.setSimSerialNumber(telephonyManager
                    .getSimSerialNumber());
        }

        boolean showGuidePage = true;
        for (int i = 0; i < mSlotGetResponseData.getSlots().size(); i++) {
            if (mSlotGetResponseData.getSlots().get(i).getStatus() != EnumSlotStatus.NEVER_INIT) {
                showGuidePage = false;
            }
        }

        // The all-NEVER_INIT case clears both the in-memory slot cache and the stored slot info.
        if (showGuidePage) {
            DailApplication.slotInfoCacheMap.clear();
            PreferenceHelper.setSlotInfo(mActivity, null);
            postOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onResult(false);
                    }
                }
            });
        } else {
            PreferenceHelper.setSlotInfo(mActivity, mSlotGetResponseData.getSlots());
            postOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onResult(true);
                    }
                }
            });
        }
    }

    private void postOnUIThread(final Runnable r) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any Throwable from the callback is caught here, so it does not propagate out of
                // the main Looper.
                try {
                    r.run();
                }catch (Throwable e){
                    // Nothing need to do.
                }
            }
        });
    }

    public interface onSlotDetailCallback {
        void onResult(boolean flag);
    }
}
