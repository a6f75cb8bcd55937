/*
 * Wraps the region-choice activity so that, once onCreate sets the alimember_register_region
 * layout, the title bar, letter index view and list view fields are bound before the superclass
 * init() runs. IntentBuilder_ creates the Intent that opens this subclass.
 */
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUBladeView;
import com.ali.user.mobile.ui.widget.AUPinnedHeaderListView;
import com.ali.user.mobile.ui.widget.AUTitleBar;

public final class AliUserRegisterChoiceRegionActivity_
    extends AliUserRegisterChoiceRegionActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alimember_register_region);
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * An id absent from the layout leaves its field null; init() runs only after all three
     * lookups.
     */
    private void afterSetContentView_() {
        mRegisterTitle = ((AUTitleBar) findViewById(R.id.register_region_title));
        mLetterView = ((AUBladeView) findViewById(R.id.contacts_letters_list));
        mListView = ((AUPinnedHeaderListView) findViewById(R.id.register_list));
        init();
    }

    /**
     * Each overload rebinds the fields and reruns init(), so a later setContentView call repeats
     * the whole setup.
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

    public static AliUserRegisterChoiceRegionActivity_.IntentBuilder_ intent(Context context) {
        return new AliUserRegisterChoiceRegionActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        /**
         * The Intent targets this subclass, so the activity it opens has the field binding above.
         */
        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, AliUserRegisterChoiceRegionActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public AliUserRegisterChoiceRegionActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * When the context is not an Activity, the code falls back to startActivity, so no result
         * comes back and requestCode goes unused.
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
