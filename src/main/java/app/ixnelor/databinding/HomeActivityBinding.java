package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;
import androidx.databinding.DataBindingUtil;

/**
 * Binding for the ixnelor_activity_home layout.
 */
abstract public class HomeActivityBinding extends ViewDataBinding {

    /**
     *
     * @param bindingComponent The binding component responsible for the binding of this view.
     * @param root The view tree to bind.
     * @param localFieldCount The number of local fields of this binding instance.
     */
    // toolbar is accepted but not kept in a field.
    public HomeActivityBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.FrameLayout toolbar
            , android.widget.RelativeLayout rootLayout
            , android.widget.LinearLayout indicator0
            , android.widget.LinearLayout indicator1
            , android.widget.LinearLayout indicator2
            , android.widget.LinearLayout indicatorLayout
            , android.widget.TextView indicatorText0
            , android.widget.TextView indicatorText1
            , android.widget.TextView indicatorText2
            , android.view.View indicatorTriangle
            , androidx.viewpager.widget.ViewPager homePager
            , com.syrelia.mytel.widget.IconfontTextView settingButton
    ) {
        // Each field is final and set exactly once here. A view passed as null stays null for the
        // life of the binding.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.indicator0Layout = indicator0;
        this.indicator1Layout = indicator1;
        this.indicator2Layout = indicator2;
        this.indicatorLayout = indicatorLayout;
        this.indicatorText0 = indicatorText0;
        this.indicatorText1 = indicatorText1;
        this.indicatorText2 = indicatorText2;
        this.indicatorTriangle = indicatorTriangle;
        this.homePager = homePager;
        this.settingButton = settingButton;
    }

    /**
     * Field names differ from parameter names (indicator0 becomes indicator0Layout). Anything
     * matching by name has to use the field names.
     */
    public final android.widget.RelativeLayout rootLayout;

    public final android.widget.LinearLayout indicator0Layout;

    public final android.widget.LinearLayout indicator1Layout;

    public final android.widget.LinearLayout indicator2Layout;

    public final android.widget.LinearLayout indicatorLayout;

    public final android.widget.TextView indicatorText0;

    public final android.widget.TextView indicatorText1;

    public final android.widget.TextView indicatorText2;

    public final android.view.View indicatorTriangle;

    public final androidx.viewpager.widget.ViewPager homePager;

    public final com.syrelia.mytel.widget.IconfontTextView settingButton;

    /**
     * This overload and the one below both end in the deprecated forms, so every path inflates the
     * same ixnelor_activity_home resource.
     */
    public static HomeActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives an Object instance parameter for bindingComponent,
     * which is deprecated and should not be used for new code.
     */
    @Deprecated
    public static HomeActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                              Object bindingComponent) {
        // The cast succeeds only when the resource yields this binding type. A different layout id
        // here would throw ClassCastException.
        return (HomeActivityBinding)inflateInternal(inflater, LayoutRes.ixnelor_activity_home, root, attachToRoot, bindingComponent);
    }
    /**
     * This method receives an Object instance parameter for bindingComponent,
     * which is deprecated and should not be used for new code.
     */
    @Deprecated
    public static HomeActivityBinding inflate(LayoutInflater inflater,
                                              Object bindingComponent) {
        // A null parent with attachToRoot false leaves the inflated view without a parent. The
        // caller must add it to a container.
        return (HomeActivityBinding)inflateInternal(inflater, LayoutRes.ixnelor_activity_home, null, false, bindingComponent);
    }

    public static HomeActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root must already be inflated from ixnelor_activity_home. The layout id is passed so that a
     * view from another layout is not bound as this type.
     */
    public static HomeActivityBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives an Object instance parameter for bindingComponent,
     * which is deprecated and should not be used for new code.
     */
    @Deprecated
    public static HomeActivityBinding bind(View root, Object bindingComponent) {
        return (HomeActivityBinding)bind(bindingComponent, root, LayoutRes.ixnelor_activity_home);
    }

}
