package app.jalrezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.bridge.binding.LayoutIds;
import com.syrelia.jalrezo.ui.fragments.IntroduceFragment;

/**
 * Binding class for layout {@link app.bridge.binding.LayoutIds#fragment_travel_call_introduce}.
 */
public abstract class IntroduceFragmentBinding extends ViewDataBinding  {

	// views
	@NonNull
	public final androidx.appcompat.widget.AppCompatButton mIntroduceButton;

	// variables
	public IntroduceFragment mFragment;

	/**
	 * Base binding for the introduce layout. Only the button is kept; the title view argument is
	 * not stored.
	 */
	public IntroduceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
			, androidx.appcompat.widget.AppCompatButton btnIntroduce, android.widget.TextView tvIntroduceTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.mIntroduceButton = btnIntroduce;
	}

	/**
	 * Inflates the view hierarchy an returns the created Binding instance.
	 * @param inflater
	 * 			The LayoutInflater used to inflate the view hierarchy.
	 * @return The newly created Binding instance.
	 */
	@NonNull
	public static IntroduceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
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
	public static IntroduceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// With a null parent and attachToRoot false, the view is returned detached, and its root
		// element gets no layout params from a parent.
		return (IntroduceFragmentBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_travel_call_introduce, null, false, bindingComponent);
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
	public static IntroduceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the default binding component. The view is added to root only when attachToRoot is
		// true.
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
	public static IntroduceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		// The cast holds because the layout id passed is fragment_travel_call_introduce.
		return (IntroduceFragmentBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_travel_call_introduce, root, attachToRoot, bindingComponent);
	}

	/**
	 * Binds the Binding instance from a view previously inflated.
	 * @param view
	 * 			The view inflated from LayoutInflater.
	 * @return The newly created Binding instance.
	 */
	@NonNull
	public static IntroduceFragmentBinding bind(@NonNull View view) {
		// Uses the default binding component for an already inflated view.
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
	public static IntroduceFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		// The view must come from fragment_travel_call_introduce for the cast to succeed.
		return (IntroduceFragmentBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_travel_call_introduce);
	}

	/**
	 * Implementations store the fragment. The click handler reads it when the button is tapped.
	 */
	public abstract void setFragment(@Nullable IntroduceFragment Fragment);
}
