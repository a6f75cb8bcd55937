// Stands for the TBS statistics SDK's page-tracing FragmentActivity base (page reports go nowhere here).
package com.taobao.statistic.easytrace;

import android.support.v4.app.FragmentActivity;

public class EasyTraceFragmentActivity extends FragmentActivity {
}
