// Stands for the login SDK's agreement dialog: asks the user to agree to the agreements before
// the login action runs, with an agree and a disagree button whose handlers the page gives.
package com.taobao.login4android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ali.user.mobile.ui.R;

public class TaobaoRegProtocolDialogFragment extends DialogFragment {

    private String positiveText;
    private String negativeText;
    private View.OnClickListener positive;
    private View.OnClickListener negative;
    public boolean needAdaptElder;
    public String pageName;
    public String pageSpm;

    public void setNeedAdaptElder(boolean needAdaptElder) {
        this.needAdaptElder = needAdaptElder;
    }

    public void setPageNameSpm(String pageName, String pageSpm) {
        this.pageName = pageName;
        this.pageSpm = pageSpm;
    }

    public void setPostiveBtnText(String text) {
        positiveText = text;
    }

    public void setNegativeBtnText(String text) {
        negativeText = text;
    }

    public void setPositive(View.OnClickListener listener) {
        positive = listener;
    }

    public void setNagetive(View.OnClickListener listener) {
        negative = listener;
    }

    /** The dialog's own content layout, when a dialog has one (0: the agreement message only). */
    public int getLayoutContent() {
        return 0;
    }

    /** Fills the content the layout gave. */
    public void generateContent(View view) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View content = getLayoutContent() == 0 ? null
                : getActivity().getLayoutInflater().inflate(getLayoutContent(), null);
        if (content != null) {
            generateContent(content);
        }
        return new AlertDialog.Builder(getActivity()).setView(content)
                .setMessage(R.string.aliuser_protocol_check_tips)
                .setPositiveButton(positiveText, click(positive))
                .setNegativeButton(negativeText, click(negative))
                .create();
    }

    private static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        };
    }
}
