/*
 * Runs per-phone-number countdowns on a dedicated handler thread and reports each tick to a
 * Listener registered under that number. A countdown is a chain of messages whose obj is the phone
 * number and whose arg1 is the milliseconds left. Each message schedules the next until time runs
 * out, then the number's listener and expiry entry are removed.
 */
package com.belrezo.jalrezo.sdk.managers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AuthCodeManager {
    public static final int MAX_COUNT_ONE_DAY = 10;

    public static volatile AuthCodeManager instance;
    public String currentNumber;
    public List<String> sentNumbers = null;
    public Map<String, Integer> sendCounts = null;
    public Handler handler;
    public Map<String, Listener> listeners = new HashMap<String, Listener>();
    public ConcurrentHashMap<String, Long> expireTimes = new ConcurrentHashMap<>(); //验证码

    public AuthCodeManager() {
        HandlerThread handlerThread = new HandlerThread("AuthCodeManagerThread");
        handlerThread.start();
        handler = new CountdownHandler(handlerThread.getLooper());
    }

    /**
     * Double-checked locking; the constructor starts the countdown thread once for the singleton.
     */
    public static AuthCodeManager getInstance() {
        if (instance == null) {
            synchronized (AuthCodeManager.class) {
                if (instance == null) {
                    instance = new AuthCodeManager();
                }
            }
        }
        return instance;
    }


    public interface Listener {
        void onTimeUpdate(int timeLeft);
        void onExpired();
    }

    public class CountdownHandler extends Handler {
        public CountdownHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Locks the manager so the listener lookup, removal and rescheduling do not interleave
            // with other code that locks it.
            synchronized (AuthCodeManager.this) {
                String phoneNumber = (String) msg.obj;
                // Looked up on every tick, so a listener registered or removed mid-countdown takes
                // effect from the next message.
                Listener listener = listeners.get(phoneNumber);
                int timeLeft = msg.arg1;
                if (timeLeft <= 0) {
                    if (listener != null) {
                        listener.onExpired();
                    }
                    expireTimes.remove(phoneNumber);
                    listeners.remove(phoneNumber);
                } else {
                    // Steps are 1000 ms with a shorter final step: arg1 2500 reports 2500, then
                    // 1500 a second later, then 500, then after 500 ms reaches 0 and expires.
                    int interval = 1000;
                    if (timeLeft < 1000) {
                        interval = timeLeft;
                    }
                    if (listener != null) {
                        listener.onTimeUpdate(timeLeft);
                    }
                    // 循环
                    Message nextMessage = handler.obtainMessage();
                    nextMessage.obj = phoneNumber;
                    nextMessage.arg1 = msg.arg1 - interval;
                    handler.sendMessageDelayed(nextMessage, interval);
                }
            }
        }
    }
}
