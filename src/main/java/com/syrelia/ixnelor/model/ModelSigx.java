/*
 * Holds the single sigx string from the signature response; it is null until set.
 */
package com.syrelia.ixnelor.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ModelSigx implements IMTOPDataObject {
    private String sigx = null; // 安全凭证信息

    public String getSigx() {
        return sigx;
    }

    public void setSigx(String sigx) {
        this.sigx = sigx;
    }
}
