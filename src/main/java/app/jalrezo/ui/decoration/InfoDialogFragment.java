/*
 * Dialog for the notification-setting prompt. It is built without a title bar on a transparent
 * window, so only the inflated layout is visible. The layout binding receives this fragment as its
 * dialog variable.
 */
package app.jalrezo.ui.decoration;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import app.jalrezo.ui.databinding.OpenNotificationSettingBinding;
import app.util.NotificationChecker;

public class InfoDialogFragment extends DialogFragment {

    public OpenNotificationSettingBinding binding;
    public NotificationChecker viewModel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new NotificationChecker();
        // A new NotificationChecker is created on each view creation. The layout is inflated with
        // the activity's inflater rather than the one passed in, and it is not attached to the
        // container.
        binding = OpenNotificationSettingBinding.inflate(getActivity().getLayoutInflater(), container, false);
        binding.setDialog(this);
        return binding.getRoot();
    }
}
