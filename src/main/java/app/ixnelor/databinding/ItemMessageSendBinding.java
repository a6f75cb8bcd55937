/*
 * Gives typed access to the views of a sent-message row: a checkbox, a fail marker, the row
 * layout, a progress bar, the message text and the time text. These are the same types as in the
 * received-message row, but for the ixnelor_item_message_send resource. The static factories
 * without a component add DataBindingUtil's default one and forward to the deprecated overloads,
 * which call ViewDataBinding and cast the result. Each view is handed to the constructor once and
 * held in a final field.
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

public abstract class ItemMessageSendBinding extends ViewDataBinding {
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
     * Views are stored in argument order, and _localFieldCount goes to ViewDataBinding to size its
     * tracking of observable fields.
     */
    public ItemMessageSendBinding(Object _bindingComponent, View _root, int _localFieldCount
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
    public static ItemMessageSendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageSendBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the row is inflated with the parent's layout params, but
        // adding it is left to the caller.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMessageSendBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a ixnelor_item_message_send layout, otherwise the cast to this
        // type does not hold.
        return (ItemMessageSendBinding)ViewDataBinding.bind(component, view, LayoutRes.ixnelor_item_message_send);
    }

    @Deprecated
    @NonNull
    public static ItemMessageSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent gives a detached root with no parent layout params.
        return inflate(inflater, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemMessageSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ItemMessageSendBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_message_send, parent, attachToParent, component);
    }

}
