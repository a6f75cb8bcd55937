// Stands for the MTOP client's request (smallest form; the MTOP part of the build owns it).
package mtopsdk.mtop.domain;

public class MtopRequest {
    private String apiName;
    private String version;
    private String data;

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
