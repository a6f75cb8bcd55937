package com.syrelia.ixnelor.tools;

import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretPushCallResponseData;
import com.syrelia.ixnelor.utils.PhoneNumberUtil;

import app.common.AppHelper;
import app.res.strings2.StringResources;
import app.ixnelor.db.IxnelorPrefs;
import util.string.StringHelper;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Listener for the push-call request. It keeps the call details so either outcome can place the
 * call.
 */
public class CallManager$2 extends MtopBusinessListener<MtopDorsarixSecretPushCallResponseData> {

    public final String secretNumber;
    public final String calledNumber;
    public final String calledName;
    public final String alias;
    public final SecretNumberCallback callback;
    public final CallManager callManager;

    public CallManager$2(CallManager localCallManager, String secretNumber, String alias, String calledName, String calledNumber, SecretNumberCallback callback) {
        callManager = localCallManager;
        this.secretNumber = secretNumber;
        this.alias = alias;
        this.calledName = calledName;
        this.calledNumber = calledNumber;
        this.callback = callback;
    }

    @Override
    public void onBusinessSucceed(MtopDorsarixSecretPushCallResponseData result, Object paramObject) {
        String str = result.getResult();
        // Only the exact string "true" counts as success, and then the secret number itself is
        // dialed. Anything else, including null, goes to onBusinessFail with a null response.
        if ( "true".equals(str) == true ) {
            CallManager.placeCall(
                    this.callManager,
                    this.secretNumber,
                    this.alias,
                    this.calledName,
                    this.calledNumber,
                    this.secretNumber,
                    this.callback);
        } else {
            onBusinessFail(null, paramObject);
        }
    }

    @Override
    public void onBusinessFail(MtopResponse response, Object paramObject) {
        String errorCode = "FAIL_BIZ_FORBIDDEN";
        // FAIL_BIZ_FORBIDDEN reports the another_bind message and dials nothing.
        if ( response != null && errorCode.equals(response.getRetCode()) ) {
            SecretNumberCallback.onFailCallback(
                    this.callback,
                    AppHelper.getString(StringResources.another_bind));
        } else {
            String phoneNum = IxnelorPrefs.getIxnelorRealNumber();
            // When the saved real number is China Telecom, the can_not_dtmf message is reported
            // and no fallback call is made.
            if (PhoneNumberUtil.isChinaTelecom(phoneNum))
                SecretNumberCallback.onFailCallback(
                        this.callback,
                        AppHelper.getString(StringResources.can_not_dtmf));
            else {
                // The fallback dials one string built from secretNumber and ",", with calledNumber
                // and "#" added by appendTwoAndReturn.
                String secretNum = StringHelper.appendTwoAndReturn(new StringBuilder().append(this.secretNumber).append(","), this.calledNumber, "#");
                CallManager.placeCall(this.callManager, this.secretNumber, this.alias, this.calledName, this.calledNumber, secretNum, this.callback);
            }
        }
    }

}
