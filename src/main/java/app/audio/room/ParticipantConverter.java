/*
 * Converts Participant objects to and from fastjson JSONObjects and compares two participants. The
 * two directions use overlapping but different key sets, so a round trip loses some fields.
 */
package app.audio.room;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.rtc.Participant;
import com.dorsarix.rtc.struct.DVSShowNumberType;

import java.util.Collection;

public class ParticipantConverter {
    public static JSONObject toJson(Participant participant) {
        if (participant == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        DVSShowNumberType showNumberType = participant.getShowNumberType();
        // Written only when present, as its getValue() result; fromJson never reads it back.
        if (showNumberType != null) {
            object.put("showNumberType", showNumberType.getValue());
        }
        object.put("isPstn", participant.isPstn);
        object.put("rtcId", participant.rtcId);
        object.put("customId", participant.customId);
        object.put("phoneNumber", participant.phoneNumber);
        object.put("showNumber", participant.showNumber);
        // The JSON key is selfLineName rather than customLineName, and fromJson reads the same key
        // back.
        object.put("selfLineName", participant.customLineName);
        object.put("uuid", participant.uuid);
        return object;
    }

    public static Participant fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Participant participant = new Participant();

        // Missing keys give defaults: getBooleanValue yields false and getString yields null.
        participant.isPstn = jsonObject.getBooleanValue("isPstn");
        participant.rtcId = jsonObject.getString("rtcId");
        participant.customId = jsonObject.getString("customId");
        participant.phoneNumber = jsonObject.getString("phoneNumber");
        participant.showNumber = jsonObject.getString("showNumber");
        participant.customLineName = jsonObject.getString("selfLineName");

        // isSpeaking always starts false. mute and cameraVideoState, which toJson never writes,
        // count as true only when exactly 1, so a missing key or a value of 2 gives false.
        participant.isSpeaking = false;
        participant.isServerMuted = jsonObject.getIntValue("mute") == 1;
        participant.hasCameraVideo = jsonObject.getIntValue("cameraVideoState") == 1;

        participant.uuid = jsonObject.getString("uuid");
        return participant;
    }

    public static boolean equalsParticipant(Participant a, Participant b) {
        // The same reference, including both null, is equal; a single null gives false; otherwise
        // Participant.equals decides.
        if (a == b) return true;
        return a != null && a.equals(b);
    }

    // No lookup is done; no participant is ever found.
    public static Participant findParticipant(Collection<Participant> participants, String rtcId) {
        return null;
    }
}
