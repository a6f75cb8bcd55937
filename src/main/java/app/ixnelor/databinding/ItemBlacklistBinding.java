/*
 * Holder for one blacklist row: a root linear layout with number and name text, plus a Blacklist
 * variable. The static inflate and bind methods resolve the blacklist item layout and let
 * ViewDataBinding create the binding. Storing the variable and updating the views is left to a
 * concrete subclass through the abstract setBlacklist.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syrelia.ixnelor.model.Blacklist;

import app.resource.drawable.LayoutRes;

/**
 * Narrowing the library's generic result to this type would otherwise raise an unchecked warning.
 */
@SuppressWarnings("unchecked")
public abstract class ItemBlacklistBinding extends ViewDataBinding {
    /**
     * Starts null, and the constructor does not set it.
     */
    public Blacklist mBlacklist;
    public final TextView nameText;
    public final TextView numberText;
    public final LinearLayout rootLayout;
    /**
     * Parameters run root, number, name, which differs from the field order.
     */
    public ItemBlacklistBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, TextView numberText, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.numberText = numberText;
        this.nameText = nameText;
    }

    public abstract void setBlacklist(Blacklist blacklist);

    /**
     * Delegates with the default binding component.
     */
    public static ItemBlacklistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBlacklistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates under root and attaches only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_blacklist, root, attachToRoot, component);
    }

    public static ItemBlacklistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBlacklistBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is passed, so the root's layout parameters are left unresolved.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_blacklist, null, false, component);
    }

    /**
     * The view is expected to be the root of the ixnelor_item_blacklist layout.
     */
    public static ItemBlacklistBinding bind(View view) {
        // For a row view that has already been inflated from this layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBlacklistBinding bind(View view, Object component) {
        return ViewDataBinding.bind(component, view, LayoutRes.ixnelor_item_blacklist);
    }

}
