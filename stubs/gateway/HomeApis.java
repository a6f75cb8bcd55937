// Local MTOP gateway: the per-number settings of the secret-number home screens (mtop.dorsarix.*):
// a number's alias and its automatic on/off (do-not-disturb) window.
package gateway;

import static gateway.GatewayState.map;

final class HomeApis {

    private static final String P = "mtop.dorsarix.";

    private HomeApis() {
    }

    static void register(MtopGateway gateway) {
        gateway.register(P + "slot.alias.set", call -> {
            GatewayState.Slot slot = usableSlot(call);
            slot.alias = call.param("alias");
            return map("result", "true");
        });
        gateway.register(P + "secret.time.shutdown", call -> {
            GatewayState.Slot slot = usableSlot(call);
            boolean open = call.flag("autoShutStatus");
            String beg = call.optParam("beg");
            String end = call.optParam("end");
            if (!isTime(beg) || !isTime(end)) {
                throw ApiException.param("时间格式应为HHmm");
            }
            slot.autoShut = open;
            if (beg != null) {
                slot.undisturbBeg = beg;
            }
            if (end != null) {
                slot.undisturbEnd = end;
            }
            return map("result", "true");
        });
    }

    /** The caller's slot holding data.secretNo, which must be in use. */
    private static GatewayState.Slot usableSlot(Call call) throws ApiException {
        GatewayState.Slot slot = call.user().slotOf(call.param("secretNo"));
        if (slot == null) {
            throw new ApiException("FAIL_BIZ_SECRET_NO_NOT_EXIST", "该小号不存在");
        }
        if (!"HAVING".equals(slot.status)) {
            throw new ApiException("FAIL_BIZ_SECRET_NO_OVERDUE", "该小号已过期");
        }
        return slot;
    }

    /** Absent, or "HHmm" within a day. */
    private static boolean isTime(String hhmm) {
        return hhmm == null || (hhmm.matches("\\d{4}")
                && Integer.parseInt(hhmm.substring(0, 2)) < 24 && Integer.parseInt(hhmm.substring(2)) < 60);
    }
}
