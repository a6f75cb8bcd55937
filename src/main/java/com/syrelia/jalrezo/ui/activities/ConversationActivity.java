/*
 * Call screen driven by a ConversationPresenter: it shows over the lock screen in immersive
 * fullscreen, binds the layout through data binding and reads the callee number from the launching
 * intent's URI. The presenter switches screen states by calling displayIncoming, displayCall or
 * displayConversation. Each state hides every id in allViewIds, shows one group of ids, and
 * repositions the hang-up button with a ConstraintSet. Permission requests and checks from the
 * presenter are routed to the base class and ContextCompat.
 */
package com.syrelia.jalrezo.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.belrezo.jalrezo.sdk.base.BaseView;
import com.belrezo.jalrezo.sdk.presenters.ConversationPresenter;
import com.belrezo.jalrezo.sdk.presenters.PermissionRequestCallback;
import com.belrezo.jalrezo.sdk.repositories.model.ConversationInfo;
import com.syrelia.mytel.base.PermissionCallback;

import app.bridge.binding.ViewIds;
import app.jalrezo.ui.databinding.ActivityConversationBinding;
import app.presenter.BasePresenter;

public class ConversationActivity extends BaseActivity implements ConversationPresenter.ConversationView {

    /**
     * Created as a field initializer, so it already exists when BaseActivity.onCreate calls
     * getPresenter; the same instance is handed to the layout binding.
     */
    public ConversationPresenter presenter2 = new ConversationPresenter();
    public ActivityConversationBinding binding;
    public String calleePhoneNumber;

    /**
     * Superset of every state-dependent view; it is hidden first on each state change so nothing
     * from the previous state stays visible.
     */
    public int[] allViewIds = new int[]{
            ViewIds.tv_network_quality,
            ViewIds.tv_phone_number,
            ViewIds.tv_conversation_info,
            ViewIds.keyboard_view,
            ViewIds.tv_keyboard,
            ViewIds.iv_keyboard,
            ViewIds.cb_mute,
            ViewIds.tv_mute,
            ViewIds.cb_speaker,
            ViewIds.tv_speaker,
            ViewIds.tv_hide,
            ViewIds.btn_hand_up,
            ViewIds.btn_pick_up
    };

    /**
     * Group shown by showConversationLayout: the keyboard panel, hide text and hang-up button.
     */
    public int[] callViewIds = new int[]{
            ViewIds.tv_network_quality,
            ViewIds.tv_phone_number,
            ViewIds.tv_conversation_info,
            ViewIds.keyboard_view,
            ViewIds.tv_hide,
            ViewIds.btn_hand_up,
    };

    /**
     * Group shown by showCallLayout: mute, keyboard and speaker controls plus hang-up.
     */
    public int[] conversationViewIds = new int[]{
            ViewIds.tv_network_quality,
            ViewIds.tv_phone_number,
            ViewIds.tv_conversation_info,
            ViewIds.cb_mute,
            ViewIds.tv_mute,
            ViewIds.iv_keyboard,
            ViewIds.tv_keyboard,
            ViewIds.cb_speaker,
            ViewIds.tv_speaker,
            ViewIds.btn_hand_up
    };

    /**
     * Group shown by displayIncoming, the only group with both pick-up and hang-up.
     */
    public int[] incomingViewIds = new int[]{
            ViewIds.tv_network_quality,
            ViewIds.tv_phone_number,
            ViewIds.tv_conversation_info,
            ViewIds.btn_hand_up,
            ViewIds.btn_pick_up
    };

    /**
     * Chooses the group in displayCall and displayConversation. It starts true, and showCallLayout
     * keeps it true, so those methods show conversationViewIds unless showConversationLayout has
     * run.
     */
    public boolean inCallMode = true;

    @Override
    public BasePresenter getPresenter() {
        return this.presenter2;
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("xxffc", "ConversationActivity onCreate");

        // Show over the lock screen, wake the screen and go fullscreen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Window window = this.getWindow();
        // Immersive flags hide the navigation and status bars.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE
        );

        binding = ActivityConversationBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Exposes the activity and presenter to the layout's binding expressions.
        binding.setActivity(this);
        binding.setPresenter(presenter2);

        // Any exception, such as a launching intent with no data URI, leaves the callee number
        // null.
        try {
            calleePhoneNumber = Uri.decode(getIntent().getData().getQueryParameter("calleePhoneNumber"));
        } catch (Exception e) {
            calleePhoneNumber = null;
        }
    }

    @Override
    public void requestPermissions(String[] permissions, final PermissionRequestCallback callback) {
        // Adapts the SDK callback to the base class's PermissionCallback and passes the android22
        // flag through unchanged.
        requestPermission(permissions, new PermissionCallback() {
            @Override
            public void onPermissionDenied(boolean android22) {
                callback.onPermissionDenied(android22);
            }

            @Override
            public void onPermissionGranted(boolean android22) {
                callback.onPermissionGranted(android22);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("xxffc", "ConversationActivity onDestroy");
    }

    @Override
    public boolean checkPermissions(String[] permissions) {
        // Returns false at the first denied permission; an empty array yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    public void showCallLayout() {
        setIdsVisibility(allViewIds, binding.getRoot(), View.GONE);
        setIdsVisibility(conversationViewIds, binding.getRoot(), View.VISIBLE);

        inCallMode = true;
    }

    public void showConversationLayout() {
        setIdsVisibility(allViewIds, binding.getRoot(), View.GONE);
        setIdsVisibility(callViewIds, binding.getRoot(), View.VISIBLE);

        inCallMode = false;
    }

    /**
     * Clones the current constraints so everything except the hang-up button stays unchanged.
     * Pinning both its left and right sides to the parent centers it horizontally.
     */
    public final void applyConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.rootLayout);

        constraintSet.connect(ViewIds.btn_hand_up, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(ViewIds.btn_hand_up, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

        ConstraintLayout layout = binding.rootLayout;
        constraintSet.applyTo(layout);
        // Clears any constraint set held by the layout after the new constraints are applied.
        layout.setConstraintSet((ConstraintSet) null);
    }

    @Override
    public void displayIncoming() {
        setIdsVisibility(allViewIds, binding.getRoot(), View.GONE);
        setIdsVisibility(incomingViewIds, binding.getRoot(), View.VISIBLE);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.rootLayout);
        // Pins both sides of the hang-up button to the guideline instead of the parent, centering
        // it on that guideline next to the pick-up button.
        constraintSet.connect(ViewIds.btn_hand_up, ConstraintSet.LEFT, ViewIds.horizontal_left_vertical_guideline, ConstraintSet.LEFT);
        constraintSet.connect(ViewIds.btn_hand_up, ConstraintSet.RIGHT, ViewIds.horizontal_left_vertical_guideline, ConstraintSet.RIGHT);

        ConstraintLayout layout = binding.rootLayout;
        constraintSet.applyTo(layout);
        layout.setConstraintSet((ConstraintSet) null);

    }

    @Override
    public void finishConversation() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void displayCall() {
        // Same selection as displayConversation: inCallMode alone picks the group, and the hang-up
        // button is then re-centered on the parent.
        if (inCallMode)
            showCallLayout();
        else
            showConversationLayout();
        applyConstraints();
    }

    @Override
    public void displayConversation() {
        if (inCallMode)
            showCallLayout();
        else
            showConversationLayout();
        applyConstraints();
    }

    @Override
    public void displayConversationInfo(ConversationInfo info) {
        binding.setConversationInfo(info);
    }

    @Override
    public void displayNoPermission() {
        // Toast text says audio permission is missing, so the call cannot proceed.
        showToast("没有音频权限，无法进行通话！");
    }

    @Override
    public String getCalleePhoneNumber() {
        // Null when the intent carried no usable number.
        return calleePhoneNumber;
    }

    /**
     * Left empty so the back key does nothing; the screen closes through finishConversation.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * A null or empty id array does nothing; ids not found under rootView are skipped.
     */
    public void setIdsVisibility(int[] ids, final View rootView, int visibility) {
        if (ids == null || ids.length <= 0) {
            return;
        }

        for (int id : ids) {
            View view = rootView.findViewById(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // calleePhoneNumber keeps the value read in onCreate.
        super.onNewIntent(intent);
    }
}
