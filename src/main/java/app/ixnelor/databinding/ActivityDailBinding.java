/*
 * Typed view holder for the dial screen. It keeps final references to the toolbar, the number and
 * name text, the two contact lists, the keypad and display layouts and the icon buttons, plus a
 * mutable activity reference. The static inflate and bind methods resolve the dial layout resource
 * and hand the work to ViewDataBinding, which creates the concrete subclass. setActivity is
 * abstract, so the subclass decides how the activity is stored and when the views rebind.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.mytel.widget.IconfontTextView;
import com.syrelia.ixnelor.ui.dail.IxnelorDailActivity;
import com.syrelia.ixnelor.ui.widget.NestedRecyclerView;

import app.resource.drawable.LayoutRes;

/**
 * The unchecked warning is suppressed because the library's inflate and bind helpers return a
 * generic binding type, which is narrowed to this class on return.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityDailBinding extends ViewDataBinding {
    public final IconfontTextView addButton;
    public final IconfontTextView backspaceButton;
    public final TextView conversationTip;
    public final RecyclerView contactRecycler;
    public final NestedRecyclerView contactList;
    public final IconfontTextView hideButton;
    public final TextView nameText;
    public final TextView numberText;
    /**
     * This field is not final and the constructor does not set it, so it stays null until
     * setActivity runs; click handling reads it at the moment of the click.
     */
    public IxnelorDailActivity mActivity;
    public final IconfontTextView dialButton;
    public final IconfontTextView clearButton;
    public final LinearLayout keyboardLayout;
    public final LinearLayout showLayout;
    public final Toolbar toolbar;
    /**
     * Arguments arrive in the order the subclass takes them from its bindings array, which is not
     * the field order; the text view passed as editNumberText is stored as numberText.
     */
    public ActivityDailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView conversationTip, NestedRecyclerView contactList, IconfontTextView addButton, IconfontTextView dialButton, IconfontTextView backspaceButton, TextView editNumberText, IconfontTextView clearButton, LinearLayout keyboardLayout, TextView nameText, RecyclerView contactRecycler, View keyboardShowDivider, IconfontTextView hideButton, LinearLayout showLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conversationTip = conversationTip;
        this.contactList = contactList;
        this.addButton = addButton;
        this.dialButton = dialButton;
        this.backspaceButton = backspaceButton;
        this.numberText = editNumberText;
        this.clearButton = clearButton;
        this.keyboardLayout = keyboardLayout;
        this.nameText = nameText;
        this.contactRecycler = contactRecycler;
        this.hideButton = hideButton;
        this.showLayout = showLayout;
        this.toolbar = toolbar;
    }

    /**
     * Same as the four-argument form, using the process-wide default binding component.
     */
    public static ActivityDailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the dial layout under root, attaching it only when attachToRoot is true, and
        // returns the binding the library created for that layout.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_dail, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the layout is inflated detached and its root layout parameters are
     * not resolved against a parent.
     */
    public static ActivityDailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDailBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_dail, null, false, component);
    }

    /**
     * The view is expected to be the root of the ixnelor_activity_dail layout.
     */
    public static ActivityDailBinding bind(View view) {
        // Wraps a view that has already been inflated instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDailBinding bind(View view, Object component) {
        // The layout resource id tells the library which binding class to build for the view.
        return ViewDataBinding.bind(component, view, LayoutRes.ixnelor_activity_dail);
    }

    /**
     * Abstract; the concrete binding stores the activity and schedules a rebind.
     */
    public abstract void setActivity(IxnelorDailActivity activity);

}
