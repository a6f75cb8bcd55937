/*
 * Unlike Phenix, this stub keeps no memory or disk cache, so each fetch or into reads and decodes
 * the URL again, and both return nothing instead of a PhenixTicket that could cancel the load.
 */
package com.taobao.phenix.intf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for a Phenix image request: reads the URL (http, https or file) on a background
 * thread, decodes it, and on the main thread hands the bitmap to the target view or to the
 * success listener, or tells the failure listener when the URL is empty or can't be read.
 */
public class PhenixCreator {

    private static final ExecutorService LOADER = Executors.newCachedThreadPool(new java.util.concurrent.ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "phenix-loader");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String url;
    private int placeholderResId;
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;

    PhenixCreator(String url) {
        this.url = url;
    }

    public PhenixCreator placeholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        this.succListener = listener;
        return this;
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        this.failListener = listener;
        return this;
    }

    public void fetch() {
        start(null);
    }

    public void into(ImageView imageView) {
        if (placeholderResId != 0) {
            imageView.setImageResource(placeholderResId);
        }
        start(imageView);
    }

    private void start(final ImageView target) {
        final Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                int resultCode = 404;
                if (!TextUtils.isEmpty(url)) {
                    try (InputStream in = new URL(url).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                        resultCode = bitmap == null ? 415 : 200;
                    } catch (Exception e) {
                        resultCode = 404;
                    }
                }
                final Bitmap result = bitmap;
                final int code = resultCode;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            BitmapDrawable drawable = new BitmapDrawable(null, result);
                            if (target != null) {
                                target.setImageDrawable(drawable);
                            }
                            if (succListener != null) {
                                succListener.onHappen(new SuccPhenixEvent(url, drawable));
                            }
                        } else if (failListener != null) {
                            failListener.onHappen(new FailPhenixEvent(url, code));
                        }
                    }
                });
            }
        });
    }
}
