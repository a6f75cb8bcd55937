/*
 * Declares typed view handles for the ixnelor_activity_contact_detail layout, plus static entry
 * points that inflate or attach a binding for it. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to an overload that calls
 * ViewDataBinding.inflateInternal. The bind overloads forward to ViewDataBinding.bind with the
 * same layout id. ContactDetailBinding in this package extends this class and hands the resolved
 * views to its constructor.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;
import androidx.databinding.DataBindingUtil;

public abstract class ContactDetailBaseBinding extends ViewDataBinding {

    public final com.syrelia.mytel.widget.IconfontTextView newButton;
    public final com.syrelia.ixnelor.ui.widget.NestedRecyclerView contactRecycler;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Only stores the views. ContactDetailBinding passes them already cast from its mapBindings
     * array: slot 2 as newButton, slot 3 as contactRecycler and slot 1 as toolbar. It also passes
     * 0 as _localFieldCount.
     */
    public ContactDetailBaseBinding(Object _bindingComponent
            , View _root
            , int _localFieldCount
            , com.syrelia.mytel.widget.IconfontTextView newButton
            , com.syrelia.ixnelor.ui.widget.NestedRecyclerView contactRecycler
            , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newButton = newButton;
        this.contactRecycler = contactRecycler;
        this.toolbar = toolbar;
    }

    /**
     * Shortcut for the two-argument overload, so the view is inflated without a parent and is not
     * attached anywhere.
     */
    public static ContactDetailBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Deprecated, but the one-argument overload still routes every call through here.
     */
    @Deprecated
    public static ContactDetailBaseBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates ixnelor_activity_contact_detail with a null parent and attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater
                , LayoutRes.ixnelor_activity_contact_detail
                , null
                , false
                , bindingComponent
        );
    }


    public static ContactDetailBaseBinding inflate(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot) {
        // Delegates to the deprecated overload, passing DataBindingUtil.getDefaultComponent() as the
        // component.
        return inflate(inflater
                , root
                , attachToRoot
                , DataBindingUtil.getDefaultComponent());
    }


    /**
     * Here root and attachToRoot reach inflateInternal unchanged. With attachToRoot true, the
     * inflated tree is added to root; with false, root only supplies layout parameters.
     */
    @Deprecated
    public static ContactDetailBaseBinding inflate(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot
            , Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater
                , LayoutRes.ixnelor_activity_contact_detail
                , root
                , attachToRoot
                , bindingComponent
        );
    }


    /**
     * Fills in the default component and defers to the two-argument overload.
     */
    public static ContactDetailBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ContactDetailBaseBinding bind(View view, Object bindingComponent) {
        // The cast throws ClassCastException if the binding that ViewDataBinding.bind returns is
        // not a ContactDetailBaseBinding.
        return (ContactDetailBaseBinding) ViewDataBinding.bind(bindingComponent, view, LayoutRes.ixnelor_activity_contact_detail);
    }

}
