/*
 * Shows a share panel over a background view that fades in and out, and passes the chosen target
 * to ShareHelper. onCreate reads a ShareContent from the "content" extra, wires one click listener
 * to all six views and runs the entry animation. Back presses, background taps and every share
 * button go through dismiss, which reverses both animations and finishes when the slide ends.
 * Entry and exit share the two animator fields, so each new animation first cancels the one
 * running on the same view.
 */
package com.syrelia.mytel.share;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import com.syrelia.mytel.base.MytelBaseActivity;

import app.common.DisplayUtils;
import app.res.strings.LayoutIds;
import app.res.strings.ViewIds;
import app.share.ShareHelper;

public class ShareActivity extends MytelBaseActivity {

    public View backgroundView;
    public View layoutView;

    public View wechatButton;
    public View momentsButton;
    public View copyButton;
    public View messageButton;

    public ShareContent shareContent;

    public Animator alphaAnimator;
    public Animator translationAnimator;

    /**
     * Used as both the enter and the exit animation for overridePendingTransition, where 0 means
     * no window animation.
     */
    public static final int DEFAULT_OFFSET = 0;

    public final void dismiss(){
        // Cancelling first stops two animators from driving the same property; ofFloat with one
        // value then fades from the current alpha to 0 over 300 ms.
        if(alphaAnimator != null){
            alphaAnimator.cancel();
        }
        alphaAnimator = ObjectAnimator.ofFloat(backgroundView,"alpha",0.00f);
        alphaAnimator.setDuration(300);
        alphaAnimator.start();

        if(translationAnimator != null){
            translationAnimator.cancel();
        }

        // Slides the panel down by DisplayUtils.pt2px(this, 280) pixels from its layout position,
        // alongside the fade.
        translationAnimator = ObjectAnimator.ofFloat(layoutView,"translationY",DisplayUtils.pt2px(this, 280));
        translationAnimator.setDuration(300);
        translationAnimator.start();

        // Finishing waits for the slide to end, so the panel leaves before the window closes;
        // adding the listener after start() still catches the end, which comes on a later frame.
        translationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
                overridePendingTransition(DEFAULT_OFFSET,DEFAULT_OFFSET);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // No super call: the immediate default finish is replaced by the animated dismiss.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_share);

        backgroundView = findViewById(ViewIds.share_background);
        layoutView = findViewById(ViewIds.share_layout);

        wechatButton = findViewById(ViewIds.share_wechat);
        momentsButton = findViewById(ViewIds.share_moments);
        copyButton = findViewById(ViewIds.share_copy);
        messageButton = findViewById(ViewIds.share_message);

        try {
            // A failed cast or read of the extra closes the screen at once, without either
            // animation.
            shareContent = (ShareContent) getIntent().getSerializableExtra("content");
        } catch (Exception e){
            finish();
            overridePendingTransition(DEFAULT_OFFSET,DEFAULT_OFFSET);
            return;
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == ViewIds.share_background){
                    dismiss();
                } else if(v.getId() == ViewIds.share_layout){
                    // taps on the panel itself must not close it
                } else if(v.getId() == ViewIds.share_wechat){
                    // Each share button shares before dismissing; the moments button maps to
                    // ShareType.wechatFriends.
                    ShareHelper.share(ShareActivity.this,ShareType.wechat, shareContent);
                    dismiss();
                } else if(v.getId() == ViewIds.share_moments){
                    ShareHelper.share(ShareActivity.this,ShareType.wechatFriends, shareContent);
                    dismiss();
                } else if(v.getId() == ViewIds.share_copy){
                    ShareHelper.share(ShareActivity.this,ShareType.copy, shareContent);
                    dismiss();
                } else if(v.getId() == ViewIds.share_message){
                    ShareHelper.share(ShareActivity.this,ShareType.message, shareContent);
                    dismiss();
                }
            }
        };

        backgroundView.setOnClickListener(clickListener);
        // The listener makes the panel clickable, so taps on it stop there instead of reaching
        // views beneath it.
        layoutView.setOnClickListener(clickListener);
        wechatButton.setOnClickListener(clickListener);
        momentsButton.setOnClickListener(clickListener);
        copyButton.setOnClickListener(clickListener);
        messageButton.setOnClickListener(clickListener);

        // Entry animation: the background fades to full opacity and the panel moves to zero
        // translation, each from its initial layout value, over 300 ms.
        if(alphaAnimator != null){
            alphaAnimator.cancel();
        }
        alphaAnimator = ObjectAnimator.ofFloat(backgroundView,"alpha",1.00f);
        alphaAnimator.setDuration(300);
        alphaAnimator.start();

        if(translationAnimator != null){
            translationAnimator.cancel();
        }
        translationAnimator = ObjectAnimator.ofFloat(layoutView,"translationY",0);
        translationAnimator.setDuration(300);
        translationAnimator.start();
    }

}
