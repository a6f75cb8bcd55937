// Stand-in for the MTOP SDK's signer interface, implemented by the in-tree mtopsdk.security.SignImpl.
package mtopsdk.security;

import android.content.Context;

import java.util.HashMap;

public interface ISign {

    /** Which app key to sign with: a key given directly, else the key stored at index. */
    class SignCtx {
        public int index;
        public String appkey;
    }

    String encodeParam(String origindata, SignCtx ctx);

    String decodeParam(String cipherdata, SignCtx ctx);

    String getAppkey(SignCtx ctx);

    String getMtopSignApi3(String api, String v, String imei, String imsi, String data, String time,
            String ecode, SignCtx ctx);

    String getMtopSignApi3(HashMap<String, String> params, SignCtx ctx);

    String getMtopSignApi4(HashMap<String, String> params, String appkey);

    String getMtopSignApi4Ext(HashMap<String, String> params, String appkey);

    void init(Context context, int index);

    String getSecBodyData(String time, String appKey);
}
