// Stands for the login SDK's register RPC service: one call of the Alipay user gateway's register
// and SMS APIs through the MTOP client (here the local gateway), answering the gateway's data or,
// on failure, its message; and the gateway's list of regions a number can be registered in.
package com.ali.user.mobile.register;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public final class RegisterRpc {

    private RegisterRpc() {
    }

    /** The data of the API's answer; null when it failed, with the message in error[0]. */
    public static org.json.JSONObject call(String api, Map<String, String> params, String[] error) {
        MtopRequest request = new MtopRequest(api);
        request.setVersion("1.0");
        request.setDataParams(params);
        MtopResponse response = Mtop.instance(null).build(request, null).syncRequest();
        if (response.isApiSuccess() && response.getDataJsonObject() != null) {
            return response.getDataJsonObject();
        }
        error[0] = response.getRetMsg();
        return null;
    }

    /** The regions one can register a number of, as the gateway lists them ({name, code, iso, letter}); null on failure. */
    public static org.json.JSONArray regions(String[] error) {
        org.json.JSONObject data = call("com.alipay.aliusergw.register.countryList",
                new java.util.HashMap<String, String>(), error);
        return data == null ? null : data.optJSONArray("regions");
    }
}
