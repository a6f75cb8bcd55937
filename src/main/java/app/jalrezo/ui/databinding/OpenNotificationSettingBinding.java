package app.jalrezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.jalrezo.ui.decoration.InfoDialogFragment;
import app.bridge.binding.LayoutIds;

/**
 * Binding class for layout {@link app.bridge.binding.LayoutIds#fragment_open_notification_setting}.
 */
public abstract class OpenNotificationSettingBinding extends ViewDataBinding  {

	// variables
	public InfoDialogFragment mDialog;

	/**
	 * Abstract binding for the notification-setting layout. Only the superclass state is set up;
	 * the view arguments are not kept in fields at this level.
	 */
	public OpenNotificationSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
			, android.widget.ImageView ivNotificationTip, androidx.constraintlayout.widget.ConstraintLayout rootContainer, android.widget.TextView tvContent, android.widget.TextView tvTitle) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	/**
	 * Inflates the view hierarchy an returns the created Binding instance.
	 * @param inflater
	 * 			The LayoutInflater used to inflate the view hierarchy.
	 * @return The newly created Binding instance.
	 */
	@NonNull
	public static OpenNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
		// Uses the app-wide default binding component.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates the view hierarchy and returns the created Binding instance.
	 * @param inflater
	 * 			The LayoutInflater used to inflate the view hierarchy.
	 * @param bindingComponent
	 * 			The DataBindingComponent used for binding.
	 * @return The newly created Binding instance.
	 */
	@Deprecated
    @NonNull
	public static OpenNotificationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// With a null parent and attachToRoot false, the view is returned detached, and no parent
		// supplies layout params for its root element.
		return (OpenNotificationSettingBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_open_notification_setting, null, false, bindingComponent);
	}

	/**
	 * Inflates the view hierarchy and adds the new View to the given parent.
	 * @param inflater
	 * 			The LayoutInflater used to inflate the view hierarchy.
	 * @param root
	 * 			The view that maybe parent, or will be the parent if attachToRoot is true.
	 * @param attachToRoot
	 * 			True to attach the new View to root, otherwise false.
	 */
	@NonNull
	public static OpenNotificationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the default binding component. The inflated view is added to root only when
		// attachToRoot is true.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates the view hierarchy and adds the new View to the given parent.
	 * @param inflater
	 * 			The LayoutInflater used to inflate the view hierarchy.
	 * @param root
	 * 			The view that maybe parent, or will be the parent if attachToRoot is true.
	 * @param attachToRoot
	 * 			True to attach the new View to root, otherwise false.
	 * @param bindingComponent
	 * 			The DataBindingComponent used for binding.
	 * @return The newly created Binding instance.
	 */
	@Deprecated
    @NonNull
	public static OpenNotificationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		// The cast holds only because the layout id passed is this class's own layout.
		return (OpenNotificationSettingBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_open_notification_setting, root, attachToRoot, bindingComponent);
	}

	/**
	 * Binds the Binding instance from a view previously inflated.
	 * @param view
	 * 			The view inflated from LayoutInflater.
	 * @return The newly created Binding instance.
	 */
	@NonNull
	public static OpenNotificationSettingBinding bind(@NonNull View view) {
		// Uses the default binding component for a view that has already been inflated.
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Binds the Binding instance from a view previously inflated.
	 * @param view
	 * 			The view inflated from LayoutInflater.
	 * @param bindingComponent
	 * 			The DataBindingComponent used for binding.
	 * @return The newly created Binding instance.
	 */
	@Deprecated
    @NonNull
	public static OpenNotificationSettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		// The view must have been inflated from fragment_open_notification_setting for the cast to
		// succeed.
		return (OpenNotificationSettingBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_open_notification_setting);
	}

	/**
	 * Implementations store the dialog and mark it dirty. Click handlers read the stored value
	 * when a click happens.
	 */
	public abstract void setDialog(@Nullable InfoDialogFragment Dialog);
}
