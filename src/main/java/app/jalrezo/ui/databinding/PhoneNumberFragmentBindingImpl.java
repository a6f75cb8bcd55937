/*
 * Binds the phone-number layout to a PhoneNumberPresenter and carries out both button actions
 * inline. The auth-code button (callback 1) checks the presenter's request state and a limit of 10
 * requests per number per day, then submits VerifyCodeRequestWork. The submit button (callback 2)
 * checks the phone number and code, then submits OpenAccountWork. Both read the inputs through the
 * presenter's view, run the work on a new Scheduler, and keep the returned PendingWork in
 * presenter.tasks.workers. setPresenter only stores the presenter and marks it dirty; clicks read
 * mPresenter at click time and do nothing while it is null.
 */
package app.jalrezo.ui.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrezo.jalrezo.sdk.base.Scheduler;
import com.belrezo.jalrezo.sdk.managers.AuthCodeManager;
import com.belrezo.jalrezo.sdk.presenters.PhoneNumberPresenter;
import com.syrelia.ixnelor.jalrezo.ui.generated.callback.OnClickListener;
import app.preference.TravelPreferences;
import app.presenter.PendingWork;
import app.jalrezo.ui.BR;
import app.bridge.binding.ViewIds;
import app.jalrezo.work.OpenAccountWork;
import app.jalrezo.work.VerifyCodeRequestWork;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PhoneNumberFragmentBindingImpl extends app.jalrezo.ui.databinding.PhoneNumberFragmentBinding implements OnClickListener.Listener {

	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(ViewIds.et_phone_number, 3);
		sViewsWithIds.put(ViewIds.et_auth_code, 4);
	}

	// views
	@NonNull
	public final ConstraintLayout mRootLayout;

	// dirty flags, all set until the first rebind
	public long mDirtyFlags = 0xffffffffffffffffL;
	// click listeners
	public final android.view.View.OnClickListener mSubmitListener;
	public final android.view.View.OnClickListener mAuthCodeListener;

	public PhoneNumberFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
	}

	private PhoneNumberFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0 // localFieldCount
				, (androidx.appcompat.widget.AppCompatButton) bindings[2]
				, (androidx.appcompat.widget.AppCompatButton) bindings[1]
				, (androidx.appcompat.widget.AppCompatEditText) bindings[4] // etAuthCode
				, (androidx.appcompat.widget.AppCompatEditText) bindings[3] // etPhoneNumber
		);
		this.mSubmitButton.setTag(null);
		this.mAuthCodeButton.setTag(null);
		this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.mRootLayout.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// listeners
		mSubmitListener = new OnClickListener(this, 2);
		// In executeBindings, callback 1 is attached to the auth-code button and callback 2 to the
		// submit button.
		mAuthCodeListener = new OnClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Sets only the listener flag 0x2. A presenter change (0x1) leaves the views
			// untouched, because the presenter is read at click time.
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
	public void setPresenter(@Nullable PhoneNumberPresenter Presenter) {
		this.mPresenter = Presenter;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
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
		if ((dirtyFlags & 0x2L) != 0) {
			this.mSubmitButton.setOnClickListener(mSubmitListener);
			this.mAuthCodeButton.setOnClickListener(mAuthCodeListener);
		}
	}

	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId, View instance) {
		switch (sourceId) {
			case 1: {
				// localize variables for thread safety
				// presenter
				PhoneNumberPresenter presenter = mPresenter;
				// presenter != null
				boolean presenterJavaLangObjectNull = false;

				presenterJavaLangObjectNull = (presenter) != (null);
				if (presenterJavaLangObjectNull) {
					String phoneNumber = ((PhoneNumberPresenter.PhoneNumberView) presenter.view).getPhoneNumber();
					// When refreshAuthCodeState returns false, no request is sent. The presenter
					// is put into the manager's listeners map under its key while holding the
					// manager's lock, and a toast is shown.
					if (!presenter.refreshAuthCodeState()) {
						AuthCodeManager authCodeManager = presenter.authCodeManager;
						String requestKey = presenter.buildAuthCodeKey();
						synchronized (authCodeManager) {
							authCodeManager.listeners.put(requestKey, presenter);
						}
						((PhoneNumberPresenter.PhoneNumberView) presenter.view)
								.showToast("\u8bf7\u6c42\u592a\u9891\u7e41\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
					} else {
						AuthCodeManager authCodeManager = presenter.authCodeManager;
						// The day key is the local date as eight digits (year, month, day) in the
						// device's default time zone, so request counts are grouped per local day.
						String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
						List<String> loadedDates = authCodeManager.sentNumbers;
						Map<String, Integer> requestCounts;
						// the cached counts are used only when they were loaded for today alone
						if (loadedDates != null && loadedDates.size() == 1 && authCodeManager.sentNumbers.contains(today)
								&& authCodeManager.sendCounts != null) {
							requestCounts = authCodeManager.sendCounts;
						} else {
							// Otherwise today's counts are loaded from TravelPreferences. A null
							// result is treated as zero requests below.
							requestCounts = TravelPreferences.getInstance().loadCodeMap(today);
						}
						// A number with no entry counts as 0. For example, a stored count of 9
						// passes the check below, while a count of 10 or more shows the limit
						// toast and sends nothing.
						int requestCount = requestCounts != null && requestCounts.containsKey(phoneNumber)
								? requestCounts.get(phoneNumber).intValue() : 0;
						if (requestCount >= 10) {
							((PhoneNumberPresenter.PhoneNumberView) presenter.view)
									.showToast("\u8be5\u624b\u673a\u53f7\u5df2\u7ecf\u8d85\u8fc7\u4e00\u5929\u6700\u591a\u8bf7\u6c4210\u6b21\u9a8c\u8bc1\u7801\u7684\u9650\u5236\u4e86");
						} else {
							String redeemCode = ((PhoneNumberPresenter.PhoneNumberView) presenter.view).getRedeemCode();
							// An empty phone number ends here with a toast. Otherwise the view is
							// told to disable the auth-code control before VerifyCodeRequestWork
							// is submitted with the number and redeem code.
							if (TextUtils.isEmpty(phoneNumber)) {
								((PhoneNumberPresenter.PhoneNumberView) presenter.view)
										.showToast("\u624b\u673a\u53f7\u4e0d\u5408\u6cd5");
							} else {
								((PhoneNumberPresenter.PhoneNumberView) presenter.view).enableAuthCode(false);
								PendingWork work = Scheduler.create().submit(new VerifyCodeRequestWork(presenter, phoneNumber, redeemCode));
								presenter.tasks.workers.add(work);
							}
						}
					}
				}
				break;
			}
			case 2: {
				// localize variables for thread safety
				// presenter
				PhoneNumberPresenter presenter = mPresenter;
				// presenter != null
				boolean presenterJavaLangObjectNull = false;

				presenterJavaLangObjectNull = (presenter) != (null);
				if (presenterJavaLangObjectNull) {
					String phoneNumber = ((PhoneNumberPresenter.PhoneNumberView) presenter.view).getPhoneNumber();
					String authCode = ((PhoneNumberPresenter.PhoneNumberView) presenter.view).getAuthCode();
					String redeemCode = ((PhoneNumberPresenter.PhoneNumberView) presenter.view).getRedeemCode();
					// Both the phone number and the auth code must be non-empty, but the redeem
					// code is passed to OpenAccountWork without a check. showLoading is called
					// before the work is submitted.
					if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(authCode)) {
						((PhoneNumberPresenter.PhoneNumberView) presenter.view).showLoading();
						PendingWork work = Scheduler.create().submit(new OpenAccountWork(presenter, redeemCode, phoneNumber, authCode));
						presenter.tasks.workers.add(work);
					} else {
						((PhoneNumberPresenter.PhoneNumberView) presenter.view)
								.showToast("\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u6216\u9a8c\u8bc1\u7801\u4e0d\u5408\u6cd5\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
					}
				}
				break;
			}
		}
	}
	/* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
