package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;
import androidx.databinding.DataBindingUtil;

/**
 * Binding for the ixnelor_layout_home_page layout.
 */
abstract public class HomePageLayoutBinding extends ViewDataBinding {

    /**
     *
     * @param bindingComponent The binding component responsible for the binding of this view.
     * @param root The view tree to bind.
     * @param localFieldCount The number of local fields of this binding instance.
     */
    public HomePageLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , com.syrelia.mytel.widget.Banner banner
            , android.widget.TextView buyButton
            , android.widget.FrameLayout contactButton
            , android.widget.FrameLayout conversationButton
            , android.widget.FrameLayout dailButton
            , android.widget.GridView grid
            , android.widget.LinearLayout infoLayout
            , android.widget.LinearLayout initLayout
            , android.widget.TextView invalidText
            , android.widget.TextView locationText
            , android.view.View messageTip
            , android.widget.TextView numberText
            , android.widget.LinearLayout rootLayout
            , android.widget.LinearLayout xiaomiEntry
    ) {
        // Every field is final and assigned once here, in parameter order. Parameters are
        // alphabetical, not in on-screen order.
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.buyButton = buyButton;
        this.contactButton = contactButton;
        this.conversationButton = conversationButton;
        // dailButton keeps its spelling here and in the subclass.
        this.dailButton = dailButton;
        this.grid = grid;
        this.infoLayout = infoLayout;
        this.initLayout = initLayout;
        this.invalidText = invalidText;
        this.locationText = locationText;
        this.messageTip = messageTip;
        this.numberText = numberText;
        this.rootLayout = rootLayout;
        this.xiaomiEntry = xiaomiEntry;
    }

    public final com.syrelia.mytel.widget.Banner banner;

    public final android.widget.TextView buyButton;

    public final android.widget.FrameLayout contactButton;

    public final android.widget.FrameLayout conversationButton;

    public final android.widget.FrameLayout dailButton;

    public final android.widget.GridView grid;

    public final android.widget.LinearLayout infoLayout;

    public final android.widget.LinearLayout initLayout;

    public final android.widget.TextView invalidText;

    public final android.widget.TextView locationText;

    public final android.view.View messageTip;

    public final android.widget.TextView numberText;

    /**
     * This is the inner LinearLayout at index 1, not the outer root. The subclass keeps the outer
     * FrameLayout separately as rootLayout4.
     */
    public final android.widget.LinearLayout rootLayout;

    public final android.widget.LinearLayout xiaomiEntry;

    /**
     * Delegates with the default component. The deprecated overloads below do the actual inflation
     * of ixnelor_layout_home_page.
     */
    public static HomePageLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives an Object instance parameter for bindingComponent,
     * which is deprecated and should not be used for new code.
     */
    @Deprecated
    public static HomePageLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                              Object bindingComponent) {
        // The cast holds only when the resource maps to this type. Another layout id would throw
        // ClassCastException.
        return (HomePageLayoutBinding)inflateInternal(inflater, LayoutRes.ixnelor_layout_home_page, root, attachToRoot, bindingComponent);
    }
    /**
     * This method receives an Object instance parameter for bindingComponent,
     * which is deprecated and should not be used for new code.
     */
    @Deprecated
    public static HomePageLayoutBinding inflate(LayoutInflater inflater,
                                              Object bindingComponent) {
        // The inflated view gets no parent, because the parent is null and attachToRoot is false.
        return (HomePageLayoutBinding)inflateInternal(inflater, LayoutRes.ixnelor_layout_home_page, null, false, bindingComponent);
    }

    public static HomePageLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root must be a view inflated from ixnelor_layout_home_page.
     */
    public static HomePageLayoutBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives an Object instance parameter for bindingComponent,
     * which is deprecated and should not be used for new code.
     */
    @Deprecated
    public static HomePageLayoutBinding bind(View root, Object bindingComponent) {
        return (HomePageLayoutBinding)bind(bindingComponent, root, LayoutRes.ixnelor_layout_home_page);
    }

}
