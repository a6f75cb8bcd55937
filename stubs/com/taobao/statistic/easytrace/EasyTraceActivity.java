// Stands for the TBS statistics SDK's page-tracing Activity base (page reports go nowhere here).
package com.taobao.statistic.easytrace;

import android.app.Activity;

public class EasyTraceActivity extends Activity {
}
