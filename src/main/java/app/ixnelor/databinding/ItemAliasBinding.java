/*
 * Holder for one alias row: a layout, a selected icon and the alias text, plus an alias string
 * variable. Static inflate and bind methods create the row through ViewDataBinding. The abstract
 * setAlias leaves it to the subclass how the string is stored and pushed to the text view.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syrelia.mytel.widget.IconfontTextView;

import app.resource.drawable.LayoutRes;

/**
 * Suppressed because the library's generic inflate and bind results are narrowed to this type.
 */
@SuppressWarnings("unchecked")
public abstract class ItemAliasBinding extends ViewDataBinding {
    public final LinearLayout aliasLayout;
    public final TextView aliasText;
    /**
     * Null until setAlias runs; the subclass reads it when it binds the text.
     */
    public String mAlias;
    public final IconfontTextView selectedIcon;
    /**
     * Parameters run layout, icon, text, which is not the field order.
     */
    public ItemAliasBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout aliasLayout, IconfontTextView selectedIcon, TextView aliasText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aliasLayout = aliasLayout;
        this.selectedIcon = selectedIcon;
        this.aliasText = aliasText;
    }

    public abstract void setAlias(String alias);

    /**
     * Passes the default component; the given parent supplies the layout parameters.
     */
    public static ItemAliasBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAliasBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_alias, root, attachToRoot, component);
    }

    public static ItemAliasBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAliasBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates detached, with no parent for the layout parameters.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_alias, null, false, component);
    }

    /**
     * The view is expected to be the root of the ixnelor_item_alias layout.
     */
    public static ItemAliasBinding bind(View view) {
        // Wraps a row view that already exists.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAliasBinding bind(View view, Object component) {
        return ViewDataBinding.bind(component, view, LayoutRes.ixnelor_item_alias);
    }

}
