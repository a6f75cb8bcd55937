/*
 * Gives typed access to the four views of the ixnelor_activity_doublecard_help layout: a toolbar,
 * a content text and two button texts. Every static bind and inflate method ends in one of the two
 * deprecated overloads. Those overloads call ViewDataBinding with this layout's resource id and
 * cast the result. The non-deprecated overloads only supply DataBindingUtil's default component.
 * The fields are final and set once in the constructor, so a binding keeps pointing at the views
 * of the one tree it was built for.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;

/**
 * View holder for the ixnelor_activity_doublecard_help layout. The views are looked up by the
 * subclass and passed in once.
 */
public abstract class ActivityDoublecardHelpBinding extends ViewDataBinding {
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView noButton;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The views arrive already looked up and are stored as given. _localFieldCount is passed to
     * ViewDataBinding, which sizes its tracking of observable fields by it.
     */
    public ActivityDoublecardHelpBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView confirmButton, TextView contentText, TextView noButton, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.contentText = contentText;
        this.noButton = noButton;
        this.toolbar = toolbar;
    }
    @NonNull
    public static ActivityDoublecardHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDoublecardHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDoublecardHelpBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDoublecardHelpBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of ixnelor_activity_doublecard_help, otherwise the result is not
        // of this type.
        return (ActivityDoublecardHelpBinding)ViewDataBinding.bind(component, view, LayoutRes.ixnelor_activity_doublecard_help);
    }

    @Deprecated
    @NonNull
    public static ActivityDoublecardHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToParent false returns the root detached and without parent
        // layout params, so the caller must add it to a view hierarchy itself.
        return inflate(inflater, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDoublecardHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ActivityDoublecardHelpBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_doublecard_help, parent, attachToParent, component);
    }

}
