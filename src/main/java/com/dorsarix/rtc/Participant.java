/*
 * Holds one call member as a serializable value object. PSTN members are identified by phone
 * number, and all others by rtcId or customId. getIdentify, equals and hashCode follow that same
 * rule, clone makes a field-by-field copy, and toString renders JSON through ParticipantConverter.
 */
package com.dorsarix.rtc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.dorsarix.rtc.struct.DVSShowNumberType;

import app.audio.room.ParticipantConverter;

import java.io.Serializable;

public class Participant implements Serializable {

    //显示号码类型
    public DVSShowNumberType showNumberType;

    //标记是否说话
    public boolean isSpeaking;

    public String rtcId;

    public String uuid;

    //显示号码
    public String showNumber;

    public String customId;

    public String customLineName;

    //正在被mute
    public boolean isServerMuted;

    public String phoneNumber;

    public boolean isPstn;

    //标记视频状态
    public boolean hasCameraVideo;

    public String getRtcId() {
        return rtcId;
    }

    public DVSShowNumberType getShowNumberType() {
        return showNumberType;
    }

    public String getShowNumber() {
        return showNumber;
    }

    public String getCustomId() {
        return customId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }


    /**
     * Prefers phoneNumber for PSTN members, then a non-empty customId, then rtcId. For example, a
     * non-PSTN member with customId "c" and rtcId "r" gives "c". The annotation keeps this value
     * out of the JSON output.
     */
    @JSONField(serialize = false)
    public String getIdentify() {
        if (isPstn) {
            return phoneNumber;
        }
        if (!TextUtils.isEmpty(customId)) {
            return customId;
        }
        return rtcId;
    }

    public boolean isPstn() {
        return isPstn;
    }

    //是否开启摄像头
    @JSONField(serialize = false)
    public boolean hasCameraVideo() {
        return hasCameraVideo;
    }

    @Override
    public String toString() {

        return JSON.toJSONString(ParticipantConverter.toJson(this));
    }

    @Override
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }
        if (!(o instanceof Participant)) {
            return false;
        }
        Participant other = (Participant) o;
        if (isPstn != other.isPstn) {
            return false;
        }
        // PSTN members compare phone numbers. Others compare rtcId when both have one, and
        // otherwise need equal non-empty customIds. For example, rtcIds "r1" and "" with customIds
        // "c" and "c" are equal, but rtcIds "r1" and "r2" are not equal, whatever their customIds.
        return isPstn ? TextUtils.equals(phoneNumber, other.phoneNumber)
                : !TextUtils.isEmpty(rtcId) && !TextUtils.isEmpty(other.rtcId) ? TextUtils.equals(rtcId, other.rtcId)
                : !TextUtils.isEmpty(customId) && !TextUtils.isEmpty(other.customId) && TextUtils.equals(customId, other.customId);
    }

    /**
     * Non-PSTN members may match on either rtcId or customId, so they all share one hash value.
     */
    @Override
    public int hashCode() {
        // Every non-PSTN member hashes to 1, so equal members always share a hash; a hash set or
        // map puts all of them in one bucket.
        return isPstn ? (phoneNumber == null ? 0 : phoneNumber.hashCode()) : 1;
    }

    @Override
    public Participant clone() {

        // Builds a new instance rather than calling super.clone, so Cloneable is not needed; all
        // eleven fields are copied by reference.
        Participant participant = new Participant();
        participant.uuid = this.uuid;
        participant.isPstn = this.isPstn;
        participant.customId = this.customId;
        participant.customLineName = this.customLineName;
        participant.rtcId = this.rtcId;
        participant.showNumber = this.showNumber;
        participant.phoneNumber = this.phoneNumber;
        participant.isSpeaking = this.isSpeaking;
        participant.showNumberType = this.showNumberType;
        participant.isServerMuted = this.isServerMuted;
        participant.hasCameraVideo = this.hasCameraVideo;
        return participant;
    }
}
