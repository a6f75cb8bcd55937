// Stands for the login SDK's view callbacks of a login page: the account must register first, or
// the login failed (true when the page handled it).
package com.ali.user.mobile.login.ui;

import com.ali.user.mobile.data.model.Login2RegParam;
import com.ali.user.mobile.rpc.RpcResponse;

public interface FaceLoginView {

    void onNeedReg(Login2RegParam login2RegParam);

    boolean loginFailHandler(RpcResponse rpcResponse);
}
