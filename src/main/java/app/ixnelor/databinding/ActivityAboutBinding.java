/*
 * Typed handle for the ixnelor_activity_about layout that exposes its toolbar and supplies static
 * factories to inflate the layout or wrap a view already inflated from it. The overloads without a
 * component argument fetch DataBindingUtil's default component and forward to the deprecated
 * overloads. Only those deprecated overloads call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the layout id. ActivityAboutBindingImpl is the concrete subclass in
 * this package.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityAboutBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar aboutToolbar;

    /**
     * Subclasses pass the toolbar they located in the inflated tree; _localFieldCount is the
     * number of observable fields the subclass watches.
     */
    public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Toolbar aboutToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutToolbar = aboutToolbar;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_about, root, attachToRoot, component);
    }

    /**
     * Passes no parent, so the inflated root is never attached to a container.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_about, null, false, component);
    }

    /**
     * Wraps an existing view instead of inflating one.
     */
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for the root of a ixnelor_activity_about layout.
        return (ActivityAboutBinding) ViewDataBinding.bind(component, view, LayoutRes.ixnelor_activity_about);
    }
}
