package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;
import androidx.databinding.DataBindingUtil;

/**
 * Binding for the ixnelor_item_contact_detail_nocalllog layout.
 */
abstract public class ContactNoCallLogItemBinding extends ViewDataBinding {

    /**
     *
     * @param bindingComponent The binding component responsible for the binding of this view.
     * @param root The view tree to bind.
     * @param localFieldCount The number of local fields of this binding instance.
     */
    public ContactNoCallLogItemBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        // Exposes no views. The subclass keeps its single text view in its own field.
        super(bindingComponent, root, localFieldCount);
    }


    /**
     * Uses the default component and delegates to the deprecated form, which inflates
     * ixnelor_item_contact_detail_nocalllog.
     */
    public static ContactNoCallLogItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives an Object instance parameter for bindingComponent,
     * which is deprecated and should not be used for new code.
     */
    @Deprecated
    public static ContactNoCallLogItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                              Object bindingComponent) {
        // The cast holds only if this resource maps to this binding type. A mismatched layout id
        // throws ClassCastException.
        return (ContactNoCallLogItemBinding)inflateInternal(inflater, LayoutRes.ixnelor_item_contact_detail_nocalllog, root, attachToRoot, bindingComponent);
    }
    /**
     * This method receives an Object instance parameter for bindingComponent,
     * which is deprecated and should not be used for new code.
     */
    @Deprecated
    public static ContactNoCallLogItemBinding inflate(LayoutInflater inflater,
                                              Object bindingComponent) {
        // With a null parent and attachToRoot false, the returned root is detached, and the caller
        // decides where it goes.
        return (ContactNoCallLogItemBinding)inflateInternal(inflater, LayoutRes.ixnelor_item_contact_detail_nocalllog, null, false, bindingComponent);
    }

    public static ContactNoCallLogItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ContactNoCallLogItemBinding bind(View root) {
        // root must come from ixnelor_item_contact_detail_nocalllog. The layout id is passed along
        // so a view from another layout is not bound as this type.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives an Object instance parameter for bindingComponent,
     * which is deprecated and should not be used for new code.
     */
    @Deprecated
    public static ContactNoCallLogItemBinding bind(View root, Object bindingComponent) {
        return (ContactNoCallLogItemBinding)bind(bindingComponent, root, LayoutRes.ixnelor_item_contact_detail_nocalllog);
    }

}
