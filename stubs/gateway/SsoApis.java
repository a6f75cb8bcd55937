// Local MTOP gateway: the SSO and code logins. The Taobao client hands this app an SSO token of its
// logged-in account, Alipay an auth code of its account (each issued here by the ...issue API the
// client's side calls); the app trades either, once, for a session of that account. The SMS login
// sends a code to a number; the number and its code log in the account of that number.
package gateway;

import static gateway.GatewayState.map;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SsoApis {

    private SsoApis() {
    }

    static void register(MtopGateway gateway) {
        Map<String, String> ssoTokens = new ConcurrentHashMap<String, String>();
        Map<String, String> authCodes = new ConcurrentHashMap<String, String>();
        gateway.register("com.taobao.mtop.login.sso.issueToken",
                call -> map("ssoToken", issue(ssoTokens, call.param("nick"))));
        gateway.register("com.alipay.mobile.auth.issueAuthCode",
                call -> map("authCode", issue(authCodes, call.param("nick"))));
        gateway.register("com.taobao.mtop.login.ssoLogin",
                call -> session(call, ssoTokens.remove(call.param("ssoToken"))));
        gateway.register("com.taobao.mtop.login.alipayAuthCodeLogin",
                call -> session(call, authCodes.remove(call.param("authCode"))));
        // SMS login: the code sent to the number logs in the account of that number, once
        gateway.register("com.taobao.mtop.login.sendSmsCode", call -> {
            call.state.newCode(mobile(call));
            return map("result", "true");
        });
        gateway.register("com.taobao.mtop.login.smsLogin", call -> {
            String mobile = mobile(call);
            String code = call.state.lastCode(mobile);
            if (code == null || !code.equals(call.param("code"))) {
                throw new ApiException("FAIL_BIZ_CHECKCODE_ERROR", "验证码错误");
            }
            call.state.forgetCode(mobile);
            return session(call, mobile);
        });
    }

    private static String mobile(Call call) throws ApiException {
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw ApiException.param("手机号格式错误");
        }
        return mobile;
    }

    private static String issue(Map<String, String> issued, String nick) {
        String token = UUID.randomUUID().toString().replace("-", "");
        issued.put(token, nick);
        return token;
    }

    private static Object session(Call call, String nick) throws ApiException {
        if (nick == null) {
            throw new ApiException("FAIL_BIZ_TOKEN_INVALID", "授权已失效，请重新登录");
        }
        GatewayState.User user = call.state.user(nick);
        return map("sid", call.state.openSession(user), "userId", String.valueOf(user.userId), "nick", user.nick);
    }
}
