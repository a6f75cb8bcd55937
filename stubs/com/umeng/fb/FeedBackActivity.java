// Stands for the Umeng feedback SDK's conversation screen (no feedback service here).
package com.umeng.fb;

import android.app.Activity;

public class FeedBackActivity extends Activity {
}
