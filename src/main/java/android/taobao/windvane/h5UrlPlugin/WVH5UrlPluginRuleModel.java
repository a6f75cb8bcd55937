/*
 * Parses a module's rule response into a RuleData tree and checks it before use. The constructor
 * unwraps the response with ApiResponse, copies each entry of "res" into a ResData under its name,
 * and reads the optional string fields. It then requires "tk" to equal a digest of t, pk, the
 * global ttid and a fixed suffix, and throws RuleTokenException otherwise. A built model with
 * non-null data has therefore passed that check.
 */
package android.taobao.windvane.h5UrlPlugin;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.connect.api.ApiResponse;
import android.taobao.windvane.util.DigestUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WVH5UrlPluginRuleModel {

    public String module;

    public RuleData data;

    public static class RuleData {
        public HashMap<String, ResData> res;
        public String t;
        public String rt;
        public String pk;
        public String tk;
    }

    public static class ResData {
        public int cp;
        public String tp;
        public String v;
    }

    public WVH5UrlPluginRuleModel(String module, String string) throws JSONException, RuleTokenException {
        this.module = module;

        // 解析成JSON
        JSONObject json = null;
        ApiResponse rs = new ApiResponse();
        if (rs.parseJsonResult(string).success) {
            json = rs.data;
        }
        // When the envelope is not a success, the constructor returns normally with data left
        // null, and callers treat that as no rule.
        if (json == null) {
            return;
        }

        data = new RuleData();

        if (json.has("res")) {
            JSONObject jsonRes = json.getJSONObject("res");
            data.res = new HashMap<String, ResData>();

            Iterator<?> keys = jsonRes.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject object = (JSONObject) jsonRes.get(key);
                ResData temp = new ResData();
                // getInt throws JSONException when "cp" is absent, while the optString calls fall
                // back to an empty string.
                temp.cp = object.getInt("cp");
                temp.tp = object.optString("tp");
                temp.v = object.optString("v");
                data.res.put(key, temp);
            }
        }
        if (json.has("t")) {
            data.t = json.getString("t");
        }
        if (json.has("rt")) {
            data.rt = json.getString("rt");
        }
        if (json.has("pk")) {
            data.pk = json.getString("pk");
        }
        if (!json.has("tk")) {
            throw new RuleTokenException("the rule token is error");
        }
        data.tk = json.getString("tk");
        // An absent t or pk is concatenated as the text "null" rather than failing.
        String mdtk = data.t + data.pk + GlobalConfig.getInstance().getTtid() + "&%tbp_lugin$";
        String cmdtk = DigestUtils.md5ToHex(mdtk);
        if (!data.tk.equals(cmdtk)) {
            throw new RuleTokenException("the rule token is error");
        }
    }

}
