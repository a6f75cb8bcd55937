/*
 * Gives typed access to the three text views of a call-log row in the contact detail layout. The
 * bind and inflate overloads without a component use DataBindingUtil's default one and pass
 * through to the deprecated overloads. Those call ViewDataBinding with the
 * ixnelor_item_contact_detail_calllog resource and cast the result. The constructor takes the
 * views once and keeps them in final fields.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;

public abstract class ItemContactDetailCalllogBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    /**
     * _localFieldCount is handed to ViewDataBinding to size its tracking of observable fields; the
     * three texts are kept in the order given.
     */
    public ItemContactDetailCalllogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstText, TextView secondText, TextView thirdText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
    @NonNull
    public static ItemContactDetailCalllogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemContactDetailCalllogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemContactDetailCalllogBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the row is inflated with the parent's layout params but not
        // added, which is left to the caller.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemContactDetailCalllogBinding bind(@NonNull View view, @Nullable Object component) {
        // Only the root of a ixnelor_item_contact_detail_calllog layout gives a binding of this
        // type.
        return (ItemContactDetailCalllogBinding)ViewDataBinding.bind(component, view, LayoutRes.ixnelor_item_contact_detail_calllog);
    }

    @Deprecated
    @NonNull
    public static ItemContactDetailCalllogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent returns a detached root without parent layout params.
        return inflate(inflater, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemContactDetailCalllogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ItemContactDetailCalllogBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_contact_detail_calllog, parent, attachToParent, component);
    }

}
