/*
 * Typed handle for the ixnelor_item_contact_detail_numer layout, with a number text and three
 * IconfontTextView buttons for block, dial and message. Static factories inflate the layout,
 * optionally into a parent, or bind an existing view. Overloads without a component use
 * DataBindingUtil's default component and forward to deprecated overloads that make the
 * ViewDataBinding calls.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;
import androidx.databinding.DataBindingUtil;

import com.syrelia.mytel.widget.IconfontTextView;

public abstract class ItemContactDetailNumberBinding extends ViewDataBinding {

    @NonNull
    public final IconfontTextView blockButton;
    @NonNull
    public final IconfontTextView dialButton;
    @NonNull
    public final IconfontTextView messageButton;
    @NonNull
    public final TextView numberText;

    /**
     * ItemContactDetailNumberBindingImpl passes block, dial, message and number from slots 4, 2, 3
     * and 1. The three buttons share a type, so a swapped order compiles and silently mislabels
     * them.
     */
    public ItemContactDetailNumberBinding(Object _bindingComponent, View _root,
        int _localFieldCount, IconfontTextView blockButton, IconfontTextView dialButton,
        IconfontTextView messageButton, TextView numberText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockButton = blockButton;
        this.dialButton = dialButton;
        this.messageButton = messageButton;
        this.numberText = numberText;
    }

    @NonNull
    public static ItemContactDetailNumberBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil. Prefer this over the deprecated
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true, the inflated view is added to root as part of inflation.
     */
    @Deprecated
    @NonNull
    public static ItemContactDetailNumberBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_contact_detail_numer, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the root's layout params from the file are not resolved against a
     * container.
     */
    @NonNull
    public static ItemContactDetailNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemContactDetailNumberBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_contact_detail_numer, null, false, component);
    }

    /**
     * Binds an already inflated view without inflating.
     */
    public static ItemContactDetailNumberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemContactDetailNumberBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast holds only for a view inflated from ixnelor_item_contact_detail_numer.
        return (ItemContactDetailNumberBinding) ViewDataBinding.bind(component, view, LayoutRes.ixnelor_item_contact_detail_numer);
    }
}
