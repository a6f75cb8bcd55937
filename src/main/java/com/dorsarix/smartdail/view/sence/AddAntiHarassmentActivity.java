/*
 * Lets the user type a phone number and add it to the blacklist kept for
 * DailApplication.mSceretNumber. While the field is empty the clear and confirm controls stay
 * hidden. Confirming checks the cached blacklist for duplicates and for the 100-number cap, then
 * sends the add request on DailApplication.executorService. The result comes back on the UI
 * thread. Success shows a toast and closes the screen, and a failure only shows a toast. The soft
 * keyboard is opened on resume and hidden on pause.
 */
package com.dorsarix.smartdail.view.sence;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;

/**
 * 添加防骚扰电话号码
 */
public class AddAntiHarassmentActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private ImageView mClearIv;
    private TextView mComfirmTv;
    private EditText mNumberET;
    /**
     * Created just before the background request and dismissed when the result arrives.
     */
    private AliDialog mWaitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_add_anti_number);
        initView();
    }

    private void initView(){
        findViewById(R.id.add_blacklist_title).setBackgroundResource(CommonUtils.getBGColor());
        findViewById(R.id.add_blacklist_back_iv).setOnClickListener(this);
        mComfirmTv = (TextView) findViewById(R.id.add_blacklist_complete_tv);
        mClearIv = (ImageView) findViewById(R.id.add_blacklist_clear_iv);
        mNumberET = (EditText) findViewById(R.id.number_et);
        mNumberET.addTextChangedListener(this);
        mClearIv.setOnClickListener(this);
        mComfirmTv.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard while the window token is still valid, before focus is dropped.
        closeInputMethod();
        mNumberET.clearFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNumberET.requestFocus();
        openInputMethod();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_blacklist_back_iv:
                finish();
                break;
            case R.id.add_blacklist_complete_tv:
                addBlackList(mNumberET.getText().toString());
                break;
            case R.id.add_blacklist_clear_iv:
                mNumberET.setText("");
                break;
            default:
                break;
        }
    }

    private void addBlackList(final String number) {
        // Empty input does nothing: no toast and no request.
        if (!TextUtils.isEmpty(number)) {
            // Only the exact input "106" is refused here; longer numbers with that prefix pass.
            if ("106".equals(number)) {
                Toast.makeText(this, "无法添加106", Toast.LENGTH_SHORT).show();
                return;
            }
            // The local checks run only when the cache has an entry with a number list; otherwise
            // the request goes straight to the server.
            if ((DailApplication.blacklistCache.get(DailApplication.mSceretNumber) != null) &&
                    DailApplication.blacklistCache.get(DailApplication.mSceretNumber).nums != null) {
                // Exact string match, so the same number typed with spaces or a prefix is not seen
                // as a duplicate.
                if (DailApplication.blacklistCache.get(DailApplication.mSceretNumber).nums.contains(number)) {
                    Toast.makeText(this, "此号码已经存在黑名单中", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Refuses once 100 numbers are cached, so a cached list never grows past 100
                    // through this screen.
                    if (DailApplication.blacklistCache.get(DailApplication.mSceretNumber).nums.size() >= 100) {
                        Toast.makeText(this, "数量已达上限，请先删除部分号码再添加", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // Shown before submitting, so the dialog is up when the result callback tries to
            // dismiss it.
            mWaitingDialog = CreateDialog.waitingDialog(this, "");
            DailApplication.executorService.submit(new Runnable() {
                @Override
                public void run() {
                    // The network call runs off the UI thread; its string result is final so the
                    // inner runnable can read it.
                    final String res = RequestManager.invokeSecretBlacklistAdd(DailApplication.mSceretNumber, number);
                    // Toasts, dialogs and finish must run on the UI thread, so the result is
                    // handled there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mWaitingDialog != null) {
                                mWaitingDialog.dismiss();
                            }
                            // Only "SUCCESS" closes the screen. A failure keeps the typed number
                            // so the user can edit it and retry.
                            if ("SUCCESS".equals(res)) {
                                Toast.makeText(AddAntiHarassmentActivity.this, "已添加为黑名单号码", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                            else if ("FAIL_BIZ_CMCC_NOT_SUPPORT".equals(res)){
                                Toast.makeText(AddAntiHarassmentActivity.this,"抱歉，归属中国移动网络的小号，暂时不支持该功能！", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(AddAntiHarassmentActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the field rather than the editable argument; an empty field hides both clear and
        // confirm, so an empty add cannot start from here.
        if (TextUtils.isEmpty(mNumberET.getText().toString())) {
            mClearIv.setVisibility(View.GONE);
            mComfirmTv.setVisibility(View.GONE);
        } else {
            mClearIv.setVisibility(View.VISIBLE);
            mComfirmTv.setVisibility(View.VISIBLE);
        }
    }

    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mNumberET.getWindowToken(), 0);
    }

    private void openInputMethod() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mNumberET, 0);
    }

}
