/*
 * Binds the introduce layout to an IntroduceFragment and sends one button's clicks through the
 * navigation graph. The constructor takes the root from slot 0, the button from slot 1 (its
 * binding tag) and the title from slot 2 (via sViewsWithIds). It then creates one click listener
 * and calls invalidateAll so the first executeBindings attaches it. setFragment only stores the
 * fragment and marks it dirty. The click reads mFragment when it happens, so a null fragment makes
 * the click do nothing.
 */
package app.jalrezo.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.Navigation;

import com.syrelia.jalrezo.ui.fragments.IntroduceFragment;
import com.syrelia.ixnelor.jalrezo.ui.generated.callback.OnClickListener;
import app.jalrezo.ui.BR;
import app.bridge.binding.ViewIds;

public class IntroduceFragmentBindingImpl extends app.jalrezo.ui.databinding.IntroduceFragmentBinding implements OnClickListener.Listener {

	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(ViewIds.tv_introduce_title, 2);
	}

	@NonNull
	public final RelativeLayout mRootLayout;

	// dirty flags, all set until the first rebind
	public long mDirtyFlags = 0xffffffffffffffffL;
	public final android.view.View.OnClickListener mNavigateListener;

	public IntroduceFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
	}

	private IntroduceFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0 // localFieldCount
				, (androidx.appcompat.widget.AppCompatButton) bindings[1]
				, (android.widget.TextView) bindings[2] // tvIntroduceTitle
		);
		this.mIntroduceButton.setTag(null);
		this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
		this.mRootLayout.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// listeners
		mNavigateListener = new OnClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x2 is the listener-binding flag. A fragment change sets 0x1 instead, which
			// executeBindings ignores because no view shows fragment data.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setFragment(@Nullable IntroduceFragment Fragment) {
		this.mFragment = Fragment;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.fragment);
		super.requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		if ((dirtyFlags & 0x2L) != 0) {
			this.mIntroduceButton.setOnClickListener(mNavigateListener);
		}
	}

	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId, View instance) {
		// localize variables for thread safety
		// fragment
		IntroduceFragment fragment = mFragment;
		// fragment != null
		boolean fragmentJavaLangObjectNull = false;

		fragmentJavaLangObjectNull = (fragment) != (null);
		if (fragmentJavaLangObjectNull) {
			// sourceId is not checked because only listener id 1 exists. The NavController is
			// looked up from the fragment's activity through the nav_host_fragment view, and the
			// action is navigated with a null Bundle, so the destination receives no arguments.
			Navigation.findNavController(fragment.getActivity(), ViewIds.nav_host_fragment).navigate(ViewIds.action_introduceFragment_to_redeemFragment, null);
		}
	}
	/* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
