package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The id of the new check code and the URL of its picture.
 */
public class ComTaobaoClientSysCheckCodeResponseData implements IMTOPDataObject {
    private String checkCodeId;
    private String checkCodeUrl;

    public String getCheckCodeId() {
        return checkCodeId;
    }

    public void setCheckCodeId(String checkCodeId) {
        this.checkCodeId = checkCodeId;
    }

    public String getCheckCodeUrl() {
        return checkCodeUrl;
    }

    public void setCheckCodeUrl(String checkCodeUrl) {
        this.checkCodeUrl = checkCodeUrl;
    }

}
