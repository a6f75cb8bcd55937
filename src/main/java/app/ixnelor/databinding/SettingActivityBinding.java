/*
 * Base binding for the settings screen: it keeps four of the layout's views and the
 * IxnelorSettingActivity variable that the implementing class's click handlers use. setActivity is
 * abstract, so storing the activity and scheduling a rebind is left to SettingActivityBindingImpl.
 * The no-component overloads pass DataBindingUtil's default component to the deprecated ones.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;
import com.syrelia.mytel.widget.LimitedSwitch;
import com.syrelia.ixnelor.ui.setting.IxnelorSettingActivity;

/**
 * Base binding for the setting screen. Every inflate and bind overload resolves the layout
 * ixnelor_activity_setting and casts the result to this type.
 */
public abstract class SettingActivityBinding extends ViewDataBinding {

  /**
   * Stays null until setActivity() is called; SettingActivityBindingImpl reads it only when a
   * click arrives.
   */
  public IxnelorSettingActivity mActivity;

  public final ImageView avatarView;

  public final TextView logoutButton;

  /**
   * Its checked state is set from SecretNumberManager's smsAppPushSwitch on each full rebind.
   */
  public final LimitedSwitch secretSwitch;

  public final Toolbar toolbar;

  /**
   * Views come from the implementing class's bindings array: avatar slot 1, logout slot 3, switch
   * slot 10, toolbar slot 15.
   */
  public SettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, TextView logoutButton, TextView shortNumText,
      LimitedSwitch secretSwitch, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.logoutButton = logoutButton;
    this.secretSwitch = secretSwitch;
    this.toolbar = toolbar;
  }

  public abstract void setActivity(IxnelorSettingActivity activity);

  public static SettingActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies layout params; attachToRoot decides whether the screen is
    // added to it now.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static SettingActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (SettingActivityBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_setting, root, attachToRoot, component);
  }

  @Deprecated
  public static SettingActivityBinding inflate(LayoutInflater inflater, Object component) {
    return (SettingActivityBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_setting, null, false, component);
  }

  public static SettingActivityBinding bind(View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingActivityBinding bind(View view, Object component) {
    return (SettingActivityBinding) ViewDataBinding.bind(component, view, LayoutRes.ixnelor_activity_setting);
  }
}
