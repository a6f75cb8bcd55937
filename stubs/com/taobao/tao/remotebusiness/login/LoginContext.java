// Stand-in for RemoteBusiness's view of the logged-in session.
package com.taobao.tao.remotebusiness.login;

public class LoginContext {
    public String sid;
    public String userId;
    public String nickname;
}
