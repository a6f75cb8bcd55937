/*
 * Declares typed handles for the ixnelor_item_dail_contact_list item layout: a detail icon, two
 * texts and the root RelativeLayout. It also declares the static entry points to inflate or attach
 * a binding for it. Component-less overloads fill in DataBindingUtil.getDefaultComponent().
 * Inflation ends in ViewDataBinding.inflateInternal and attaching ends in ViewDataBinding.bind,
 * both with that layout id. DialContactItemBinding extends this class and supplies the views.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;
import androidx.databinding.DataBindingUtil;

/**
 * The root RelativeLayout is kept here as rootLayout, so the subclass needs no field of its own
 * for it.
 */
public abstract class DialContactItemBaseBinding extends ViewDataBinding {

    public final com.syrelia.mytel.widget.IconfontTextView detailIcon;
    public final RelativeLayout rootLayout;
    public final TextView primaryText;
    public final TextView secondaryText;

    /**
     * Only stores the views. DialContactItemBinding passes slot 1 as detailIcon, 0 as rootLayout,
     * 2 as primaryText and 3 as secondaryText.
     */
    public DialContactItemBaseBinding(Object _bindingComponent
            , View _root
            , int _localFieldCount
            , com.syrelia.mytel.widget.IconfontTextView detailIcon
            , RelativeLayout rootLayout
            , TextView primaryText
            , TextView secondaryText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailIcon = detailIcon;
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public static DialContactItemBaseBinding inflate(LayoutInflater inflater) {
        // Delegates with DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Deprecated, but still the target of the one-argument overload.
     */
    @Deprecated
    public static DialContactItemBaseBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates ixnelor_item_dail_contact_list with a null parent and attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater
                , LayoutRes.ixnelor_item_dail_contact_list
                , null
                , false
                , bindingComponent
        );
    }


    /**
     * Fills in the default component; root and attachToRoot are forwarded as given.
     */
    public static DialContactItemBaseBinding inflate(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot) {
        return inflate(inflater
                , root
                , attachToRoot
                , DataBindingUtil.getDefaultComponent());
    }


    /**
     * With attachToRoot false, root only lends layout parameters; with true, the item is added to
     * root.
     */
    @Deprecated
    public static DialContactItemBaseBinding inflate(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot
            , Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater
                , LayoutRes.ixnelor_item_dail_contact_list
                , root
                , attachToRoot
                , bindingComponent
        );
    }


    /**
     * Defers to the two-argument overload with the default component.
     */
    public static DialContactItemBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static DialContactItemBaseBinding bind(View view, Object bindingComponent) {
        // The cast throws ClassCastException if the returned binding is not a
        // DialContactItemBaseBinding.
        return (DialContactItemBaseBinding) ViewDataBinding.bind(bindingComponent, view, LayoutRes.ixnelor_item_dail_contact_list);
    }

}
