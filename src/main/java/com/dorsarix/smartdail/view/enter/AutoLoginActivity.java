/*
 * Shows the user nick passed in the "USER_ID" extra and offers two exits. One continues to
 * RemindVerifyActivity, allowed only once the agreement checkbox is ticked. The other logs out
 * through CommonUtils and opens LoginActivity. Both exits finish this activity, so Back does not
 * return to it.
 */
package com.dorsarix.smartdail.view.enter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.view.individualFragment.RemindVerifyActivity;
import com.dorsarix.smartdail.widget.MyToast;

public class AutoLoginActivity extends Activity {

    /**
     * Kept so the anonymous click listeners can pass the activity as a Context, since this inside
     * them refers to the listener.
     */
    private Activity mActivity;
    private String mUserNick;
    private TextView mUserNickTV;
    private CheckBox mAgreeVerifyCHB;
    private TextView mAutoLoginTV;
    private TextView mGotoLoginTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_autologin);

        mActivity = this;

        PreferenceHelper.setPageStatus(104);

        // Null when the extra is missing, in which case the nick view shows no text.
        mUserNick = getIntent().getStringExtra("USER_ID");

        mUserNickTV = (TextView) findViewById(R.id.user_nick_tv);
        mAgreeVerifyCHB = (CheckBox) findViewById(R.id.agree_verify_chb);
        mAutoLoginTV = (TextView) findViewById(R.id.autoLoginTV);
        mGotoLoginTV = (TextView) findViewById(R.id.gotoLoginTV);

        mUserNickTV.setText(mUserNick);
        mAutoLoginTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAgreeVerifyCHB.isChecked()) {
                    startActivity(new Intent(mActivity, RemindVerifyActivity.class));

                    finish();
                } else {
                    // With the box unticked the user stays on this screen and only sees the
                    // warning toast.
                    new MyToast(mActivity).showinfo(getResources().getString(R.string.warn_verify_toast));
                }
            }
        });

        mGotoLoginTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout runs before LoginActivity starts; what the true argument selects is
                // decided inside CommonUtils.
                CommonUtils.loginOut(mActivity, true);
                startActivity(new Intent(mActivity, LoginActivity.class));
                finish();
            }
        });
    }
}
