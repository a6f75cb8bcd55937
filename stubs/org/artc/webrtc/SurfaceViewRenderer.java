// Stand-in for the WebRTC fork's video renderer view: a plain SurfaceView (no video here).
package org.artc.webrtc;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void release() {
    }
}
