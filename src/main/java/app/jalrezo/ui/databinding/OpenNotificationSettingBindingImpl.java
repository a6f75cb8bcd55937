/*
 * Binds a notification-permission dialog layout to an InfoDialogFragment and wires two clicks: one
 * opens the system notification settings for this app, the other closes the dialog. The
 * constructor takes the root, button and tip icon from binding-tag slots 0 to 2, and the other
 * views from sViewsWithIds slots 3 to 6. It creates both listeners and calls invalidateAll so the
 * first executeBindings attaches them. setDialog only stores the dialog and marks it dirty. Each
 * click reads mDialog at click time and does nothing while it is null.
 */
package app.jalrezo.ui.databinding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrelia.ixnelor.jalrezo.ui.generated.callback.OnClickListener;
import app.jalrezo.ui.decoration.InfoDialogFragment;
import app.jalrezo.ui.BR;
import app.bridge.binding.ViewIds;

public class OpenNotificationSettingBindingImpl extends app.jalrezo.ui.databinding.OpenNotificationSettingBinding implements OnClickListener.Listener {

	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(ViewIds.root_container, 3);
		sViewsWithIds.put(ViewIds.tv_title, 4);
		sViewsWithIds.put(ViewIds.tv_content, 5);
		sViewsWithIds.put(ViewIds.iv_notification_tip, 6);
	}

	// views
	@NonNull
	public final LinearLayout mContainer;
	@NonNull
	public final android.widget.Button mOpenSettingsButton;
	@NonNull
	public final android.widget.ImageView mTipIcon;

	// dirty flags, all set until the first rebind
	public long mDirtyFlags = 0xffffffffffffffffL;
	// click listeners
	public final android.view.View.OnClickListener mDismissListener;
	public final android.view.View.OnClickListener mOpenSettingsListener;

	public OpenNotificationSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
	}

	private OpenNotificationSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0 // localFieldCount
				, (android.widget.ImageView) bindings[6] // ivNotificationTip
				, (androidx.constraintlayout.widget.ConstraintLayout) bindings[3] // rootContainer
				, (android.widget.TextView) bindings[5] // tvContent
				, (android.widget.TextView) bindings[4] // tvTitle
		);
		this.mContainer = (android.widget.LinearLayout) bindings[0];
		this.mContainer.setTag(null);
		this.mOpenSettingsButton = (android.widget.Button) bindings[1];
		this.mOpenSettingsButton.setTag(null);
		this.mTipIcon = (android.widget.ImageView) bindings[2];
		this.mTipIcon.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// listeners
		mDismissListener = new OnClickListener(this, 2);
		// Id 1 opens settings and id 2 dismisses. These ids select the case in
		// _internalCallbackOnClick, not the order the fields are declared.
		mOpenSettingsListener = new OnClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Only the listener flag 0x2 is set. The dialog flag 0x1 never changes a view, because
			// executeBindings tests 0x2 alone.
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
	public void setDialog(@Nullable InfoDialogFragment Dialog) {
		this.mDialog = Dialog;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.dialog);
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
			this.mOpenSettingsButton.setOnClickListener(mOpenSettingsListener);
			this.mTipIcon.setOnClickListener(mDismissListener);
		}
	}

	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId, View instance) {
		switch (sourceId) {
			case 1: {
				// localize variables for thread safety
				// dialog
				InfoDialogFragment dialog = mDialog;
				// dialog != null
				boolean dialogJavaLangObjectNull = false;

				dialogJavaLangObjectNull = (dialog) != (null);
				if (dialogJavaLangObjectNull) {
					Context context = dialog.getContext();
					Intent intent = new Intent();
					// API 26 and up passes the package under the platform's extra key. API 21 to
					// 25 uses the app_package and app_uid extras. Anything older opens the app
					// details page addressed by a package: URI. For example, on API 23 the middle
					// branch runs.
					int sdkInt = Build.VERSION.SDK_INT;
					// the notification settings screen takes different extras per platform version
					if (sdkInt >= 26) {
						intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
						intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
					} else if (sdkInt >= 21) {
						intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
						intent.putExtra("app_package", context.getPackageName());
						intent.putExtra("app_uid", context.getApplicationInfo().uid);
					} else {
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.addCategory("android.intent.category.DEFAULT");
						intent.setData(Uri.parse("package:" + context.getPackageName()));
					}
					// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context is
					// not an Activity. The dialog is dismissed only after the launch call returns.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					dialog.dismiss();
				}
				break;
			}
			case 2: {
				// localize variables for thread safety
				// dialog
				InfoDialogFragment dialog = mDialog;
				// dialog != null
				boolean dialogJavaLangObjectNull = false;

				dialogJavaLangObjectNull = (dialog) != (null);
				if (dialogJavaLangObjectNull) {
					// Callback 2, from the tip icon, closes the dialog without opening any
					// settings screen.
					dialog.dismiss();
				}
				break;
			}
		}
	}
	/* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}
