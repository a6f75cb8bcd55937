/*
 * Dialog fragment showing the second privacy tip layout in an AlertDialog with confirm and cancel
 * buttons. Listeners are assigned to the public fields before showing; onCreateDialog creates the
 * binding, onCreateView puts the listeners on the buttons and onDestroyView removes them.
 */
package app.ixnelor.home.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.ixnelor.databinding.PrivacyTip2Binding;

public class ProtocolDialogFragmentB extends DialogFragment {

    public PrivacyTip2Binding binding;

    public View.OnClickListener positiveClickListener = null;

    public View.OnClickListener negativeClickListener = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = PrivacyTip2Binding.inflate(getActivity().getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.setView(binding.getRoot());
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding already exists here because the dialog fragment calls onCreateDialog before
        // this method; null listener fields leave the buttons unhandled.
        binding.confirmButton.setOnClickListener(positiveClickListener);
        binding.cancelButton.setOnClickListener(negativeClickListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the handlers releases the listeners from the buttons after the view is
        // destroyed.
        binding.cancelButton.setOnClickListener(null);
        binding.confirmButton.setOnClickListener(null);
    }
}
