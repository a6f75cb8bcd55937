// Stand-in for the hresource SDK's builder base of scene reports: the app's package and the scene id.
package com.taobao.android.hresource.model;

import android.content.Context;

public abstract class SceneContextBuilder<T> {
    protected String pkg;
    protected int sceneId;

    public SceneContextBuilder(Context context) {
        this.pkg = context.getPackageName();
    }

    public abstract T build();
}
