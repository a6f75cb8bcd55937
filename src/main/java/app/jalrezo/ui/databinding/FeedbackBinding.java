/*
 * Declares the view fields of the feedback layout and two variables, a dialog fragment and a
 * FeedbackPresenter, whose setters a concrete subclass implements. The static inflate overloads
 * build the tree from LayoutIds.fragment_feedback, and the bind overloads wrap an existing tree.
 * Both resolve the concrete class through ViewDataBinding. Callers create the binding, then supply
 * the fragment and presenter through the abstract setters.
 */
package app.jalrezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belrezo.jalrezo.sdk.presenters.FeedbackPresenter;

import app.bridge.binding.LayoutIds;
import androidx.databinding.DataBindingUtil;

public abstract class FeedbackBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.RadioButton mRadioOne;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mBackIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton mSubmitButton;
    @NonNull
    public final android.widget.RadioButton mRadioTwo;
    @NonNull
    public final android.widget.RadioButton mRadioThree;
    @NonNull
    public final android.widget.CheckBox mCheckOne;
    @NonNull
    public final android.widget.CheckBox mCheckTwo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mHintText;
    /**
     * A ConstraintLayout Group applies visibility and elevation changes to all views it references
     * at once.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group mGroup;
    // variables
    @Nullable
    public com.syrelia.jalrezo.ui.fragments.FeedbackDialogFragment mFragment;
    /**
     * Both variables start null, so any subclass code that reads them must allow for that.
     */
    @Nullable
    public FeedbackPresenter mPresenter;

    /**
     * Parameters follow the layout order. Only the first nine views are stored; the three extra
     * icons, the extra text and the bottom spacing view are accepted but not kept.
     */
    public FeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RadioButton radioOne
        , androidx.appcompat.widget.AppCompatImageView backIcon
        , androidx.appcompat.widget.AppCompatButton submitButton
        , android.widget.RadioButton radioTwo
        , android.widget.RadioButton radioThree
        , android.widget.CheckBox checkOne
        , android.widget.CheckBox checkTwo
        , androidx.appcompat.widget.AppCompatTextView hintText
        , androidx.constraintlayout.widget.Group group
        , androidx.appcompat.widget.AppCompatImageView extraIconOne
        , androidx.appcompat.widget.AppCompatImageView extraIconTwo
        , androidx.appcompat.widget.AppCompatImageView extraIconThree
        , androidx.appcompat.widget.AppCompatTextView extraText
        , android.view.View extraViewSpacingBottomView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRadioOne = radioOne;
        this.mBackIcon = backIcon;
        this.mSubmitButton = submitButton;
        this.mRadioTwo = radioTwo;
        this.mRadioThree = radioThree;
        this.mCheckOne = checkOne;
        this.mCheckTwo = checkTwo;
        this.mHintText = hintText;
        this.mGroup = group;
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. root only supplies layout parameters unless attachToRoot is
        // true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_feedback,
                root, attachToRoot, component);
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must place getRoot() in a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_feedback,
                null, false, component);
    }

    /**
     * The view must be the root of a tree inflated from the feedback layout.
     */
    public static FeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FeedbackBinding bind(@NonNull View view, @Nullable Object component) {
        return (FeedbackBinding)ViewDataBinding.bind(component, view, LayoutIds.fragment_feedback);
    }

    /**
     * Implementations store the fragment and request a rebind; null is accepted.
     */
    public abstract void setFragment(@Nullable com.syrelia.jalrezo.ui.fragments.FeedbackDialogFragment fragment);

    /**
     * Implementations store the presenter and request a rebind; null is accepted.
     */
    public abstract void setPresenter(@Nullable FeedbackPresenter presenter);
}
