/*
 * Typed handle for the ixnelor_item_contact_detail_subtitle layout, which exposes no child views
 * as fields. Static factories inflate the layout or bind an existing root. The component-free
 * overloads pass DataBindingUtil's default component to the deprecated ones, which are the only
 * calls into ViewDataBinding.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;
import androidx.databinding.DataBindingUtil;

public abstract class ItemContactDetailSubtitleBinding extends ViewDataBinding {

    /**
     * Only forwards to ViewDataBinding; the subclass supplies the root and a field count of 0.
     */
    public ItemContactDetailSubtitleBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemContactDetailSubtitleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated view is added to root.
     */
    @Deprecated
    @NonNull
    public static ItemContactDetailSubtitleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_contact_detail_subtitle, root, attachToRoot, component);
    }

    /**
     * Inflates detached from any parent.
     */
    @NonNull
    public static ItemContactDetailSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Equivalent to the four-argument overload with a null parent and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static ItemContactDetailSubtitleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_contact_detail_subtitle, null, false, component);
    }

    /**
     * Wraps an already inflated root.
     */
    public static ItemContactDetailSubtitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemContactDetailSubtitleBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast holds only for the root of a ixnelor_item_contact_detail_subtitle layout.
        return (ItemContactDetailSubtitleBinding) ViewDataBinding.bind(component, view, LayoutRes.ixnelor_item_contact_detail_subtitle);
    }
}
