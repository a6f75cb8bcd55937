// Stands for WindVane's hybrid activity base: a WVViewController for the URL (and POST data)
// of the intent's "URL" and "DATA" extras.
package android.taobao.windvane.activity;

import android.app.Activity;
import android.os.Bundle;

public class BaseHybridActivity extends Activity {
    protected WVViewController mViewController;
    protected String url;
    protected byte[] postData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("URL");
        postData = getIntent().getByteArrayExtra("DATA");
        mViewController = new WVViewController(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
