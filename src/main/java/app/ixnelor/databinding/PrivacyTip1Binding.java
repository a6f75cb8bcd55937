/*
 * Declares the cancel and confirm text views of the ixnelor_dialog_privacy_tip1 dialog layout,
 * plus static entry points that inflate or attach a binding for it. Component-less overloads use
 * DataBindingUtil.getDefaultComponent(). Inflation ends in ViewDataBinding.inflateInternal and
 * attaching ends in ViewDataBinding.bind, both keyed by that layout. PrivacyTip1ProtocolBinding
 * extends this class and resolves the views.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;
import androidx.databinding.DataBindingUtil;

public abstract class PrivacyTip1Binding extends ViewDataBinding {

    public final TextView cancelButton;
    public final TextView confirmButton;

    /**
     * PrivacyTip1ProtocolBinding passes slot 1 first, then slot 2, which becomes cancelButton, and
     * slot 3, which becomes confirmButton.
     */
    public PrivacyTip1Binding(Object _bindingComponent
            , View _root
            , int _localFieldCount
            , LinearLayout protocolButton
            , TextView buttonCancel
            , TextView buttonConfirm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = buttonCancel;
        this.confirmButton = buttonConfirm;
    }

    public static PrivacyTip1Binding inflate(LayoutInflater inflater) {
        // Uses DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Deprecated, yet the one-argument overload still depends on it.
     */
    @Deprecated
    public static PrivacyTip1Binding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates ixnelor_dialog_privacy_tip1 with a null parent and attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater
                , LayoutRes.ixnelor_dialog_privacy_tip1
                , null
                , false
                , bindingComponent
        );
    }


    /**
     * Forwards root and attachToRoot with the default component.
     */
    public static PrivacyTip1Binding inflate(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot) {
        return inflate(inflater
                , root
                , attachToRoot
                , DataBindingUtil.getDefaultComponent());
    }


    /**
     * With attachToRoot true, the dialog content is added to root; otherwise root only lends
     * layout parameters.
     */
    @Deprecated
    public static PrivacyTip1Binding inflate(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot
            , Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater
                , LayoutRes.ixnelor_dialog_privacy_tip1
                , root
                , attachToRoot
                , bindingComponent
        );
    }


    /**
     * Defers to the two-argument bind using the default component.
     */
    public static PrivacyTip1Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static PrivacyTip1Binding bind(View view, Object bindingComponent) {
        // The cast throws ClassCastException if the binding for view is of another type.
        return (PrivacyTip1Binding) ViewDataBinding.bind(bindingComponent, view, LayoutRes.ixnelor_dialog_privacy_tip1);
    }

}
