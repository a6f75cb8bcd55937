/*
 * Carries an account's state as a data-binding observable that can also be turned into JSON and
 * back: the open and delegate flags, the valid time, the remaining time in milliseconds, the RTC
 * id and the phone number. fromJsonString and toJsonString use the same six KEY_ constants, so a
 * string written by toJsonString can be read back by fromJsonString. Setters notify their binding
 * property only when the value actually changes.
 */
package com.belrezo.jalrezo.sdk.repositories.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import androidx.databinding.BaseObservable;
import androidx.databinding.library.baseAdapters.BR;

import app.util.PhoneNumbers;

import java.io.Serializable;

public class JalreZoAccountInfo extends BaseObservable implements Serializable {

    private static final String KEY_PHONE_NUMBER = "phoneNumber";
    private static final String KEY_OPENED = "open";
    private static final String KEY_VALID_TIME = "validTime";
    private static final String KEY_DELEGATE = "delegate";
    private static final String KEY_SURPLUS_TIME = "surplusTime";
    private static final String KEY_RTC_ID = "rtcId";

    private boolean open;

    private long validTime;

    private boolean delegate;

    //ms
    private long surplusTime;

    private String rtcId;

    private String phoneNumber;

    /**
     * 从一般的获取成功的josn字符串中取得信息
     */
    public static final JalreZoAccountInfo fromJsonString(String _json) {

        // Any failure here is swallowed and the method returns null rather than a partly filled
        // object. That covers malformed text, a top level that is not an object and so fails the
        // JSONObject cast, and a missing open, delegate, surplusTime or validTime key, whose null
        // is unboxed or dereferenced. rtcId and phoneNumber may be absent and are then set to
        // null.
        try {
            JSONObject obj = (JSONObject) JSON.parse(_json);
            // A null parse result also falls through to the null return below.
            if (obj != null) {
                JalreZoAccountInfo accountInfo = new JalreZoAccountInfo();
                // The new instance starts with false, 0 and null fields, so a parsed value equal
                // to those defaults fires no notification.
                accountInfo.setOpen((Boolean) obj.get(KEY_OPENED));
                accountInfo.setDelegate((Boolean) obj.get(KEY_DELEGATE));
                accountInfo.setRtcId((String) obj.get(KEY_RTC_ID));
                // small numbers are parsed as Integer, so read them as Number
                accountInfo.setSurplusTime(((Number) obj.get(KEY_SURPLUS_TIME)).longValue());
                // validTime is read the same way as surplusTime. A value sent as a JSON string
                // instead of a number fails this cast, and the whole parse then returns null.
                accountInfo.setValidTime(((Number) obj.get(KEY_VALID_TIME)).longValue());
                accountInfo.setPhoneNumber((String) obj.get(KEY_PHONE_NUMBER));
                return accountInfo;
            }
        } catch (Exception _e) {
        }
        return null;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @return the rtcId
     */
    public String getRtcId() {
        return rtcId;
    }

    /**
     * @return the surplusTime
     */
    public long getSurplusTime() {
        return surplusTime;
    }

    /**
     * @return the validTime
     */
    public long getValidTime() {
        return validTime;
    }

    /**
     * @return the delegate
     */
    public boolean isDelegate() {
        return delegate;
    }

    /**
     * @return the open
     */
    public boolean isOpen() {
        return open;
    }

    /**
     * @param _delegate the delegate to set
     */
    public void setDelegate(boolean _delegate) {
        if (delegate != _delegate) {
            delegate = _delegate;
            notifyPropertyChanged(BR.delegate);
        }
    }

    /**
     * @param _open the open to set
     */
    public void setOpen(boolean _open) {
        if (open != _open) {
            open = _open;
            notifyPropertyChanged(BR.open);
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        if (!PhoneNumbers.isStrEquals(this.phoneNumber,phoneNumber)) {
            this.phoneNumber = phoneNumber;
            notifyPropertyChanged(BR.phoneNumber);
        }
    }

    /**
     * @param _rtcId the rtcId to set
     */
    public void setRtcId(String _rtcId) {
        if (!PhoneNumbers.isStrEquals(this.rtcId,_rtcId)) {
            rtcId = _rtcId;
            notifyPropertyChanged(BR.rtcId);
        }
    }

    /**
     * @param _surplusTime the surplusTime to set
     */
    public void setSurplusTime(long _surplusTime) {
        // surplusTime is in milliseconds, unlike ConversationInfo's duration, which is in seconds,
        // so convert before comparing the two.
        if (surplusTime != _surplusTime) {
            surplusTime = _surplusTime;
            notifyPropertyChanged(BR.surplusTime);
        }
    }

    /**
     * @param _validTime the validTime to set
     */
    public void setValidTime(long _validTime) {
        if (validTime != _validTime) {
            validTime = _validTime;
            notifyPropertyChanged(BR.validTime);
        }
    }

    /**
     * 得到转换后的json串
     */
    public String toJsonString() {
        // The booleans and longs are stored boxed as Boolean and Long, which matches the Boolean
        // and Number casts fromJsonString applies when reading them back.
        JSONObject travelObj = new JSONObject();
        travelObj.put(KEY_OPENED, open);
        travelObj.put(KEY_VALID_TIME, validTime);
        travelObj.put(KEY_DELEGATE, delegate);
        travelObj.put(KEY_SURPLUS_TIME, surplusTime);
        travelObj.put(KEY_RTC_ID, rtcId);
        travelObj.put(KEY_PHONE_NUMBER, phoneNumber);
        return travelObj.toJSONString();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("JalreZoAccountInfo{");
        sb.append("phoneNumber='").append(phoneNumber).append('\'');
        sb.append(", open=").append(open);
        sb.append(", validTime=").append(validTime);
        sb.append(", delegate=").append(delegate);
        sb.append(", surplusTime=").append(surplusTime);
        sb.append(", rtcId='").append(rtcId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
