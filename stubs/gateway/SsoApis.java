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
                call -> session(call, authCodes.remove(call.param("authCode")), "alipayHid"));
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
            return session(call, mobile, "loginPhone");
        });
        // one-key login: the carrier's token of the SIM's number (the stand-in carrier's token is
        // the number) logs in the account of that number
        gateway.register("com.taobao.mtop.login.oneKeyLogin", call -> {
            String token = call.param("token");
            if (!token.matches("1\\d{10}")) {
                throw new ApiException("FAIL_BIZ_TOKEN_INVALID", "本机号码认证失败");
            }
            return session(call, token, "loginPhone");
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
        return session(call, nick, null);
    }

    /**
     * A session of the account; "loginPhone" adds the number it logged in with, "alipayHid" marks it
     * bound to the Alipay account it logged in through.
     */
    private static Object session(Call call, String nick, String binding) throws ApiException {
        if (nick == null) {
            throw new ApiException("FAIL_BIZ_TOKEN_INVALID", "授权已失效，请重新登录");
        }
        GatewayState.User user = call.state.user(nick);
        String sid = call.state.openSession(user);
        if ("loginPhone".equals(binding)) {
            return map("sid", sid, "userId", String.valueOf(user.userId), "nick", user.nick, "loginPhone", nick);
        }
        if ("alipayHid".equals(binding)) {
            return map("sid", sid, "userId", String.valueOf(user.userId), "nick", user.nick, "alipayHid", String.valueOf(user.userId));
        }
        return map("sid", sid, "userId", String.valueOf(user.userId), "nick", user.nick);
    }
}
