/*
 * Touch listener that consumes every touch event, so the view it is attached to never reacts to
 * touches.
 */
package app.message.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.syrelia.ixnelor.ui.message.IxnelorMessageActivity;

public class NoTouchListener implements View.OnTouchListener {

    public NoTouchListener(IxnelorMessageActivity activity) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 阻止点击事件传递
        return true;
    }
}
