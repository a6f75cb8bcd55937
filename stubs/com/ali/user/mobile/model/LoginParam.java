// Stands for the login SDK's login request parameters, as the login pages fill them.
package com.ali.user.mobile.model;

public class LoginParam implements Cloneable, java.io.Serializable {
    public String loginAccount;
    public String loginPassword;
    public String countryCode;
    public String phoneCode;
    public String source;
    public String traceId;
    public String loginSourcePage;
    public String loginSourceSpm;
    public String loginSourceType;
    /** Extra parameters of the login; an H5 check hands back _ap_action=continueLogin here. */
    public java.util.Map<String, String> externParams;
    /** The token a login continues with (after its H5 check). */
    public String token;
}
