// Stands for the login SDK's "log in, then register" parameters handed to a page when the account
// has to register first.
package com.ali.user.mobile.data.model;

public class Login2RegParam {
    public String loginId;
    public String token;
}
