/*
 * Exposes the views of one conversation-record row: a container, state and detail icons, and time,
 * primary and secondary texts. Static inflate and bind methods create or wrap the binding for
 * LayoutIds.fragment_conversation_record_item through ViewDataBinding. The row declares no
 * variables, so any content must be set directly on these view fields.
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

public abstract class ConversationRecordItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.syrelia.mytel.widget.IconfontTextView mStateIcon;
    @NonNull
    public final com.syrelia.mytel.widget.IconfontTextView mDetailIcon;
    @NonNull
    public final android.widget.LinearLayout mContainer;
    @NonNull
    public final android.widget.TextView mTimeText;
    @NonNull
    public final android.widget.TextView mPrimaryText;
    @NonNull
    public final android.widget.TextView mSecondaryText;

    /**
     * The checkbox is accepted but not kept as a field. Parameters follow the layout order, not
     * the field order: the detail icon comes before the state icon and the time text comes last.
     * For that reason the subclass passes slots 1, 3, 2, 0, 5, 6, 4.
     */
    public ConversationRecordItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox ixnelorItemConversationCheckbox
        , com.syrelia.mytel.widget.IconfontTextView ixnelorItemDailCalllogIconDetail
        , com.syrelia.mytel.widget.IconfontTextView ixnelorItemDailCalllogIconState
        , android.widget.LinearLayout container
        , android.widget.TextView ixnelorItemDailCalllogTextPrimary
        , android.widget.TextView ixnelorItemDailCalllogTextSecondary
        , android.widget.TextView ixnelorItemDailCalllogTextTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mStateIcon = ixnelorItemDailCalllogIconState;
        this.mDetailIcon = ixnelorItemDailCalllogIconDetail;
        this.mContainer = container;
        this.mTimeText = ixnelorItemDailCalllogTextTime;
        this.mPrimaryText = ixnelorItemDailCalllogTextPrimary;
        this.mSecondaryText = ixnelorItemDailCalllogTextSecondary;
    }

    @NonNull
    public static ConversationRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false, the parent only provides layout
        // parameters and the row is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConversationRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_conversation_record_item,
                root, attachToRoot, component);
    }

    @NonNull
    public static ConversationRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes are not turned into layout parameters
        // until the row is added to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConversationRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_conversation_record_item,
                null, false, component);
    }

    /**
     * The view must be a row root inflated from this item layout.
     */
    public static ConversationRecordItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConversationRecordItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ConversationRecordItemBinding)ViewDataBinding.bind(component, view, LayoutIds.fragment_conversation_record_item);
    }
}
