// Stands for the TBS statistics SDK's page-tracing support Fragment base (page reports go nowhere here).
package com.taobao.statistic.easytrace;

import android.support.v4.app.Fragment;

public class EasyTraceFragmentV4 extends Fragment {
}
