// Stand-in for the MTOP SDK's generic request: API name, version, JSON data and the session flags.
package mtopsdk.mtop.domain;

import java.util.Map;

import com.alibaba.fastjson.JSON;

public class MtopRequest implements IMTOPDataObject {

    private String apiName;
    private String version;
    private String data = "{}";
    private boolean needEcode;
    private boolean needSession;

    public MtopRequest() {
    }

    public MtopRequest(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataParams(Map<String, String> params) {
        this.data = JSON.toJSONString(params);
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public String getKey() {
        return apiName + "$" + version;
    }

    @Override
    public String toString() {
        return "MtopRequest [apiName=" + apiName + ", version=" + version + ", data=" + data
                + ", needEcode=" + needEcode + ", needSession=" + needSession + "]";
    }
}
