// Stands for the uploader SDK's global settings: context, app keys by environment, dependency.
package com.uploader.export;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UploaderGlobal {
    private static Context context;
    private static final Map<Integer, String> elements = new HashMap<Integer, String>();
    private static IUploaderDependency dependency;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void putElement(int environment, String appKey) {
        elements.put(environment, appKey);
    }

    public static void putDependency(IUploaderDependency dep) {
        dependency = dep;
    }
}
