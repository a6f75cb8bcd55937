// Local MTOP gateway: the secret-number APIs of the start and the login path (mtop.dorsarix.*):
// the user's slots, switching a number on/off, binding the real number by SMS code, the SMS push
// switch, and the per-number blacklist, SMS and call records fetched right after the slots.
package gateway;

import static gateway.GatewayState.map;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class SecretNumberApis {

    private static final String P = "mtop.dorsarix.";

    private SecretNumberApis() {
    }

    static void register(MtopGateway gateway) {
        gateway.register(P + "user.slot.get", call -> {
            GatewayState.User user = call.user();
            String phoneNo = call.param("phoneNo");
            if (user.realNumber == null) {
                throw new ApiException("FAIL_BIZ_PHONE_NOT_BIND", "尚未绑定手机号");
            }
            if (!user.realNumber.equals(phoneNo)) {
                throw new ApiException("FAIL_BIZ_PHONE_NOT_MATCH", "手机号与账号绑定的号码不一致");
            }
            List<Object> slots = new ArrayList<Object>();
            for (GatewayState.Slot slot : user.slots) {
                slots.add(slotJson(user, slot));
            }
            return map("ussdAlert", user.ussdAlert, "smsAgree", String.valueOf(user.smsAgree),
                    "smsAppPushSwith", String.valueOf(user.smsAppPush), "slots", slots);
        });
        gateway.register(P + "secret.switch", call -> {
            GatewayState.Slot slot = ownSlot(call);
            slot.switchOpen = call.flag("switchStatus");
            return map("result", "true");
        });
        gateway.register(P + "secret.code.send", call -> {
            String phoneNo = call.param("phoneNo");
            if (!phoneNo.matches("1\\d{10}")) {
                throw ApiException.param("手机号格式不正确");
            }
            String code = call.state.newCode(phoneNo);
            // The code is only printed to standard output in this stub; it is not sent as a text
            // message to the number, unlike the live service, which delivers it by SMS.
            System.out.println("[gateway] SMS to " + phoneNo + ": 验证码 " + code);
            return map("result", "true");
        });
        gateway.register(P + "secret.code.verify", call -> {
            GatewayState.User user = call.user();
            String phoneNo = call.param("phoneNo");
            String code = call.state.lastCode(phoneNo);
            if (code == null || !code.equals(call.param("ackCode"))) {
                throw new ApiException("FAIL_BIZ_CODE_ERROR", "验证码错误");
            }
            call.state.forgetCode(phoneNo);
            user.realNumber = phoneNo;
            return map("result", "true");
        });
        gateway.register(P + "secret.sms.agree", call -> {
            GatewayState.User user = call.user();
            user.smsAppPush = call.flag("type");
            user.smsAgree |= user.smsAppPush;
            return map("result", "true");
        });
        gateway.register(P + "secret.blacklist.get", call -> map("result", ownSlot(call).blacklist));
        gateway.register(P + "secret.blacklist.add", call -> {
            GatewayState.Slot slot = ownSlot(call);
            for (String number : call.param("blacks").split(",")) {
                if (!number.trim().isEmpty() && !slot.blacklist.contains(number.trim())) {
                    slot.blacklist.add(number.trim());
                }
            }
            return map("result", slot.blacklist);
        });
        gateway.register(P + "secret.blacklist.del", call -> {
            GatewayState.Slot slot = ownSlot(call);
            for (String number : call.param("blacks").split(",")) {
                slot.blacklist.remove(number.trim());
            }
            return map("result", slot.blacklist);
        });
        gateway.register(P + "secret.sms.get", call -> {
            GatewayState.User user = call.user();
            GatewayState.Slot slot = ownSlot(call);
            String secretNo = slot.secretNo;
            int rows = parseInt(call.optParam("rows"), 20);
            List<Object> result = new ArrayList<Object>();
            for (Map<String, Object> sms : user.messages) {
                if (result.size() < rows && secretNo.equals(sms.get("calledNo")) && !ContactApis.blocked(slot, sms.get("callingNo"))) {
                    result.add(sms);
                }
            }
            return map("result", result);
        });
        gateway.register(P + "secret.sms.readed", call -> {
            GatewayState.User user = call.user();
            String secretNo = ownSlot(call).secretNo;
            long maxId = parseLong(call.param("maxId"));
            for (Iterator<Map<String, Object>> it = user.messages.iterator(); it.hasNext(); ) {
                Map<String, Object> sms = it.next();
                if (secretNo.equals(sms.get("calledNo")) && parseLong(String.valueOf(sms.get("id"))) <= maxId) {
                    it.remove();
                }
            }
            return map("result", "true");
        });
        gateway.register(P + "secret.records.get", call -> {
            GatewayState.User user = call.user();
            if (!call.param("phoneNo").equals(user.realNumber)) {
                throw new ApiException("FAIL_BIZ_PHONE_NOT_MATCH", "手机号与账号绑定的号码不一致");
            }
            long minId = call.optParam("minRecordId") == null ? 0 : parseLong(call.optParam("minRecordId"));
            int num = parseInt(call.optParam("num"), 300);
            List<Object> result = new ArrayList<Object>();
            for (Map<String, Object> record : user.records) {
                if (result.size() < num && parseLong(String.valueOf(record.get("id"))) > minId) {
                    result.add(record);
                }
            }
            return map("result", result);
        });
    }

    /** The caller's slot holding data.secretNo, which must be in use. */
    private static GatewayState.Slot ownSlot(Call call) throws ApiException {
        GatewayState.Slot slot = call.user().slotOf(call.param("secretNo"));
        if (slot == null) {
            throw new ApiException("FAIL_BIZ_SECRET_NO_NOT_EXIST", "该小号不存在");
        }
        if (!"HAVING".equals(slot.status)) {
            throw new ApiException("FAIL_BIZ_SECRET_NO_OVERDUE", "该小号已过期");
        }
        return slot;
    }

    private static Map<String, Object> slotJson(GatewayState.User user, GatewayState.Slot slot) {
        Map<String, Object> secretNo = null;
        if (slot.secretNo != null) {
            secretNo = map("secretNo", slot.secretNo, "status", "USED", "phoneNo", user.realNumber,
                    "userId", user.userId, "userNick", user.nick, "startTime", slot.startTime,
                    "endTime", slot.endTime,
                    "endTimeShow", new SimpleDateFormat("yyyy-MM-dd").format(new Date(slot.endTime)),
                    "switchStatus", slot.switchOpen ? "OPENED" : "CLOSED",
                    "autoShutStatus", slot.autoShut ? "OPENED" : "CLOSED",
                    "undisturbBeg", slot.undisturbBeg, "undisturbEnd", slot.undisturbEnd,
                    "blackList", slot.blacklist, "province", slot.province, "city", slot.city,
                    "type", slot.type, "typeName", slot.typeName);
        }
        return map("slotId", slot.slotId, "status", slot.status, "calledAlert", slot.calledAlert,
                "phoneNo", user.realNumber, "slotAlias", slot.alias, "carrier", "", "secretNoDTO", secretNo);
    }

    private static long parseLong(String s) throws ApiException {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw ApiException.param("数字参数错误");
        }
    }

    private static int parseInt(String s, int fallback) throws ApiException {
        return s == null ? fallback : (int) parseLong(s);
    }
}
