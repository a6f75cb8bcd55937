/*
 * Binds the feedback layout to a FeedbackDialogFragment and a FeedbackPresenter, and routes three
 * clicks to them. The constructor maps the inflated views into an array and hands them to the base
 * class. It then creates three click listeners whose ids select a case in
 * _internalCallbackOnClick, and calls invalidateAll so the first executeBindings attaches them.
 * Setting the fragment or presenter only stores it and marks it dirty. The click cases read
 * mFragment and mPresenter when the click happens, so a value set later still takes effect, and a
 * null one makes that click do nothing.
 */
package app.jalrezo.ui.databinding;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alibaba.fastjson.JSON;
import com.belrezo.jalrezo.sdk.base.Scheduler;
import com.belrezo.jalrezo.sdk.presenters.FeedbackPresenter;
import com.syrelia.jalrezo.ui.fragments.FeedbackDialogFragment;
import com.syrelia.ixnelor.jalrezo.ui.generated.callback.OnClickListener;
import app.presenter.PendingWork;
import app.jalrezo.ui.BR;
import app.bridge.binding.ViewIds;
import app.jalrezo.work.FeedbackCloseWork;

public class FeedbackFragmentBindingImpl extends app.jalrezo.ui.databinding.FeedbackBinding implements OnClickListener.Listener {

	/**
	 * Maps layout ids of views found by id to their slots in the bindings array. Slots 0 to 3 are
	 * filled by mapBindings from the root and the layout's binding tags, and slots 4 to 14 from
	 * this table, which is why the constructor passes a size of 15.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(ViewIds.tv_title, 4);
		sViewsWithIds.put(ViewIds.v_line, 5);
		sViewsWithIds.put(ViewIds.ic_good, 6);
		sViewsWithIds.put(ViewIds.btn_good, 7);
		sViewsWithIds.put(ViewIds.ic_normal, 8);
		sViewsWithIds.put(ViewIds.btn_normal, 9);
		sViewsWithIds.put(ViewIds.ic_bad, 10);
		sViewsWithIds.put(ViewIds.btn_bad, 11);
		sViewsWithIds.put(ViewIds.btn_reason1, 12);
		sViewsWithIds.put(ViewIds.btn_reason2, 13);
		sViewsWithIds.put(ViewIds.group_reason, 14);
	}

	// views
	@NonNull
	public final ConstraintLayout mRootLayout;

	// dirty flags, all set until the first rebind
	public long mDirtyFlags = 0xffffffffffffffffL;
	// click listeners
	public final android.view.View.OnClickListener mSubmitListener;
	public final android.view.View.OnClickListener mBadReasonListener;
	public final android.view.View.OnClickListener mSkipListener;

	public FeedbackFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
	}

	private FeedbackFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0 // localFieldCount
				, (android.widget.RadioButton) bindings[11] // btnBad
				, (androidx.appcompat.widget.AppCompatImageView) bindings[1]
				, (androidx.appcompat.widget.AppCompatButton) bindings[3]
				, (android.widget.RadioButton) bindings[7] // btnGood
				, (android.widget.RadioButton) bindings[9] // btnNormal
				, (android.widget.CheckBox) bindings[12] // btnReason1
				, (android.widget.CheckBox) bindings[13] // btnReason2
				, (androidx.appcompat.widget.AppCompatTextView) bindings[2]
				, (androidx.constraintlayout.widget.Group) bindings[14] // groupReason
				, (androidx.appcompat.widget.AppCompatImageView) bindings[10] // icBad
				, (androidx.appcompat.widget.AppCompatImageView) bindings[6] // icGood
				, (androidx.appcompat.widget.AppCompatImageView) bindings[8] // icNormal
				, (androidx.appcompat.widget.AppCompatTextView) bindings[4] // tvTitle
				, (android.view.View) bindings[5] // vLine
		);
		// Clears the binding markers that mapBindings used to locate these tagged views, so their
		// tags no longer hold those markers.
		this.mBackIcon.setTag(null);
		this.mSubmitButton.setTag(null);
		this.mHintText.setTag(null);
		this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.mRootLayout.setTag(null);
		// Stores this binding on the root view under the data binding library's tag id, so the
		// library can find the binding again from that view.
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// listeners
		mSubmitListener = new OnClickListener(this, 1);
		// Ids 1, 2 and 3 match the cases in _internalCallbackOnClick; executeBindings decides
		// which view each listener is attached to.
		mBadReasonListener = new OnClickListener(this, 2);
		mSkipListener = new OnClickListener(this, 3);
		// Replaces the all-ones initial flags with only the listener flag and schedules the first
		// rebind.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Only 0x4 is set because it is the single bit executeBindings tests. Bits 0x1 and 0x2
			// mark the fragment and presenter, which no view displays.
			mDirtyFlags = 0x4L;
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
	public void setFragment(@Nullable FeedbackDialogFragment Fragment) {
		this.mFragment = Fragment;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		// Observers of this binding see the fragment change under the BR.dialog id.
		notifyPropertyChanged(BR.dialog);
		super.requestRebind();
	}

	@Override
	public void setPresenter(@Nullable FeedbackPresenter Presenter) {
		this.mPresenter = Presenter;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.presenter);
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
		// Listeners are attached only after invalidateAll. A rebind caused by a setter alone
		// (flags 0x1 or 0x2) changes no view. The back icon gets callback 1, the submit button
		// callback 3, and the hint text callback 2.
		if ((dirtyFlags & 0x4L) != 0) {
			this.mBackIcon.setOnClickListener(mSubmitListener);
			this.mSubmitButton.setOnClickListener(mSkipListener);
			this.mHintText.setOnClickListener(mBadReasonListener);
		}
	}

	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId, View instance) {
		switch (sourceId) {
			case 1: {
				// localize variables for thread safety
				// presenter
				FeedbackPresenter presenter = mPresenter;
				// presenter != null
				boolean presenterJavaLangObjectNull = false;

				presenterJavaLangObjectNull = (presenter) != (null);
				if (presenterJavaLangObjectNull) {
					// Callback 1 dismisses the feedback view and clears the chosen reasons, then
					// runs FeedbackCloseWork on a new Scheduler. The returned PendingWork is added
					// to presenter.tasks.workers, so the presenter keeps a reference to it.
					presenter.view.dismissFeedback();
					presenter.view.clearReasons();
					PendingWork work = Scheduler.create().submit(new FeedbackCloseWork(presenter));
					presenter.tasks.workers.add(work);
				}
				break;
			}
			case 2: {
				// localize variables for thread safety
				// dialog
				FeedbackDialogFragment dialog = mFragment;
				// dialog != null
				boolean dialogJavaLangObjectNull = false;

				dialogJavaLangObjectNull = (dialog) != (null);
				if (dialogJavaLangObjectNull) {
					// Callback 2 opens the bad-reason page. setPackage restricts the Intent to the
					// app's own package. The current score and the reasons, serialized to a JSON
					// string with fastjson, travel as extras. Request code 1 routes the result
					// back to this fragment's onActivityResult.
					Intent intent = new Intent();
					intent.setData(Uri.parse("https://feedback.example/app/customBadReason.html"));
					intent.setPackage(dialog.getContext().getPackageName());
					intent.putExtra(FeedbackDialogFragment.KEY_SCORE, dialog.score);
					intent.putExtra(FeedbackDialogFragment.KEY_REASONS, JSON.toJSONString(dialog.reasons));
					dialog.startActivityForResult(intent, 1);
				}
				break;
			}
			case 3: {
				// localize variables for thread safety
				// presenter
				FeedbackPresenter presenter = mPresenter;
				// presenter != null
				boolean presenterJavaLangObjectNull = false;

				presenterJavaLangObjectNull = (presenter) != (null);
				if (presenterJavaLangObjectNull) {
					// Callback 3 leaves submission to the presenter; nothing here dismisses the
					// dialog or clears reasons.
					presenter.submitFeedback();
				}
				break;
			}
		}
	}
	/* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
