/*
 * Declares the typed data-binding class for the advertise layout, which holds one text view and
 * one image view from that layout. The static factories either inflate the layout through
 * `ViewDataBinding.inflateInternal` or attach to an already inflated view through
 * `ViewDataBinding.bind`, always with the `activity_advertise` layout id. Overloads without a
 * component argument delegate to the deprecated ones, passing
 * `DataBindingUtil.getDefaultComponent()`.
 */
package e.e.a.c.advertise;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.res.strings.LayoutIds;

public abstract class AdvertiseBinding extends ViewDataBinding {

    public final TextView advertiseButton;

    public final ImageView advertiseImage;

    /**
     * The two view arguments are stored as final fields, so subclasses must resolve both views
     * before calling this constructor.
     */
    public AdvertiseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView advertiseButton, ImageView advertiseImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.advertiseButton = advertiseButton;
        this.advertiseImage = advertiseImage;
    }

    public static AdvertiseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdvertiseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the data-binding runtime maps `activity_advertise` to a subclass
        // of this type.
        return (AdvertiseBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_advertise, root, attachToRoot, component);
    }

    public static AdvertiseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdvertiseBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and no attaching, so the caller must add the returned root view
        // to a hierarchy itself.
        return (AdvertiseBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_advertise, null, false, component);
    }

    public static AdvertiseBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdvertiseBinding bind(View view, Object component) {
        // Binds to a view that is already inflated rather than inflating a new one; the view must
        // come from the `activity_advertise` layout for the cast to hold.
        return (AdvertiseBinding) ViewDataBinding.bind(component, view, LayoutIds.activity_advertise);
    }
}
