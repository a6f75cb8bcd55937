// Stands for the login SDK's agreement helper: the agreement check box of a login page (shown when
// the page's switch is on, ticked as the previous page left it) and the agreement text beside it
// (the service agreement, plus an extra agreement such as the carrier's when one is given).
package com.ali.user.mobile.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.ui.R;

public class ProtocolHelper {

    public static class ProtocolModel {
        public String text;
    }

    public static void setCheckBox(BaseFragment fragment, CheckBox checkBox, String pageName, String spm,
            boolean show, boolean checked) {
        if (checkBox != null) {
            checkBox.setVisibility(show ? View.VISIBLE : View.GONE);
            checkBox.setChecked(checked);
        }
    }

    public static ProtocolModel getProtocolModel(Context context, String startProtocol, String endProtocol) {
        ProtocolModel model = new ProtocolModel();
        model.text = context.getString(R.string.aliuser_protocol_welcome);
        if (!TextUtils.isEmpty(startProtocol)) {
            model.text = model.text + " " + startProtocol;
        }
        return model;
    }

    public static void generateProtocol(ProtocolModel model, BaseActivity activity, TextView protocolTV,
            String pageName, String spm, boolean needAdaptElder) {
        if (protocolTV != null && model != null) {
            protocolTV.setText(model.text);
        }
    }
}
