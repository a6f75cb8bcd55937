/*
 * Gives typed access to the views of the ixnelor_activity_experience screen: a toolbar, two
 * layouts and two switches for the lock-screen and incoming-call options. Each static factory ends
 * in one of the two deprecated overloads, which resolve the layout resource through
 * ViewDataBinding and cast the result. The shorter overloads only add DataBindingUtil's default
 * component. The subclass passes the views into the constructor once, and they are held in final
 * fields.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;

public abstract class ActivityExperienceBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final LinearLayout doubleCardLayout;
    @NonNull
    public final SwitchCompat incomingCallSwitch;
    @NonNull
    public final SwitchCompat lockScreenSwitch;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Keeps the view references exactly as the subclass looked them up. _localFieldCount goes to
     * ViewDataBinding to size its tracking of observable fields, and the subclass passes zero.
     */
    public ActivityExperienceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout containerLayout, LinearLayout doubleCardLayout, SwitchCompat incomingCallSwitch
        , SwitchCompat lockScreenSwitch, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.doubleCardLayout = doubleCardLayout;
        this.incomingCallSwitch = incomingCallSwitch;
        this.lockScreenSwitch = lockScreenSwitch;
        this.toolbar = toolbar;
    }
    @NonNull
    public static ActivityExperienceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExperienceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExperienceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityExperienceBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of ixnelor_activity_experience, otherwise the cast to this type
        // does not hold.
        return (ActivityExperienceBinding)ViewDataBinding.bind(component, view, LayoutRes.ixnelor_activity_experience);
    }

    @Deprecated
    @NonNull
    public static ActivityExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToParent false, the root comes back unattached, so no
        // parent layout params are applied and the caller must add the view.
        return inflate(inflater, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ActivityExperienceBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_experience, parent, attachToParent, component);
    }

}
