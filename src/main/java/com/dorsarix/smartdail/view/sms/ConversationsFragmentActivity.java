/*
 * Hosts a new ConversationsFragment in content_frame, created in onCreate and again in
 * onNewIntent. Each replace drops the previous fragment, and onNewIntent first stores the new
 * intent with setIntent so getIntent returns it.
 */
package com.dorsarix.smartdail.view.sms;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;

/*
 * @Description: 短信会话列表Activity
 */
public class ConversationsFragmentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        createFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        createFragment();
    }

    private void createFragment() {
        // 创建短信会话列表fragment
        Fragment fragment = new ConversationsFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }
}
