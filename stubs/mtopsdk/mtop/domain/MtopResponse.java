package mtopsdk.mtop.domain;

import org.json.JSONObject;

/**
 * Stand-in for the MTOP SDK's raw response: API, return code and message, data object (smallest
 * form the shell needs).
 */
public class MtopResponse {

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private JSONObject dataJsonObject;

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public String getApi() {
        return api;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public void setDataJsonObject(JSONObject dataJsonObject) {
        this.dataJsonObject = dataJsonObject;
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg + "]";
    }
}
