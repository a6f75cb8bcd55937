/*
 * Data object for one hot patch update query. HotPatchBusiness fills the version, group and device
 * fields through the setters and passes the object to Mtop.build. The uppercase fields carry the
 * API name, its version, and the ecode and session flags for that call, and getApiName and
 * getVersion read the first two.
 */
package com.taobao.updatecenter.query;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetHotpatchUpdateInfoRequest implements IMTOPDataObject {

    public String API_NAME      = "mtop.taobao.client.getHotPatchUpdate";

    public String VERSION       = "2.0";

    /**
     * Default group, which HotPatchBusiness always replaces with the value passed to it, even when
     * that value is null.
     */
    public String group         = "taobao_plugin";

    public boolean NEED_ECODE   = false;

    public boolean NEED_SESSION = false;

    public String brand;

    public String apiLevel;

    public String mainVersion;

    private String patchVersion;

    private String netStatus;

    private String model;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getApiLevel() {
        return apiLevel;
    }

    public void setApiLevel(String apiLevel) {
        this.apiLevel = apiLevel;
    }

    public String getNetStatus() {
        return netStatus;
    }

    /**
     * HotPatchBusiness sets "10" when Wi-Fi is connected and "1" in every other case.
     */
    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public String getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(String mainVersion) {
        this.mainVersion = mainVersion;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getVersion() {
        return VERSION;
    }

    public String getApiName() {
        return API_NAME;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }
}
