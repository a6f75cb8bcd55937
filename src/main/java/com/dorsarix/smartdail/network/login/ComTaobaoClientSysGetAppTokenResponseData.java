package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The RSA public key the password is encrypted with and the token the login call passes back.
 */
public class ComTaobaoClientSysGetAppTokenResponseData implements IMTOPDataObject {
    private String pubKey;
    private String token;

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
