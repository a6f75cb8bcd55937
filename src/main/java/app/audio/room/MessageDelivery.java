/*
 * Tracks PendingMessage entries and expires them on a timer: the Handler callback scans the list,
 * removes code-1002 entries at least three seconds old, and reschedules itself every second while
 * younger ones remain. findPending looks an entry up by its timestamp.
 */
package app.audio.room;

import android.os.Handler;
import android.os.Message;

import com.dorsarix.rtc.Business;
import com.dorsarix.rtc.ErrorCode;
import com.dorsarix.tools.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageDelivery {

    public Business.SignalSender business;
    public final List<PendingMessage> pending = new ArrayList<PendingMessage>();
    public Handler handler;

    public MessageDelivery(Business.SignalSender s) {
        this.business = s;
        // Built without a Looper argument, so it binds to the constructing thread's Looper and the
        // scan runs there.
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
               Logger.v("CustomMessageDelivery", "scanDeliveringMessage");
               // Clears any queued scan so at most one stays scheduled.
               handler.removeMessages(1234);
               boolean hasNext = false;
               for (Iterator<PendingMessage> itr=pending.iterator(); itr.hasNext();) {
                   PendingMessage pm = itr.next();
                    if (pm == null || pm.code != 1002) {
                        continue;
                    }
                   // Example: an entry stamped 3500 ms ago is removed; one stamped 1200 ms ago
                   // sets hasNext and is checked again one second later.
                   if (System.currentTimeMillis() - pm.time >= 3*1000) {
                       itr.remove();
                       int code = ErrorCode.ERROR_DELIVERY_FAIL.code;
                   } else {
                       hasNext = true;
                   }
               }
               if (hasNext) {
                   handler.sendEmptyMessageDelayed(1234, 1000);
               }
               return true;
            }
        });
    }

    public final PendingMessage findPending(long time) {
        // Non-positive times never match; with duplicate times the first entry in list order wins.
        if (time <= 0) {
            return null;
        }
        for (PendingMessage pending : pending) {
            if (pending == null) {
                continue;
            }
            if (pending.time == time) {
                return pending;
            }
        }
        return null;
    }
}
