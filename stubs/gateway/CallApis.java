// Local MTOP gateway: the secret-number call APIs (mtop.dorsarix.*): the push before a call through
// the secret number (it connects the caller's real number to the callee; the call is kept as the
// user's outgoing record of that slot) and the deletion of one call record.
package gateway;

import static gateway.GatewayState.map;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

final class CallApis {

    private static final String P = "mtop.dorsarix.";

    private CallApis() {
    }

    static void register(MtopGateway gateway) {
        gateway.register(P + "secret.push.call", call -> {
            GatewayState.User user = call.user();
            // Only the real number bound to the account may call through its secret numbers.
            if (user.realNumber == null || !user.realNumber.equals(call.param("phoneNo"))) {
                throw new ApiException("FAIL_BIZ_FORBIDDEN", "该小号已绑定其他手机号");
            }
            GatewayState.Slot slot = user.slotOf(call.param("secretNo"));
            if (slot == null) {
                throw new ApiException("FAIL_BIZ_SECRET_NO_NOT_EXIST", "该小号不存在");
            }
            if (!"HAVING".equals(slot.status) || !slot.switchOpen) {
                throw new ApiException("FAIL_BIZ_SECRET_NO_CLOSED", "该小号不可用");
            }
            String peerNo = call.param("peerNo");
            if (!peerNo.matches("\\d{5,}")) {
                throw ApiException.param("对方号码不正确");
            }
            long id = 1;
            for (Map<String, Object> record : user.records) {
                id = Math.max(id, Long.parseLong(String.valueOf(record.get("id"))) + 1);
            }
            user.records.add(map("id", String.valueOf(id), "slotId", slot.slotId, "peerNo", peerNo,
                    "callTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                    "callType", "MASTER"));
            return map("result", "true");
        });
        gateway.register(P + "secret.record.del", call -> {
            GatewayState.User user = call.user();
            String recordId = call.param("recordId");
            for (Iterator<Map<String, Object>> it = user.records.iterator(); it.hasNext(); ) {
                if (recordId.equals(String.valueOf(it.next().get("id")))) {
                    it.remove();
                    return map("result", "true");
                }
            }
            throw new ApiException("FAIL_BIZ_RECORD_NOT_EXIST", "通话记录不存在");
        });
    }
}
