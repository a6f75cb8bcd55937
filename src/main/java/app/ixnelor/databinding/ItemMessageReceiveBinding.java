/*
 * Gives typed access to the views of a received-message row: a checkbox, a fail marker view, the
 * row layout, a progress bar, the message text and the time text. The plain bind and inflate
 * overloads add DataBindingUtil's default component and forward to the deprecated ones. Those call
 * ViewDataBinding with the ixnelor_item_message_receive resource and cast the result. The
 * constructor stores each view once in a final field.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;

public abstract class ItemMessageReceiveBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final View failView;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView timeText;

    /**
     * The six views are stored in argument order, so a subclass must pass them in exactly that
     * order. _localFieldCount sizes ViewDataBinding's tracking of observable fields.
     */
    public ItemMessageReceiveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox, View failView, LinearLayout layout, ProgressBar progress, TextView messageText
        , TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.failView = failView;
        this.layout = layout;
        this.progress = progress;
        this.messageText = messageText;
        this.timeText = timeText;
    }
    @NonNull
    public static ItemMessageReceiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageReceiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageReceiveBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the row is inflated with the parent's layout params, but
        // adding it is left to the caller.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMessageReceiveBinding bind(@NonNull View view, @Nullable Object component) {
        // Only valid for the root of a ixnelor_item_message_receive layout. Any other view yields
        // a binding of a different type.
        return (ItemMessageReceiveBinding)ViewDataBinding.bind(component, view, LayoutRes.ixnelor_item_message_receive);
    }

    @Deprecated
    @NonNull
    public static ItemMessageReceiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemMessageReceiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ItemMessageReceiveBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_message_receive, parent, attachToParent, component);
    }

}
