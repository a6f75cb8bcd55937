/*
 * Holds the live state of one call for data binding: the area, the duration, a status code with
 * its description, the network quality and the number to show. Each setter writes and notifies
 * only when the new value differs from the stored one, so writing the same value again causes no
 * view update.
 */
package com.belrezo.jalrezo.sdk.repositories.model;

import androidx.databinding.BaseObservable;

import com.belrezo.jalrezo.sdk.BR;
import app.util.PhoneNumbers;

public class ConversationInfo extends BaseObservable {

    /**
     * 正在回呼主叫
     */
    public static final int STATUS_CALLING = 1;
    /**
     * 主叫正在回铃
     */
    public static final int STATUS_RING = 2;
    /**
     * 正在通话
     */
    public static final int STATUS_CONVERSATION = 3;

    private String conversationArea;
    /**
     * 秒
     */
    private long conversationDuration;
    /**
     * Starts at 0, which matches none of the STATUS_ constants, until a caller sets a status.
     */
    private int conversationStatus = 0;
    private String conversationStatusDesc;
    private int networkQuality;

    private String showNumber;

    public ConversationInfo() {
    }

    public String getConversationArea() {
        return conversationArea;
    }

    public long getConversationDuration() {
        return conversationDuration;
    }

    public int getConversationStatus() {
        return conversationStatus;
    }

    public String getConversationStatusDesc() {
        return conversationStatusDesc;
    }

    public int getNetworkQuality() {
        return networkQuality;
    }

    public String getShowNumber() {
        return showNumber;
    }

    public void setConversationArea(String conversationArea) {
        if (!PhoneNumbers.isStrEquals(this.conversationArea,conversationArea)) {
            this.conversationArea = conversationArea;
            notifyPropertyChanged(BR.conversationArea);
            // Raising conversationStatus as well makes views bound to that property recompute when
            // only the area changes, even though the status code itself stays the same.
            notifyPropertyChanged(BR.conversationStatus);
        }
    }

    public void setConversationDuration(long conversationDuration) {
        if (this.conversationDuration != conversationDuration) {
            this.conversationDuration = conversationDuration;
            notifyPropertyChanged(BR.conversationDuration);
            // Duration is in seconds, so each tick that changes it fires two notifications. For
            // example, going from 59 to 60 refreshes both the duration and the conversationStatus
            // bindings.
            notifyPropertyChanged(BR.conversationStatus);
        }
    }

    public void setConversationStatus(int conversationStatus) {
        if (this.conversationStatus != conversationStatus) {
            this.conversationStatus = conversationStatus;
            notifyPropertyChanged(BR.conversationStatus);
        }
    }

    public void setConversationStatusDesc(String conversationStatusDesc) {
        if (!PhoneNumbers.isStrEquals(this.conversationStatusDesc,conversationStatusDesc)) {
            this.conversationStatusDesc = conversationStatusDesc;
            notifyPropertyChanged(BR.conversationStatusDesc);
            // Like area and duration, a new description also re-notifies conversationStatus.
            // setConversationStatus, by contrast, notifies only its own property and not the
            // description.
            notifyPropertyChanged(BR.conversationStatus);
        }
    }

    public void setNetworkQuality(int networkQuality) {
        if (this.networkQuality != networkQuality) {
            this.networkQuality = networkQuality;
            notifyPropertyChanged(BR.networkQuality);
        }
    }

    public void setShowNumber(String showNumber) {
        if (!PhoneNumbers.isStrEquals(this.showNumber,showNumber)) {
            this.showNumber = showNumber;
            notifyPropertyChanged(BR.showNumber);
        }
    }
}
