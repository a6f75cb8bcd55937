/*
 * Counts call time in whole seconds on its own HandlerThread and starts ticking as soon as the
 * object is built. Each MESSAGE_WORK reports the elapsed milliseconds and schedules the next tick.
 * MESSAGE_QUIT calls onQuit, drops the listener and stops the thread.
 */
package com.belrezo.jalrezo.sdk.managers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class ConversationTimer {
    public static final int MESSAGE_WORK = 1;
    public static final int MESSAGE_QUIT = 2;
    public long elapsedTime = 0;
    public TimerListener listener;
    public Handler handler;
    public HandlerThread timerThread;

    public interface TimerListener {
        void onTimeUpdate(long elapsedTime);
        void onQuit();
    }

    public ConversationTimer(TimerListener listener) {
        this.listener = listener;
        timerThread  =  new  HandlerThread(ConversationTimer.class.getName());
        timerThread.start();
        handler = new TickHandler(timerThread.getLooper());
        handler.sendEmptyMessage(MESSAGE_WORK);
    }

    public class TickHandler extends Handler {
        public TickHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WORK:
                    // Reports 0, 1000, 2000 and so on; once the listener is null no new tick is
                    // scheduled and the loop ends.
                    if (listener != null) {
                        listener.onTimeUpdate(elapsedTime);
                        elapsedTime += 1 * 1000; //1s
                        sendEmptyMessageDelayed(MESSAGE_WORK, 1 * 1000);
                    }
                    break;

                case MESSAGE_QUIT:
                    if (listener != null) {
                        listener.onQuit();
                    }
                    // Clearing the listener and pending messages stops the tick loop even if a
                    // MESSAGE_WORK was already queued.
                    listener = null;
                    removeCallbacksAndMessages(null); //从消息队列中移除回调和消息。
                    handler.sendMessageAtFrontOfQueue(handler.obtainMessage(MESSAGE_QUIT)); //将消息置于队列头部。
                    // Looper quit discards any messages still queued, so the thread ends without
                    // handling more.
                    timerThread.quit();
                    break;
            }
        }
    }
}
