/*
 * Holder for one dial keypad key: a relative-layout root with number text, letter text and an
 * icon. It has no variables, so it amounts to view lookup plus static inflate and bind entry
 * points. These resolve the keypad item layout through ViewDataBinding.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;

/**
 * Suppresses the unchecked warning from the generic library result.
 */
@SuppressWarnings("unchecked")
public abstract class ItemDailKeyboardBinding extends ViewDataBinding {
    public final ImageView keyboardIcon;
    /**
     * This is the same object as the binding's root view; the subclass passes slot 0 here.
     */
    public final RelativeLayout keyboardLayout;
    public final TextView letterText;
    public final TextView numberText;
    /**
     * Parameters run icon, layout, letter, number, the order in which the subclass casts them.
     */
    public ItemDailKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView keyboardIcon, RelativeLayout keyboardLayout, TextView letterText,
            TextView numberText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keyboardIcon = keyboardIcon;
        this.keyboardLayout = keyboardLayout;
        this.letterText = letterText;
        this.numberText = numberText;
    }

    /**
     * Default-component variant of the four-argument inflate.
     */
    public static ItemDailKeyboardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDailKeyboardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the key under root, attaching it only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_dail_keyboard, root, attachToRoot, component);
    }

    public static ItemDailKeyboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDailKeyboardBinding inflate(LayoutInflater inflater, Object component) {
        // Inflated without a parent for the layout parameters.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_dail_keyboard, null, false, component);
    }

    /**
     * The view is expected to be the root of the ixnelor_item_dail_keyboard layout.
     */
    public static ItemDailKeyboardBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDailKeyboardBinding bind(View view, Object component) {
        // The library returns the binding type registered for this layout id.
        return (ItemDailKeyboardBinding) ViewDataBinding.bind(component, view, LayoutRes.ixnelor_item_dail_keyboard);
    }

}
