// Local MTOP gateway: the travel-call APIs (mtop.dorsarix.rtc.app.demo.wander.*) and the feedback
// API: redeem codes (tickets) issued by the operator, the SMS code to the phone number, opening
// and closing the account, hosting (delegate) on/off, the account status and the RTC token. The
// token names the MQTT broker set by the settings rtc.broker.host / rtc.broker.port (the local
// broker the tests start). Replies are {code: "OK" | error, message, data}.
package gateway;

import static gateway.GatewayState.map;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class TravelCallApis {

    private static final String P = "mtop.dorsarix.rtc.app.demo.wander.";
    private static final Map<GatewayState, TravelCallApis> STATES = new WeakHashMap<GatewayState, TravelCallApis>();

    public static class Account {
        public boolean open;
        public boolean delegate;
        public String phoneNumber;
        public String rtcId;
        public long surplusTime;
        public long validTime;
    }

    /** Redeem codes not used yet. */
    public final Set<String> tickets = new HashSet<String>();
    /** Accounts by user id. */
    public final Map<Long, Account> accounts = new HashMap<Long, Account>();
    /** Feedback received, as its request parameters. */
    public final List<Map<String, Object>> feedbacks = new ArrayList<Map<String, Object>>();

    private TravelCallApis() {
    }

    public static synchronized TravelCallApis of(GatewayState state) {
        TravelCallApis apis = STATES.get(state);
        if (apis == null) {
            apis = new TravelCallApis();
            STATES.put(state, apis);
        }
        return apis;
    }

    private Account account(Call call) throws ApiException {
        GatewayState.User user = call.user();
        Account account = accounts.get(user.userId);
        if (account == null) {
            account = new Account();
            accounts.put(user.userId, account);
        }
        return account;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", "OK", "message", "success", "data", data);
    }

    private static Map<String, Object> fail(String code, String message) {
        return map("code", code, "message", message);
    }

    private static Map<String, Object> json(Account a) {
        return map("open", a.open, "delegate", a.delegate, "phoneNumber", a.phoneNumber, "rtcId", a.rtcId,
                "surplusTime", a.surplusTime, "validTime", a.validTime);
    }

    static void register(MtopGateway gateway) {
        final TravelCallApis apis = of(gateway.state());
        gateway.register(P + "ticket.check", call -> {
            call.user();
            if (!apis.tickets.contains(call.param("ticket"))) {
                return fail("TICKET_INVALID", "兑换码无效");
            }
            return ok(map("valid", "true"));
        });
        gateway.register(P + "verify.send", call -> {
            call.user();
            String phone = call.param("phoneNumber");
            if (!apis.tickets.contains(call.param("ticket"))) {
                return fail("TICKET_INVALID", "兑换码无效");
            }
            String code = call.state.newCode(phone);
            // As in the secret-number APIs, this stub only prints the code to standard output
            // instead of delivering it by SMS to the phone number as the live service does.
            System.out.println("[gateway] SMS to " + phone + ": 验证码 " + code);
            return ok(null);
        });
        gateway.register(P + "open", call -> {
            Account account = apis.account(call);
            if (!call.flag("open")) {
                account.open = false;
                account.delegate = false;
                return ok(json(account));
            }
            String phone = call.param("phoneNumber");
            String ticket = call.param("ticket");
            String code = call.state.lastCode(phone);
            if (!apis.tickets.contains(ticket)) {
                return fail("TICKET_INVALID", "兑换码无效");
            }
            if (code == null || !code.equals(call.param("verifyCode"))) {
                return fail("VERIFY_CODE_ERROR", "验证码错误");
            }
            call.state.forgetCode(phone);
            apis.tickets.remove(ticket);
            account.open = true;
            account.phoneNumber = phone;
            account.rtcId = "wander" + phone;
            account.surplusTime += 600;
            account.validTime = Math.max(account.validTime, System.currentTimeMillis()) + 30L * 24 * 3600 * 1000;
            return ok(json(account));
        });
        gateway.register(P + "status.query", call -> ok(json(apis.account(call))));
        gateway.register(P + "delegate", call -> {
            Account account = apis.account(call);
            if (!account.open) {
                return fail("ACCOUNT_NOT_OPEN", "未开通");
            }
            account.delegate = call.flag("delegate");
            return ok(null);
        });
        gateway.register(P + "token.get", call -> {
            Account account = apis.account(call);
            String rtcId = call.param("rtcId");
            if (!account.open || !rtcId.equals(account.rtcId)) {
                return fail("ACCOUNT_NOT_OPEN", "未开通");
            }
            String clientId = rtcId + "@" + call.param("deviceId");
            Map<String, Object> token = map("clientId", clientId, "serverId", "alicombiz",
                    "conferenceTopic", "conf_" + rtcId, "dataTopic", "data_" + rtcId,
                    "host", System.getProperty("rtc.broker.host", "localhost"),
                    "sdkClientPort", Integer.parseInt(System.getProperty("rtc.broker.port", "8883")),
                    "tokenData", "token-" + clientId, "vRtcId", rtcId, "username", rtcId,
                    "cleansession", true, "useTLS", true);
            return ok(map("token", JSON.toJSONString(token)));
        });
        gateway.register("com.taobao.client.user.feedback2", call -> {
            call.user();
            apis.feedbacks.add(new HashMap<String, Object>(call.data));
            return ok(null);
        });
    }
}
