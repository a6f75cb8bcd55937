// Local MTOP gateway: the login SDK's mobile registration (the Alipay user gateway's register and
// SMS APIs) and the regions a number can be registered in. A number not yet registered here is
// pre-verified (a token for the rest of the flow), an SMS code is sent to it, the code is checked,
// and the token with the code registers the number as a new account and opens its session.
package gateway;

import static gateway.GatewayState.map;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class RegisterApis {

    private RegisterApis() {
    }

    static void register(MtopGateway gateway) {
        Map<String, String> tokens = new ConcurrentHashMap<String, String>();
        Set<String> registered = ConcurrentHashMap.newKeySet();
        // the regions a number can be registered in: name, calling code, ISO country, index letter
        gateway.register("com.alipay.aliusergw.register.countryList", call -> map("regions", java.util.Arrays.asList(
                map("name", "中国大陆", "code", "86", "iso", "CN", "letter", "Z"),
                map("name", "中国香港", "code", "852", "iso", "HK", "letter", "Z"),
                map("name", "中国澳门", "code", "853", "iso", "MO", "letter", "Z"),
                map("name", "中国台湾", "code", "886", "iso", "TW", "letter", "Z"),
                map("name", "美国", "code", "1", "iso", "US", "letter", "M"),
                map("name", "日本", "code", "81", "iso", "JP", "letter", "R"),
                map("name", "新加坡", "code", "65", "iso", "SG", "letter", "X"))));
        gateway.register("com.alipay.aliusergw.register.preVerify", call -> {
            String mobile = mobile(call);
            if (registered.contains(mobile)) {
                throw new ApiException("FAIL_BIZ_MOBILE_REGISTERED", "该手机号已注册，请直接登录");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, mobile);
            return map("token", token, "mobile", mobile);
        });
        gateway.register("com.alipay.aliusergw.sms.send", call -> {
            call.state.newCode(mobile(call));
            return map("result", "true");
        });
        gateway.register("com.alipay.aliusergw.sms.verify", call -> {
            checkCode(call, mobile(call));
            return map("result", "true");
        });
        gateway.register("com.alipay.aliusergw.register.complete", call -> {
            String mobile = tokens.get(call.param("token"));
            if (mobile == null) {
                throw new ApiException("FAIL_BIZ_TOKEN_INVALID", "注册已失效，请重新注册");
            }
            checkCode(call, mobile);
            call.state.forgetCode(mobile);
            tokens.remove(call.param("token"));
            registered.add(mobile);
            GatewayState.User user = call.state.user(mobile);
            return map("sid", call.state.openSession(user), "userId", String.valueOf(user.userId),
                    "nick", user.nick, "loginPhone", mobile);
        });
    }

    private static void checkCode(Call call, String mobile) throws ApiException {
        String code = call.state.lastCode(mobile);
        if (code == null || !code.equals(call.param("ackCode"))) {
            throw new ApiException("FAIL_BIZ_CHECKCODE_ERROR", "验证码错误");
        }
    }

    /** The number with its country code: mainland numbers are 11 digits from 1, others 5-15 digits. */
    private static String mobile(Call call) throws ApiException {
        String mobile = call.param("mobile");
        String country = call.optParam("countryCode");
        boolean mainland = country == null || "86".equals(country);
        if (!mobile.matches(mainland ? "1\\d{10}" : "\\d{5,15}")) {
            throw ApiException.param("手机号格式错误");
        }
        return mainland ? mobile : country + "-" + mobile;
    }
}
