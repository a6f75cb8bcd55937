// Local MTOP gateway: the per-user state the handlers read and change (accounts and sessions, the
// bound real number, slots with their secret numbers and settings, blacklists, SMS, call records,
// verification codes). Kept in memory; a seed JSON can fill it at start.
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GatewayState {

    public static class Slot {
        public final long slotId;
        public String alias;
        public boolean calledAlert;
        public String secretNo;
        /** HAVING, OVERDUE or NONE. */
        public String status = "NONE";
        public boolean switchOpen = true;
        public boolean autoShut;
        public String undisturbBeg;
        public String undisturbEnd;
        public long startTime;
        public long endTime;
        public String province = "";
        public String city = "";
        public String type = "1";
        public String typeName = "";
        public final List<String> blacklist = new ArrayList<String>();

        Slot(long slotId) {
            this.slotId = slotId;
        }
    }

    public static class User {
        public final long userId;
        public final String nick;
        public String realNumber;
        public boolean ussdAlert;
        public boolean smsAgree;
        public boolean smsAppPush;
        public final List<Slot> slots = new ArrayList<Slot>();
        /** SMS to the user's secret numbers, as secret.sms.get returns them. */
        public final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
        /** Call records, as secret.records.get returns them. */
        public final List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();

        User(long userId, String nick) {
            this.userId = userId;
            this.nick = nick;
            slots.add(new Slot(1));
            slots.add(new Slot(2));
        }

        public Slot slot(long slotId) {
            for (Slot slot : slots) {
                if (slot.slotId == slotId) {
                    return slot;
                }
            }
            return null;
        }

        public Slot slotOf(String secretNo) {
            for (Slot slot : slots) {
                if (secretNo != null && secretNo.equals(slot.secretNo)) {
                    return slot;
                }
            }
            return null;
        }

        /** Puts a secret number into a slot, valid for a year from now. */
        public synchronized Slot assignNumber(long slotId, String secretNo) {
            Slot slot = slot(slotId);
            if (slot == null) {
                slot = new Slot(slotId);
                slots.add(slot);
            }
            slot.secretNo = secretNo;
            slot.status = "HAVING";
            slot.startTime = System.currentTimeMillis();
            slot.endTime = slot.startTime + 365L * 24 * 3600 * 1000;
            return slot;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new ConcurrentHashMap<Long, User>();
    private final Map<String, User> usersByNick = new ConcurrentHashMap<String, User>();
    private final Map<String, User> sessions = new ConcurrentHashMap<String, User>();
    /** Last verification code sent to each phone number. */
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private long nextUserId = 2200000001L;

    /** The account of this nick, made on first use. */
    public synchronized User user(String nick) {
        User user = usersByNick.get(nick);
        if (user == null) {
            user = new User(nextUserId++, nick);
            users.put(user.userId, user);
            usersByNick.put(nick, user);
        }
        return user;
    }

    public User userOfSession(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    public String openSession(User user) {
        String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(sid, user);
        return sid;
    }

    public void closeSession(String sid) {
        if (sid != null) {
            sessions.remove(sid);
        }
    }

    /** Drops every session (as the server does when they expire). */
    public void expireSessions() {
        sessions.clear();
    }

    public String newCode(String phoneNo) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phoneNo, code);
        return code;
    }

    public String lastCode(String phoneNo) {
        return codes.get(phoneNo);
    }

    public void forgetCode(String phoneNo) {
        codes.remove(phoneNo);
    }

    /**
     * Fills the state from JSON: {"users":[{"nick","realNumber","slots":[{"slotId","secretNo",
     * "alias","province","city"}]}]}.
     */
    public void seed(String json) {
        JSONArray list = JSON.parseObject(json).getJSONArray("users");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject u = list.getJSONObject(i);
            User user = user(u.getString("nick"));
            user.realNumber = u.getString("realNumber");
            JSONArray slots = u.getJSONArray("slots");
            for (int j = 0; slots != null && j < slots.size(); j++) {
                JSONObject s = slots.getJSONObject(j);
                Slot slot = user.assignNumber(s.getLongValue("slotId"), s.getString("secretNo"));
                slot.alias = s.getString("alias");
                slot.province = s.containsKey("province") ? s.getString("province") : "";
                slot.city = s.containsKey("city") ? s.getString("city") : "";
            }
        }
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
