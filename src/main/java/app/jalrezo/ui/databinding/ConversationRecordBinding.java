/*
 * Gives typed access to the refresh container and the list of the conversation-record layout.
 * Static inflate methods build the tree, and bind methods wrap an existing one, both resolving
 * LayoutIds.fragment_conversation_record through ViewDataBinding. No variables are declared, so
 * nothing is pushed into these views by binding.
 */
package app.jalrezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.bridge.binding.LayoutIds;
import androidx.databinding.DataBindingUtil;

public abstract class ConversationRecordBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mRecyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mRefreshLayout;

    /**
     * Parameters come in the order recycler view, then refresh layout; the subclass passes slots 2
     * and 1 in that order.
     */
    public ConversationRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRecyclerView = recyclerView;
        this.mRefreshLayout = refreshLayout;
    }

    @NonNull
    public static ConversationRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. root supplies layout parameters and receives the new tree
        // only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConversationRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_conversation_record,
                root, attachToRoot, component);
    }

    @NonNull
    public static ConversationRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConversationRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_conversation_record,
                null, false, component);
    }

    /**
     * The view must be the root of a tree inflated from the conversation-record layout.
     */
    public static ConversationRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConversationRecordBinding bind(@NonNull View view, @Nullable Object component) {
        return (ConversationRecordBinding)ViewDataBinding.bind(component, view, LayoutIds.fragment_conversation_record);
    }
}
