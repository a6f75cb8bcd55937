/*
 * Wraps the SMS send-and-verify activity. After the alimember_smssend layout is set, the title,
 * next-step button, code view and mobile tip fields are bound, and then initBackTitle() and
 * afterViews() run in that order. Overrides that post to handler_ run the superclass body on the
 * main thread, and those handed to BackgroundExecutor run it on a worker thread. Each returns at
 * once and logs any RuntimeException instead of rethrowing it, and IntentBuilder_ builds the
 * Intent that opens this subclass.
 */
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUCheckCodeHorizontalView;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.ui.widget.SendResultCallback;
import com.alipay.aliusergw.biz.shared.processer.register.vo.RegStatusRes;
import com.alipay.aliusergw.biz.shared.processer.sms.SmsGwRes;
import com.googlecode.androidannotations.api.BackgroundExecutor;

public final class AliUserRegisterSMSActivity_
    extends AliUserRegisterSMSActivity
{

    /**
     * Created with the activity, so it posts to the Looper of the constructing thread, which is
     * the main thread for a system-started activity.
     */
    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alimember_smssend);
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * A missing id leaves its field null. initBackTitle() runs before afterViews(), and both run
     * only after all four lookups.
     */
    private void afterSetContentView_() {
        mRegisterTitle = ((AUTitleBar) findViewById(R.id.smssend_title));
        mNextStep = ((Button) findViewById(R.id.nextStep));
        mCheckCodeView = ((AUCheckCodeHorizontalView) findViewById(R.id.checkCodeSend));
        mSmsMobileTip = ((TextView) findViewById(R.id.smsForMobile));
        initBackTitle();
        afterViews();
    }

    /**
     * Every overload ends in afterSetContentView_, so calling any of them again rebinds the fields
     * and reruns both setup methods.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

    public static AliUserRegisterSMSActivity_.IntentBuilder_ intent(Context context) {
        return new AliUserRegisterSMSActivity_.IntentBuilder_(context);
    }

    /**
     * The two afterVerifySms overloads differ only by argument type, RegStatusRes or SmsGwRes. The
     * compiler picks one from the static type of the argument, so a bare null argument does not
     * compile.
     */
    @Override
    public void afterVerifySms(final RegStatusRes smsGwRes) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterSMSActivity_.super.afterVerifySms(smsGwRes);
                } catch (RuntimeException e) {
                    Log.e("AliUserRegisterSMSActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    /**
     * smsGwRes and resultCallback are captured as final references and passed unchanged to the
     * superclass on the main thread.
     */
    @Override
    public void afterSendSms(final SmsGwRes smsGwRes, final SendResultCallback resultCallback) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterSMSActivity_.super.afterSendSms(smsGwRes, resultCallback);
                } catch (RuntimeException e) {
                    Log.e("AliUserRegisterSMSActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void afterVerifySms(final SmsGwRes smsGwRes) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterSMSActivity_.super.afterVerifySms(smsGwRes);
                } catch (RuntimeException e) {
                    Log.e("AliUserRegisterSMSActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    /**
     * This overload and the two-argument one both return before verification starts, so the caller
     * gets no outcome from the call itself.
     */
    @Override
    public void verifySms(final String code) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterSMSActivity_.super.verifySms(code);
                } catch (RuntimeException e) {
                    Log.e("AliUserRegisterSMSActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void verifySms(final String mobile, final String ackCode) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterSMSActivity_.super.verifySms(mobile, ackCode);
                } catch (RuntimeException e) {
                    Log.e("AliUserRegisterSMSActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    /**
     * The worker receives the same three references passed here, and the calling thread is not
     * blocked while the superclass body runs.
     */
    @Override
    public void sendSmsInBackground(final String mobile, final String type, final SendResultCallback resultCallback) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterSMSActivity_.super.sendSmsInBackground(mobile, type, resultCallback);
                } catch (RuntimeException e) {
                    Log.e("AliUserRegisterSMSActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    /**
     * Each builder owns one Intent. get() returns that same instance, so later flags() calls still
     * change it.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, AliUserRegisterSMSActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * setFlags overwrites earlier flags: flags(a).flags(b) leaves only b.
         */
        public AliUserRegisterSMSActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A non-Activity context gets a plain startActivity, so no result returns and requestCode
         * is dropped.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
