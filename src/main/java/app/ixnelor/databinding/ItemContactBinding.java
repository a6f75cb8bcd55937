/*
 * Gives typed access to a contact row: the row layout, name and number texts, two tag texts and a
 * divider view. All static factories end in the two deprecated overloads, which look up or inflate
 * the ixnelor_item_contact resource through ViewDataBinding and cast the result. The other
 * overloads supply DataBindingUtil's default component. The subclass finds the views and passes
 * them to the constructor, which stores them in final fields.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;

/**
 * View holder for one row of the ixnelor_item_contact layout: a name, a number, two tag texts and
 * a divider.
 */
public abstract class ItemContactBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final TextView tag1Text;
    @NonNull
    public final TextView tag2Text;

    /**
     * The arguments are stored in the given order. _localFieldCount sizes ViewDataBinding's
     * tracking of observable fields, and the subclass passes zero.
     */
    public ItemContactBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider, LinearLayout layout, TextView nameText, TextView numberText, TextView tag1Text
        , TextView tag2Text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.layout = layout;
        this.nameText = nameText;
        this.numberText = numberText;
        this.tag1Text = tag1Text;
        this.tag2Text = tag2Text;
    }
    @NonNull
    public static ItemContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemContactBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated ixnelor_item_contact, otherwise the cast to this
        // type does not hold.
        return (ItemContactBinding)ViewDataBinding.bind(component, view, LayoutRes.ixnelor_item_contact);
    }

    @Deprecated
    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent gives the row no parent layout params, so layout size attributes on its
        // root do not take effect at inflation.
        return inflate(inflater, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ItemContactBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_contact, parent, attachToParent, component);
    }

}
