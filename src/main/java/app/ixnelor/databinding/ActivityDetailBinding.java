/*
 * Typed view holder for the detail screen. It holds final references to the toolbar, the number,
 * location, time, alias and auto-shut text, a limited switch and several clickable row layouts. It
 * declares no bindable variables, so apart from view lookup its job is the static inflate and bind
 * entry points. Each one resolves the detail layout resource and lets ViewDataBinding create the
 * concrete subclass.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.syrelia.mytel.widget.LimitedSwitch;

import app.resource.drawable.LayoutRes;

/**
 * Suppresses the warning from narrowing the library's generic binding result to this type.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityDetailBinding extends ViewDataBinding {
    public final TextView aliasText;
    public final LinearLayout autoShutLayout;
    public final TextView autoShutText;
    public final LinearLayout changeLayout;
    public final LinearLayout changeNumberLayout;
    public final TextView locationText;
    public final LinearLayout longLayout;
    public final TextView numberText;
    public final LimitedSwitch switchView;
    public final TextView timeText;
    public final Toolbar toolbar;
    /**
     * Parameters follow the order in which the subclass passes its bindings-array slots;
     * autoShutText comes last even though it sits in the middle of the field list.
     */
    public ActivityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView aliasText, LinearLayout autoShutLayout, LinearLayout changeLayout,
            LinearLayout changeNumberLayout, TextView expireText, TextView locationText, LinearLayout longLayout, TextView numberText, LimitedSwitch switchView, TextView timeText, Toolbar toolbar,
            TextView autoShutText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aliasText = aliasText;
        this.autoShutLayout = autoShutLayout;
        this.changeLayout = changeLayout;
        this.changeNumberLayout = changeNumberLayout;
        this.locationText = locationText;
        this.longLayout = longLayout;
        this.numberText = numberText;
        this.switchView = switchView;
        this.timeText = timeText;
        this.toolbar = toolbar;
        this.autoShutText = autoShutText;
    }

    /**
     * Delegates with the default binding component.
     */
    public static ActivityDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the detail layout under root, attaching it only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_detail, root, attachToRoot, component);
    }

    public static ActivityDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDetailBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates without a parent, so the root's layout parameters are not resolved against one.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_detail, null, false, component);
    }

    /**
     * The view is expected to be the root of the ixnelor_activity_detail layout.
     */
    public static ActivityDetailBinding bind(View view) {
        // Wraps a view that has already been inflated.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDetailBinding bind(View view, Object component) {
        // The layout resource id tells the library which binding class to create for the view.
        return ViewDataBinding.bind(component, view, LayoutRes.ixnelor_activity_detail);
    }

}
