/*
 * Holds the payload of the gateway response: three strings, a partner id and an AuthRet module.
 * Every field starts null and has a plain getter and setter. The only behaviour is toString.
 */
package com.syrelia.ixnelor.mtop;

import com.syrelia.ixnelor.model.AuthRet;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixNsAuthGatewayResponseData implements IMTOPDataObject{
    
    private String code;
    private String keyString;
    private String message;
    private AuthRet module;
    private String partnerId;

    public String getCode() {
        return code;
    }
    
    public String getKeyString() {
        return keyString;
    }
    
    public String getMessage() {
        return message;
    }
    
    public AuthRet getModule() {
        return module;
    }
    
    public String getPartnerId() {
        return partnerId;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public void setKeyString(String keyString) {
        this.keyString = keyString;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public void setModule(AuthRet module) {
        this.module = module;
    }
    
    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order; a null string shows as null inside the
        // quotes, and module is added through its own toString.
        return "MtopDorsarixNsAuthGatewayResponseData{" +
                "code='" + code + '\'' +
                ", keyString='" + keyString + '\'' +
                ", message='" + message + '\'' +
                ", module=" + module +
                ", partnerId='" + partnerId + '\'' +
                '}';
    }
}
