// Local MTOP gateway: the settings APIs of the secret-number screens (mtop.dorsarix.*): the
// incoming-call alert, which takes two steps: USSD alerts on for the user's real number
// (slot.ussd.set), then the alert of one secret number (slot.alert.set). Both are read back by
// user.slot.get (ussdAlert, calledAlert). Joined by SettingsApis.register(this) in MtopGateway's
// constructor.
package gateway;

import static gateway.GatewayState.map;

final class SettingsApis {

    private SettingsApis() {
    }

    static void register(MtopGateway gateway) {
        gateway.register("mtop.dorsarix.slot.ussd.set", call -> {
            GatewayState.User user = call.user();
            if (!call.param("phoneNo").equals(user.realNumber)) {
                throw new ApiException("FAIL_BIZ_PHONE_NOT_MATCH", "手机号与账号绑定的号码不一致");
            }
            user.ussdAlert = call.flag("alert");
            return map("result", "true");
        });
        gateway.register("mtop.dorsarix.slot.alert.set", call -> {
            GatewayState.Slot slot = call.user().slotOf(call.param("secretNo"));
            if (slot == null) {
                throw new ApiException("FAIL_BIZ_SECRET_NO_NOT_EXIST", "该小号不存在");
            }
            if (!"HAVING".equals(slot.status)) {
                throw new ApiException("FAIL_BIZ_SECRET_NO_OVERDUE", "该小号已过期");
            }
            slot.calledAlert = call.flag("alert");
            return map("result", "true");
        });
    }
}
