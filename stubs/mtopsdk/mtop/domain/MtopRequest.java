package mtopsdk.mtop.domain;

/**
 * Stand-in for the MTOP SDK's raw request: API name, version and JSON data (smallest form the
 * shell's debug page needs).
 */
public class MtopRequest implements IMTOPDataObject {

    private String apiName;
    private String version;
    private String data = "{}";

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
}
