/*
 * Click handler that swaps the first protocol dialog for the second one. It closes the first
 * dialog, creates the second on first use with confirm wired to ProtocolDismissClickListener and
 * cancel to ProtocolExitClickListener, caches it in the activity, and shows it.
 */
package app.ixnelor.home.dialog;

import android.view.View;

import com.syrelia.ixnelor.ui.home.IxnelorProtocolActivity;

public class ProtocolDialogShowClickListener implements View.OnClickListener {

    public final IxnelorProtocolActivity activity;

    public ProtocolDialogShowClickListener(IxnelorProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.protocolDialog != null) {
            activity.protocolDialog.dismissAllowingStateLoss();
        }
        if (activity.secondaryDialog == null) {
            // A new fragment has no binding until onCreateDialog runs, so the listeners reach the
            // buttons through the fields that onCreateView applies.
            ProtocolDialogFragmentB secondaryDialog = new ProtocolDialogFragmentB();
            secondaryDialog.positiveClickListener = new ProtocolDismissClickListener(activity);
            if (secondaryDialog.binding != null) {
                secondaryDialog.binding.confirmButton
                        .setOnClickListener(secondaryDialog.positiveClickListener);
            }
            secondaryDialog.negativeClickListener = new ProtocolExitClickListener(activity);
            if (secondaryDialog.binding != null) {
                secondaryDialog.binding.cancelButton
                        .setOnClickListener(secondaryDialog.negativeClickListener);
            }
            // Cached so later clicks reuse the same fragment and its listeners.
            activity.secondaryDialog = secondaryDialog;
        }
        // The class name serves as the fragment manager tag.
        activity.secondaryDialog.show(
                activity.getSupportFragmentManager(),
                ProtocolDialogFragmentB.class.getName()
        );
    }
}
