// Stands for the login SDK's login request parameters, as the login pages fill them.
package com.ali.user.mobile.model;

public class LoginParam implements Cloneable {
    public String loginAccount;
    public String loginPassword;
    public String countryCode;
    public String phoneCode;
    public String source;
    public String traceId;
    public String loginSourcePage;
    public String loginSourceSpm;
    public String loginSourceType;
}
