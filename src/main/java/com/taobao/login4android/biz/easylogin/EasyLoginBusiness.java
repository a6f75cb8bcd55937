/*
 * Performs a synchronous mock-login call through Mtop for a given user ID. The ID is set as the
 * request's nick. If SecurityGuardManagerWraper finds a matching history account, its numeric
 * userId is also sent as the request user ID. The response is returned, or null if the call
 * throws.
 */
package com.taobao.login4android.biz.easylogin;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.login.data.SecurityGuardManagerWraper;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.taobao.login4android.biz.easylogin.mtop.ComTaobaoMtopLoginMockLoginRequest;
import com.taobao.login4android.log.LoginTLogAdapter;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class EasyLoginBusiness {

    private static final String TAG = "login.EasyLoginBusiness";

    public EasyLoginBusiness() {

    }

    /**
     * Blocks on syncRequest, so it must not run where blocking is unacceptable; the
     * loginOptimizeEnabled argument is not read.
     */
    public MtopResponse easyLogin(String userId, boolean loginOptimizeEnabled) {
        ComTaobaoMtopLoginMockLoginRequest mockLoginRequest = new ComTaobaoMtopLoginMockLoginRequest();
        mockLoginRequest.setNick(userId);

        MtopResponse response = null;
        try {
            HistoryAccount historyAccount = SecurityGuardManagerWraper.matchHistoryAccount(userId);

            MtopBuilder builder = Mtop.instance(DataProviderFactory.getApplicationContext()).build(mockLoginRequest, DataProviderFactory.getDataProvider().getTTID()).setBizId(94);
            // Without a matching history account the request goes out with no request user ID set.
            if(historyAccount != null) {
                builder.setReqUserId(String.valueOf(historyAccount.userId));
            }
            response = builder.syncRequest();
            // The full response is only logged in debug builds.
            if (Debuggable.isDebug() && response != null) {
                LoginTLogAdapter.d(TAG, response.toString());
            }
        } catch (Exception e) {
            LoginTLogAdapter.e(TAG, "MtopLoginMockLoginException", e);
            e.printStackTrace();
        }
        // Null whenever an exception occurred before syncRequest returned a value.
        return response;
    }
}
