/*
 * Extends the login library's account login fragment with two adjustments. After the parent builds
 * its views, the account field's name label gets the same pixel text size as the field's input.
 * The view with id login_taobao starts single sign-on through the other app when the launcher
 * reports support, or shows a toast otherwise. onCreateView adds a layout key to the state bundle
 * before delegating, so the parent builds its view with that key present.
 */
package com.dorsarix.smartdail.utils.loginSDK;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.login.ui.TaobaoUserLoginFragment;
import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.PhoneInfoHelper;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.ut.device.UTDevice;

import java.lang.reflect.Field;

import javax.annotation.Nullable;

public class TaobaoLoginFragment extends TaobaoUserLoginFragment {
    private final static int SCROLLER_HIGHT_NUM = 300;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing bundle is replaced so the key below can always be passed to the parent.
        if(savedInstanceState == null){
            savedInstanceState = new Bundle();
        }
        savedInstanceState.putString("key_fragment_taobao", "alimember_fragment_login_taobao");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Both fields are private to the text view's class, so reflection is used;
            // getDeclaredField looks only at the exact runtime class, not its superclasses. Any
            // failure is caught and leaves the label unchanged, including a missing field or a
            // size value that is not a Float.
            Field mNameFlagField = mAccountCompleteTextView.getClass().getDeclaredField("mNameFlag");
            Field inputNameTextSizeField = mAccountCompleteTextView.getClass().getDeclaredField("inputNameTextSize");
            inputNameTextSizeField.setAccessible(true);
            mNameFlagField.setAccessible(true);
            TextView mNameFlag = (TextView) mNameFlagField.get(mAccountCompleteTextView);
            mNameFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX , (float)inputNameTextSizeField.get(mAccountCompleteTextView));
        } catch (Exception e) {}

        View taobaoLoginView = view.findViewById(R.id.login_taobao);
        taobaoLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Single sign-on is attempted only when the launcher reports support. The
                // parameter object supplies channel id, IMEI, IMSI, device id and app key, and
                // returns null for server time, apdid, umid token and atlas.
                if (SsoLogin.isSupportTBSsoV2(getActivity())) {
                    SsoLogin.launchTao(getActivity(), new ISsoRemoteParam(){

                        @Override
                        public String getTtid() {
                            return CommonUtils.getTtid();
                        }

                        @Override
                        public String getImei() {
                            return PhoneInfoHelper.getIMEI();
                        }

                        @Override
                        public String getImsi() {
                            return PhoneInfoHelper.getIMSI();
                        }
                        @Override
                        public String getServerTime() {
                            return null;
                        }

                        @Override
                        public String getDeviceId() {
                            return UTDevice.getUtdid(getActivity());
                        }

                        @Override
                        public String getAppKey() {
                            return CommonUtils.getAppKey();
                        }

                        @Override
                        public String getApdid() {
                            return null;
                        }
                        @Override
                        public String getUmidToken() {
                            return null;
                        }

                        @Override
                        public String getAtlas() {
                            return null;
                        }
                    });
                } else {
                    //提示内容
                    Toast.makeText(getActivity(), "请下载安装最新版手机淘宝", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
