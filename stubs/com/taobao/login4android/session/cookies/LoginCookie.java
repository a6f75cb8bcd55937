// Stands for the login SDK's session cookie (name=value; domain; path).
package com.taobao.login4android.session.cookies;

public class LoginCookie {
    public String name;
    public String value;
    public String domain;
    public String path;

    @Override
    public String toString() {
        return name + "=" + value + "; domain=" + domain + "; path=" + path;
    }
}
