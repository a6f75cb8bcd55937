/*
 * Implements the redeem binding. The constructor maps the three layout views, creates a click
 * callback and marks everything dirty; the data binding runtime then calls executeBindings, which
 * installs the callback on the submit button. A click runs _internalCallbackOnClick, which checks
 * the typed code through the presenter's view. If the code passes, it shows loading and submits a
 * RedeemCodeWork whose PendingWork is kept in the presenter's task list. mDirtyFlags is shared
 * state guarded by synchronized(this): bit 0x2 means the listener must be set, and bit 0x1 means
 * the presenter changed.
 */
package app.jalrezo.ui.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.jalrezo.ui.BR;
import app.bridge.binding.ViewIds;
import com.belrezo.jalrezo.sdk.base.BaseView;
import com.belrezo.jalrezo.sdk.base.Scheduler;
import com.belrezo.jalrezo.sdk.presenters.RedeemPresenter;
import com.syrelia.ixnelor.jalrezo.ui.generated.callback.OnClickListener;
import app.jalrezo.work.RedeemCodeWork;
import app.presenter.PendingWork;
import androidx.databinding.library.R;

public class FragmentRedeemBindingImpl extends FragmentRedeemBinding implements OnClickListener.Listener {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the redeem field is listed by id, in slot 2. Slots 0 and 1, read in the constructor as
    // the root and the submit button, are not in this table.
    sViewsWithIds.put(ViewIds.et_redeem_number, 2);
  }

  @
  NonNull
  public final ConstraintLayout redeemRoot;

  public final
  View.OnClickListener mCallback;

  public long mDirtyFlags = -1L;

  public FragmentRedeemBindingImpl(
      DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  // the view bindings are mapped once and shared between super() and the root view
  private FragmentRedeemBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatButton) bindings[1], (AppCompatEditText) bindings[2]
         );
    this.submitButton.setTag(null);
    this.redeemRoot = (ConstraintLayout) bindings[0];
    this.redeemRoot.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Id 1 comes back as sourceId in _internalCallbackOnClick, which does not read it because this
    // layout has one clickable view.
    mCallback = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other variable id returns false, so the runtime knows this binding does not hold it. A
    // presenter value of another type fails the cast.
    if (BR.presenter == variableId) {
      setPresenter((RedeemPresenter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setPresenter(@Nullable RedeemPresenter Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a change that arrives during the pass
    // schedules another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only bit 0x2 leads to work. After construction the flags are 0x2 and the listener is set; a
    // later setPresenter leaves 0x1, which is just cleared, since clicks read mPresenter anyway.
    if ((dirtyFlags & 0x2L) != 0) {
      this.submitButton.setOnClickListener(mCallback);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    // presenter
    RedeemPresenter Presenter = mPresenter;
    // presenter != null
    boolean PresenterJavaLangObjectNull = false;

    PresenterJavaLangObjectNull = (Presenter) != (null);
    if (PresenterJavaLangObjectNull) {
      BaseView presenterView = Presenter.view;
      if (presenterView != null) {
        String redeemNumber = ((RedeemPresenter.RedeemView) presenterView).getRedeemNumber();
        boolean valid = true;
        // TextUtils.isEmpty covers both null and a zero-length code, so a blank field shows the
        // redeemIsNull message. A 5-character code reaches the length check instead and shows
        // invalidRedeemCode.
        if (TextUtils.isEmpty(redeemNumber)) {
          RedeemPresenter.RedeemView redeemView = Presenter.view;
          redeemView.showToast(redeemView.redeemIsNull());
          valid = false;
        } else if (redeemNumber.length() != 10) {
          // redeem codes are exactly 10 characters long
          RedeemPresenter.RedeemView redeemView = Presenter.view;
          redeemView.showToast(redeemView.invalidRedeemCode());
          valid = false;
        }
        if (valid) {
          Presenter.view.showLoading();
          // A new Scheduler submits the work, and the returned PendingWork goes into the
          // presenter's workers list.
          PendingWork work = Scheduler.create().submit(new RedeemCodeWork(Presenter, redeemNumber));
          Presenter.tasks.workers.add(work);
        }
      }
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the initial -1L, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning instead of OR-ing resets the flags to the listener bit alone, so the next
      // executeBindings reattaches the click callback.
      mDirtyFlags = 0x2;
    }
    super.requestRebind();
  }
}
