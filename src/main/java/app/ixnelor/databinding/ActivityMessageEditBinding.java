/*
 * Typed handle for the ixnelor_activity_message_edit layout, exposing the toolbar, contact button,
 * message and receiver inputs, and send button. Static factories inflate that layout or bind an
 * existing root. The overloads without a component fetch DataBindingUtil's default component and
 * forward to the deprecated ones, which are the only calls to ViewDataBinding.inflateInternal and
 * ViewDataBinding.bind.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.syrelia.mytel.widget.IconfontTextView;

import app.resource.drawable.LayoutRes;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityMessageEditBinding extends ViewDataBinding {

    @NonNull
    public final IconfontTextView contactButton;
    @NonNull
    public final EditText messageEdit;
    @NonNull
    public final EditText receiverNumber;
    @NonNull
    public final TextView sendButton;
    @NonNull
    public final Toolbar editToolbar;

    /**
     * Views arrive in the order ActivityMessageEditBindingImpl's super call gives them, each cast
     * from a fixed slot, for example sendButton from slot 8 and receiverNumber from slot 4. The
     * two EditText parameters and the several TextView parameters could be swapped without a
     * compile error, so keep both orders in step.
     */
    public ActivityMessageEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView conversationTip, Toolbar editToolbar, IconfontTextView contactButton
        , EditText messageEdit, LinearLayout messageEditLayout, EditText receiverNumber
        , TextView receiverText, TextView sendButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editToolbar = editToolbar;
        this.contactButton = contactButton;
        this.messageEdit = messageEdit;
        this.receiverNumber = receiverNumber;
        this.sendButton = sendButton;
    }

    @NonNull
    public static ActivityMessageEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The other inflate overloads end here or in the two-argument deprecated one.
     */
    @Deprecated
    @NonNull
    public static ActivityMessageEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_message_edit, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and leaves the root unattached.
     */
    @NonNull
    public static ActivityMessageEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMessageEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_message_edit, null, false, component);
    }

    /**
     * Wraps an existing root rather than inflating.
     */
    public static ActivityMessageEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMessageEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for the root of a ixnelor_activity_message_edit layout.
        return (ActivityMessageEditBinding) ViewDataBinding.bind(component, view, LayoutRes.ixnelor_activity_message_edit);
    }
}
