// Stands for the login SDK's request object of the mock (easy) login API.
package com.taobao.login4android.biz.easylogin.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginMockLoginRequest implements IMTOPDataObject {
    private String API_NAME = "com.taobao.mtop.login.mockLogin";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    private String nick = null;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
