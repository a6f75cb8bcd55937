/*
 * Runs a subclass's background work with an optional waiting dialog. show waits, opens the dialog
 * with the first string from initialContent, then calls start, which runs handleData on
 * DailApplication's executor. When handleData finishes or throws, a DISMISS message on the main
 * looper closes the dialog and then calls updateUI on the main thread.
 */
package com.dorsarix.smartdail.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;

public abstract class ProgressDialogHandle {

	private Activity activity;
	private AliDialog mWaitingDialog;

	public abstract String[] initialContent();

	public abstract void handleData();

	public abstract void updateUI();

	public ProgressDialogHandle(Activity activity) {
		this.activity = activity;
	}

	private static final int UPDATE = 1;
	private static final int DISMISS = 2;
	Handler messageHandler = new Handler(DailApplication.mContext.getMainLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DISMISS:
				try {
					dismiss();
					updateUI();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
		};
	};
	
	public void show(final int seconds) {
		// The argument is used as a postDelayed delay, so it counts milliseconds. A negative value
		// shows no dialog but still starts the work at once.
		int showDelay = seconds;
		if(showDelay < 0) {
			showDelay = 0;
		}
		new Handler(DailApplication.mContext.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (seconds > -1) {
					if (activity != null && !activity.isFinishing()) {
						String[] msg = initialContent();
						// The default waiting text is used only when initialContent returns
						// null or an empty array.
						String text;
						if (null == msg || msg.length == 0) {
							text = activity.getString(R.string.waiting_hint);
						} else {
							text = msg[0];
						}
						mWaitingDialog = CreateDialog.waitingDialog(activity,
								text);
					}
				}
				start(0);	
			}
		}, showDelay);
	}

	public void start(long delayTime) {
		new Handler(DailApplication.mContext.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				// The Thread object only serves as a Runnable; its run executes on an executor
				// thread.
				DailApplication.executorService.submit(new Thread() {
					public void run() {
						try {
							handleData();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The literal 2 is DISMISS. It is sent from finally, so the dialog
							// closes and updateUI runs even when handleData throws.
							Message msg = Message.obtain(messageHandler, 2);
							msg.sendToTarget();
						}
					}
				});
			}
		}, delayTime);
	}

	public void dismiss() {

		if (mWaitingDialog != null && mWaitingDialog.isShowing())
			mWaitingDialog.dismiss();
	}
}
