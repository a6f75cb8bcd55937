// Local MTOP gateway: the login path's APIs (account login issuing a session, logout) and the
// time API.
package gateway;

import static gateway.GatewayState.map;

final class SessionApis {

    private SessionApis() {
    }

    static void register(MtopGateway gateway) {
        gateway.register("com.taobao.mtop.login.mockLogin", call -> {
            GatewayState.User user = call.state.user(call.param("nick"));
            return map("sid", call.state.openSession(user), "userId", String.valueOf(user.userId), "nick", user.nick);
        });
        gateway.register("com.taobao.mtop.login.logout", call -> {
            call.user();
            call.state.closeSession(call.headers.get("x-sid"));
            return map("result", "true");
        });
        gateway.register("mtop.common.getTimestamp", call -> map("t", String.valueOf(System.currentTimeMillis())));
    }
}
