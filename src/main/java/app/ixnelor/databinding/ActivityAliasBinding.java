/*
 * Typed handle for the ixnelor_activity_alias layout, holding its RecyclerView and toolbar and
 * offering static factories that inflate the layout or bind an existing view of it. Overloads
 * without a component fetch DataBindingUtil's default component and forward to the deprecated
 * overloads. Those make the single call to ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with the layout id.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.drawable.LayoutRes;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityAliasBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView aliasList;
    @NonNull
    public final Toolbar aliasToolbar;

    /**
     * Subclass constructors pass the list and toolbar found in the inflated tree; both fields are
     * set once here.
     */
    public ActivityAliasBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView aliasList, Toolbar aliasToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aliasList = aliasList;
        this.aliasToolbar = aliasToolbar;
    }

    @NonNull
    public static ActivityAliasBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAliasBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_alias, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the returned root has no parent.
     */
    @NonNull
    public static ActivityAliasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAliasBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_alias, null, false, component);
    }

    /**
     * Wraps a view that is already inflated; no new views are created.
     */
    public static ActivityAliasBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAliasBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for the root of a ixnelor_activity_alias layout.
        return (ActivityAliasBinding) ViewDataBinding.bind(component, view, LayoutRes.ixnelor_activity_alias);
    }
}
