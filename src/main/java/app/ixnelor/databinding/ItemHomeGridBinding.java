/*
 * Holder for one home grid cell: an icon image, a title text, and top and bottom divider views. It
 * has no variables. The static inflate and bind methods resolve the home grid item layout and let
 * ViewDataBinding build the concrete binding that fills these fields.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;

/**
 * Suppresses the unchecked warning from narrowing generic library results.
 */
@SuppressWarnings("unchecked")
public abstract class ItemHomeGridBinding extends ViewDataBinding {
    /**
     * A plain View reference, so any view type in the layout can serve as the divider.
     */
    public final View bottomDivider;
    public final ImageView iconImage;
    public final TextView titleText;
    public final View topDivider;
    /**
     * Parameters run icon, title, top divider, bottom divider.
     */
    public ItemHomeGridBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconImage, TextView titleText, View topDivider, View bottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Default-component variant of the four-argument inflate.
     */
    public static ItemHomeGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Attaches to root only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_home_grid, root, attachToRoot, component);
    }

    public static ItemHomeGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeGridBinding inflate(LayoutInflater inflater, Object component) {
        // Inflated detached, without parent layout parameters.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_home_grid, null, false, component);
    }

    /**
     * The view is expected to be the root of the ixnelor_item_home_grid layout.
     */
    public static ItemHomeGridBinding bind(View view) {
        // Wraps a cell view that has already been inflated.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeGridBinding bind(View view, Object component) {
        return ViewDataBinding.bind(component, view, LayoutRes.ixnelor_item_home_grid);
    }

}
