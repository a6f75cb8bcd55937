// Stands for the liveness SDK's root layout of the liveness activity.
package com.alibaba.security.biometrics.face.auth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;

public class FaceLivenessLayout extends RelativeLayout {

    public FaceLivenessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceLivenessActivity getActivity() {
        return (FaceLivenessActivity) getContext();
    }

    public void runOnUiThread(Runnable runnable) {
        getActivity().runOnUiThread(runnable);
    }
}
