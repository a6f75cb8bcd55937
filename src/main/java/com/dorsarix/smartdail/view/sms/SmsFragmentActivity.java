/*
 * Hosts SmsFragment in the content frame, placing a new one on creation and on every new intent.
 */
package com.dorsarix.smartdail.view.sms;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;

public class SmsFragmentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content_frame);
		createFragment();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first, because SmsFragment reads its number and thread from
		// getActivity().getIntent().
		setIntent(intent);
		createFragment();
	}

	private void createFragment() {
		Fragment fragment = new SmsFragment();

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
	}
}
