// Stands for the Phenix image loader: fetches an image URL off the main thread, decodes it and
// reports success (a BitmapDrawable) or failure on the main thread.
package com.taobao.phenix.intf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.io.InputStream;
import java.net.URL;

public class Phenix {
    private static final Phenix instance = new Phenix();

    public static Phenix instance() {
        return instance;
    }

    public Creator load(String url) {
        return new Creator(url);
    }

    public static class Creator {
        private final String url;
        private IPhenixListener<SuccPhenixEvent> succ;
        private IPhenixListener<FailPhenixEvent> fail;

        Creator(String url) {
            this.url = url;
        }

        public Creator succListener(IPhenixListener<SuccPhenixEvent> listener) {
            this.succ = listener;
            return this;
        }

        public Creator failListener(IPhenixListener<FailPhenixEvent> listener) {
            this.fail = listener;
            return this;
        }

        public PhenixTicket fetch() {
            final PhenixTicket ticket = new PhenixTicket();
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        InputStream in = new URL(url).openStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } catch (Exception ignore) {
                    }
                    final Bitmap result = bitmap;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ticket.cancelled) {
                                return;
                            }
                            if (result != null && succ != null) {
                                succ.onHappen(new SuccPhenixEvent(new BitmapDrawable(null, result)));
                            } else if (result == null && fail != null) {
                                fail.onHappen(new FailPhenixEvent());
                            }
                        }
                    });
                }
            }).start();
            return ticket;
        }
    }
}
