/*
 * Declares typed handles for the ixnelor_item_dail_calllog_list item layout: a checkbox, two icon
 * views, three texts and the root LinearLayout. It also declares the static entry points to
 * inflate or attach a binding for it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Inflating goes through ViewDataBinding.inflateInternal
 * and attaching goes through ViewDataBinding.bind, both keyed by that layout id.
 * DialCallLogItemBinding extends this class and supplies the resolved views.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;
import androidx.databinding.DataBindingUtil;

import com.syrelia.mytel.widget.IconfontTextView;

/**
 * Unlike the contact detail and conversation bases, this class keeps the root layout itself in
 * rootLayout, so the subclass needs no separate root field.
 */
public abstract class DialCallLogItemBaseBinding extends ViewDataBinding {

    public final android.widget.CheckBox checkBox;
    public final com.syrelia.mytel.widget.IconfontTextView detailIcon;
    public final com.syrelia.mytel.widget.IconfontTextView stateIcon;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView primaryText;
    public final android.widget.TextView secondaryText;
    public final android.widget.TextView timeText;

    /**
     * Only stores the views. DialCallLogItemBinding passes slot 1 as checkBox, 3 as detailIcon, 2
     * as stateIcon, 0 as rootLayout, 5 as primaryText, 6 as secondaryText and 4 as timeText.
     */
    public DialCallLogItemBaseBinding(Object _bindingComponent
            , View _root
            , int _localFieldCount
            , CheckBox checkBox
            , IconfontTextView detailIcon
            , IconfontTextView stateIcon
            , LinearLayout rootLayout
            , TextView primaryText
            , TextView secondaryText
            , TextView timeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.detailIcon = detailIcon;
        this.stateIcon = stateIcon;
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.timeText = timeText;
    }

    public static DialCallLogItemBaseBinding inflate(LayoutInflater inflater) {
        // Delegates with DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Deprecated, but the one-argument overload still depends on it.
     */
    @Deprecated
    public static DialCallLogItemBaseBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates ixnelor_item_dail_calllog_list with a null parent and attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater
                , LayoutRes.ixnelor_item_dail_calllog_list
                , null
                , false
                , bindingComponent
        );
    }


    /**
     * Supplies the default component; root and attachToRoot reach inflateInternal as given.
     */
    public static DialCallLogItemBaseBinding inflate(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot) {
        return inflate(inflater
                , root
                , attachToRoot
                , DataBindingUtil.getDefaultComponent());
    }


    /**
     * With attachToRoot false, which list adapters usually need, root only lends layout parameters
     * and the item is not added to it.
     */
    @Deprecated
    public static DialCallLogItemBaseBinding inflate(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot
            , Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater
                , LayoutRes.ixnelor_item_dail_calllog_list
                , root
                , attachToRoot
                , bindingComponent
        );
    }


    /**
     * Defers to the two-argument overload with the default component.
     */
    public static DialCallLogItemBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static DialCallLogItemBaseBinding bind(View view, Object bindingComponent) {
        // The cast throws ClassCastException if the binding found or created for view is of
        // another type.
        return (DialCallLogItemBaseBinding) ViewDataBinding.bind(bindingComponent, view, LayoutRes.ixnelor_item_dail_calllog_list);
    }

}
