/*
 * Typed handle for the message screen layout, exposing the list, text input, send button, loading
 * panel, tip and mask views and the toolbar as final fields. Static factories either inflate
 * ixnelor_activity_message or bind an existing root. The overloads without a component pass
 * DataBindingUtil's default one to the deprecated overloads, which make the only ViewDataBinding
 * calls.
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
import androidx.recyclerview.widget.RecyclerView;

import app.resource.drawable.LayoutRes;
import androidx.databinding.DataBindingUtil;

/**
 * Typed view holder for LayoutRes.ixnelor_activity_message. ActivityMessageBindingImpl does the
 * concrete construction and binding.
 */
public abstract class ActivityMessageBinding extends ViewDataBinding {

    @NonNull
    public final TextView conversationTip;
    @NonNull
    public final TextView messageMask;
    @NonNull
    public final EditText messageEdit;
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final LinearLayout messageLoading;
    @NonNull
    public final TextView messageSend;
    @NonNull
    public final Toolbar messageToolbar;

    /**
     * Parameter order is fixed by ActivityMessageBindingImpl's super call, which supplies each
     * view by its slot in the bindings array, for example messageSend from slot 7. Reordering here
     * without changing that call would hand views to the wrong fields or fail the casts.
     */
    public ActivityMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView conversationTip, TextView messageMask, EditText messageEdit
        , LinearLayout messageEditLayout, RecyclerView messageList, LinearLayout messageLoading
        , TextView messageSend, Toolbar messageToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conversationTip = conversationTip;
        this.messageMask = messageMask;
        this.messageEdit = messageEdit;
        this.messageList = messageList;
        this.messageLoading = messageLoading;
        this.messageSend = messageSend;
        this.messageToolbar = messageToolbar;
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Preferred entry point. It passes the default component from DataBindingUtil
        // instead of taking one from the caller.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The other inflate overloads end here or at the two-argument deprecated overload; only
        // these two reach inflateInternal.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_message, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the returned root is not attached anywhere.
     */
    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the four-argument overload with a null parent and attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_message, null, false, component);
    }

    /**
     * Binds to an already inflated root instead of creating views.
     */
    public static ActivityMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only succeeds when view is the root of a ixnelor_activity_message layout.
        return (ActivityMessageBinding) ViewDataBinding.bind(component, view, LayoutRes.ixnelor_activity_message);
    }
}
