/*
 * Declares typed handles for the ixnelor_activity_conversation layout's list, loading panel, tip
 * text and toolbar. It also declares the static ways to obtain a binding for that layout. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and every bind
 * overload ends in ViewDataBinding.bind. Overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(). ConversationBinding extends this class and supplies the
 * views.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.drawable.LayoutRes;
import androidx.databinding.DataBindingUtil;

public abstract class ConversationBaseBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final LinearLayout loadingLayout;
    public final TextView tipText;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Only stores the views. ConversationBinding passes slot 4 as recyclerView, 3 as
     * loadingLayout, 2 as tipText and 1 as toolbar, with 0 as _localFieldCount.
     */
    public ConversationBaseBinding(Object _bindingComponent
            , View _root
            , int _localFieldCount
            , RecyclerView recyclerView
            , LinearLayout loadingLayout
            , TextView tipText
            , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.loadingLayout = loadingLayout;
        this.tipText = tipText;
        this.toolbar = toolbar;
    }

    /**
     * Fills in DataBindingUtil.getDefaultComponent() as the component.
     */
    public static ConversationBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Deprecated, but the one-argument overload still reaches the layout through here.
     */
    @Deprecated
    public static ConversationBaseBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates ixnelor_activity_conversation with a null parent and attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater
                , LayoutRes.ixnelor_activity_conversation
                , null
                , false
                , bindingComponent
        );
    }


    /**
     * Delegates with the default component; root and attachToRoot pass through untouched.
     */
    public static ConversationBaseBinding inflate(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot) {
        return inflate(inflater
                , root
                , attachToRoot
                , DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ConversationBaseBinding inflate(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot
            , Object bindingComponent) {
        // With attachToRoot true, the inflated tree is added to root. With false, root only lends
        // layout parameters and may be null.
        return ViewDataBinding.inflateInternal(inflater
                , LayoutRes.ixnelor_activity_conversation
                , root
                , attachToRoot
                , bindingComponent
        );
    }


    /**
     * Fills in the default component and defers to the two-argument bind.
     */
    public static ConversationBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ConversationBaseBinding bind(View view, Object bindingComponent) {
        // The cast throws ClassCastException if ViewDataBinding.bind yields a binding of another
        // type for this view.
        return (ConversationBaseBinding) ViewDataBinding.bind(bindingComponent, view, LayoutRes.ixnelor_activity_conversation);
    }

}
