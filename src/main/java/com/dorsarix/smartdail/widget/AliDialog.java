package com.dorsarix.smartdail.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsarix.smartdail.R;

/**
 * The app's dialog (built by CreateDialog): an empty box, a waiting box with a message, or a box
 * with title, text and buttons. The cancel and confirm buttons only run the given listeners; the
 * SIM-choice variant holds two selectable SIM entries above its confirm button; the call-tip
 * variant adds an "always" check box with its text. Callers find the parts by their ids
 * (alert_dialog_cancel_btn, alert_dialog_confirm_btn, alert_dialog_select_LeftBtn/RightBtn,
 * agree_chb, call_hint_agree_tv).
 */
public class AliDialog extends Dialog {

    private final Activity activity;
    private final LinearLayout root;

    public AliDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xffffffff);
        setContentView(root);
    }

    /** Waiting box: a spinner and the message. */
    public AliDialog(Activity activity, int theme, String msg) {
        this(activity, theme);
        root.setGravity(Gravity.CENTER);
        root.addView(new ProgressBar(activity));
        addText(msg);
    }

    /** Title, text, cancel (left) and confirm (right) buttons. */
    public AliDialog(Activity activity, int theme, String title, String hint, String bottonL, String bottonR,
                     View.OnClickListener cancelBtnClickListener, View.OnClickListener confirmBtnClickListener) {
        this(activity, theme);
        addText(title);
        addText(hint);
        addButtons(bottonL, bottonR, cancelBtnClickListener, confirmBtnClickListener);
    }

    /** SIM choice: title, text, the two SIM entries and the confirm button. */
    public AliDialog(Activity activity, int theme, String title, String hint, String bottonR,
                     View.OnClickListener confirmBtnClickListener) {
        this(activity, theme);
        addText(title);
        addText(hint);
        LinearLayout sims = new LinearLayout(activity);
        final TextView left = simEntry("卡1", R.id.alert_dialog_select_LeftBtn);
        final TextView right = simEntry("卡2", R.id.alert_dialog_select_RightBtn);
        View.OnClickListener select = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                left.setSelected(v == left);
                right.setSelected(v == right);
            }
        };
        left.setOnClickListener(select);
        right.setOnClickListener(select);
        sims.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        sims.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(sims);
        addButtons(null, bottonR, null, confirmBtnClickListener);
    }

    /** SIM choice for a call; same parts as the SIM choice. */
    public AliDialog(Activity activity, int theme, String title, String hint, String bottonR,
                     View.OnClickListener confirmBtnClickListener, boolean forCall) {
        this(activity, theme, title, hint, bottonR, confirmBtnClickListener);
    }

    /** Update offer: title, text, the update notes and cancel/confirm buttons. */
    public AliDialog(Activity activity, int theme, String title, String hint,
                     View.OnClickListener cancelBtnClickListener, View.OnClickListener confirmBtnClickListener,
                     String updateHint) {
        this(activity, theme);
        addText(title);
        addText(hint);
        addText(updateHint);
        addButtons(activity.getString(android.R.string.cancel), activity.getString(android.R.string.ok),
                cancelBtnClickListener, confirmBtnClickListener);
    }

    /** Agreement: text and left/right buttons. */
    public AliDialog(Activity activity, int theme, String hint, String bottonL, String bottonR,
                     View.OnClickListener cancelBtnClickListener, View.OnClickListener confirmBtnClickListener) {
        this(activity, theme, null, hint, bottonL, bottonR, cancelBtnClickListener, confirmBtnClickListener);
    }

    /** Call tip: text, an optional check box with its content text, and left/right buttons. */
    public AliDialog(Activity activity, int theme, String hint, String bottonL, String bottonR,
                     View.OnClickListener cancelBtnClickListener, View.OnClickListener confirmBtnClickListener,
                     boolean isCallHint, String content) {
        this(activity, theme);
        addText(hint);
        if (isCallHint) {
            LinearLayout row = new LinearLayout(activity);
            CheckBox box = new CheckBox(activity);
            box.setId(R.id.agree_chb);
            TextView text = new TextView(activity);
            text.setId(R.id.call_hint_agree_tv);
            text.setText(content);
            row.addView(box);
            row.addView(text);
            root.addView(row);
        }
        addButtons(bottonL, bottonR, cancelBtnClickListener, confirmBtnClickListener);
    }

    /**
     * Dismisses the dialog unless it is null, not showing, or its activity is finishing.
     */
    public static void dismiss(Activity activity, Dialog dialog) {
        if (dialog != null && dialog.isShowing() && activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    private void addText(String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView view = new TextView(activity);
            view.setText(text);
            root.addView(view);
        }
    }

    private TextView simEntry(String text, int id) {
        TextView view = new TextView(activity);
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void addButtons(String left, String right, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        LinearLayout row = new LinearLayout(activity);
        if (left != null) {
            row.addView(button(left, R.id.alert_dialog_cancel_btn, leftListener),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (right != null) {
            row.addView(button(right, R.id.alert_dialog_confirm_btn, rightListener),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
    }

    private Button button(String text, int id, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
