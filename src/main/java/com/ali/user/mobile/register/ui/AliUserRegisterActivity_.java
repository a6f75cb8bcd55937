/*
 * Wraps the registration screen activity so that its view fields are bound from the
 * alimember_register layout before the superclass init() runs, and so that selected superclass
 * methods run on a fixed thread. Overrides that go through handler_.post queue the superclass body
 * onto the main thread. Overrides that go through BackgroundExecutor.execute run it on a worker
 * thread. Each of these wrappers returns at once and logs a RuntimeException instead of rethrowing
 * it, and IntentBuilder_ builds the Intent that opens this subclass.
 */
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUAbsTableView;
import com.ali.user.mobile.ui.widget.AUCheckCodeGetter;
import com.ali.user.mobile.ui.widget.AUCheckboxWithLinkText;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.alipay.aliusergw.biz.shared.processer.register.vo.RegPreVerifyRes;
import com.googlecode.androidannotations.api.BackgroundExecutor;

public final class AliUserRegisterActivity_ extends AliUserRegisterActivity
{
    /**
     * Created during construction, so it posts to the Looper of the thread that instantiates the
     * activity, which is the main thread for a system-started activity.
     */
    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Going through the overridden setContentView(int) makes afterSetContentView_ bind the
        // fields and call init() right after inflation, still inside onCreate.
        setContentView(R.layout.alimember_register);
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * findViewById returns null for an id absent from the layout, which leaves that field null,
     * and a widget of another type throws ClassCastException; init() comes last so it can use
     * every bound field.
     */
    private void afterSetContentView_() {
        mCheckCode = ((AUCheckCodeGetter) findViewById(R.id.registerCheckCodeGetter));
        mChoiceRegion = ((AUAbsTableView) findViewById(R.id.choiceRegionTableView));
        mBindConfirm = ((Button) findViewById(R.id.bindConfirm));
        mRegisterView = findViewById(R.id.aliuser_register);
        mTaobaoProtocol = ((TextView) findViewById(R.id.taobao_protocol));
        mInputBox = ((AUInputBox) findViewById(R.id.phoneInputBox));
        mRegisterTitle = ((AUTitleBar) findViewById(R.id.register_title));
        mCheckBox = ((AUCheckboxWithLinkText) findViewById(R.id.register_CheckboxWithLinkText));
        init();
    }

    /**
     * Every overload ends in afterSetContentView_, so a second setContentView call rebinds all
     * fields and runs init() again.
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

    public static AliUserRegisterActivity_.IntentBuilder_ intent(Context context) {
        return new AliUserRegisterActivity_.IntentBuilder_(context);
    }

    @Override
    public void stopAnimation() {
        // The superclass body runs later on handler_'s thread, so a worker thread can call this to
        // update views. Only RuntimeException is caught.
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterActivity_.super.stopAnimation();
                } catch (RuntimeException e) {
                    Log.e("AliUserRegisterActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void changeButtonStatus(final boolean hasCheckcode) {
        // For changeButtonStatus(true) called from a worker thread, super.changeButtonStatus(true)
        // runs later on the main thread, behind any earlier posts.
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterActivity_.super.changeButtonStatus(hasCheckcode);
                } catch (RuntimeException e) {
                    Log.e("AliUserRegisterActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void afterSetImage(final Drawable drawable) {
        // The Drawable reference is captured, not copied, so the posted call gets the same object
        // the caller passed.
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterActivity_.super.afterSetImage(drawable);
                } catch (RuntimeException e) {
                    Log.e("AliUserRegisterActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void afterDoPreSms(final RegPreVerifyRes tRes) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterActivity_.super.afterDoPreSms(tRes);
                } catch (RuntimeException e) {
                    Log.e("AliUserRegisterActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void getCheckCodeUrlThread() {
        // Runs the superclass body on a BackgroundExecutor thread, where Android forbids touching
        // views directly.
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterActivity_.super.getCheckCodeUrlThread();
                } catch (RuntimeException e) {
                    Log.e("AliUserRegisterActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void doPreSms() {
        // Returns before the superclass work starts, so the caller gets no outcome from this call,
        // and a RuntimeException inside it is only logged.
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterActivity_.super.doPreSms();
                } catch (RuntimeException e) {
                    Log.e("AliUserRegisterActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void getCountryCode() {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterActivity_.super.getCountryCode();
                } catch (RuntimeException e) {
                    Log.e("AliUserRegisterActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void getCheckCodeImage(final String url) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterActivity_.super.getCheckCodeImage(url);
                } catch (RuntimeException e) {
                    Log.e("AliUserRegisterActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    /**
     * Holds one Intent shared by get, flags, start and startForResult, so flags set after get()
     * still change the Intent already returned.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, AliUserRegisterActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * setFlags replaces rather than adds: flags(a).flags(b) leaves only b, so pass a | b in
         * one call.
         */
        public AliUserRegisterActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A non-Activity context cannot receive onActivityResult, so it falls back to a plain
            // start and requestCode is dropped.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
