// Stands for the login SDK's face login page base: shows the remembered account, its scan button
// checks the account's face with the device's face service (FaceService) and then signs the
// remembered account in again (Login.loginHistoryAccount); links switch to password or SMS login.
package com.ali.user.mobile.login.ui;

import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.service.FaceService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.utils.BackgroundExecutor;
import com.ali.user.mobile.utils.MainThreadExecutor;
import com.taobao.login4android.Login;

public class BaseFaceLoginFragment extends BaseLoginFragment {

    public TextView mShowIdTextView;
    public TextView mPwdLoginTextView;
    public TextView mSMSLoginTextView;
    public View mScanLoginBtn;
    public String mCurrentSelectedAccount;

    @Override
    public String getPageName() {
        return "Page_face_login";
    }

    @Override
    public String getPageSpm() {
        return "a21et.Page_face_login";
    }

    @Override
    public void initViews(View view) {
        mShowIdTextView = (TextView) view.findViewById(R.id.aliuser_login_show_id_tv);
        mPwdLoginTextView = (TextView) view.findViewById(R.id.aliuser_scan_switch_pwd);
        mSMSLoginTextView = (TextView) view.findViewById(R.id.aliuser_scan_switch_sms);
        mScanLoginBtn = view.findViewById(R.id.aliuser_scan_login_btn);
        mScanLoginBtn.setOnClickListener(this);
        mPwdLoginTextView.setOnClickListener(this);
        mSMSLoginTextView.setOnClickListener(this);
        if (mUserLoginActivity != null && mUserLoginActivity.mHistoryAccount != null) {
            isHistoryMode = true;
            switchToHistoryMode(mUserLoginActivity.mHistoryAccount);
        }
    }

    public void switchToHistoryMode(HistoryAccount historyAccount) {
        mCurrentSelectedAccount = historyAccount.userInputName;
        mShowIdTextView.setText(mCurrentSelectedAccount);
    }

    /** The stand-in's accounts have no head picture to show. */
    public void updateAvatar(String headImg) {
    }

    public void uiShown(String name) {
        UserTrackAdapter.control(getPageName(), getPageSpm(), name);
    }

    /** The menu of other login ways; the pages with a "more" entry show theirs. */
    public void showBottomMenu() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aliuser_scan_login_btn) {
            onFaceLogin(false);
        } else if (id == R.id.aliuser_scan_switch_pwd) {
            switchToPwdLogin();
        } else if (id == R.id.aliuser_scan_switch_sms) {
            switchToSmsLogin();
        }
    }

    /** Face check of the shown account, then its sign-in; the screen closes on success. */
    public void onFaceLogin(boolean retry) {
        final String account = mCurrentSelectedAccount;
        addControl("Button-FaceLogin");
        mScanLoginBtn.setEnabled(false);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FaceService face = ServiceFactory.getService(FaceService.class);
                final boolean ok = face != null && face.verify(account) && Login.loginHistoryAccount();
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!isActivityAvaiable()) {
                            return;
                        }
                        if (ok) {
                            getActivity().finish();
                        } else {
                            mScanLoginBtn.setEnabled(true);
                            toast(getString(R.string.aliuser_login_exception));
                        }
                    }
                });
            }
        });
    }
}
