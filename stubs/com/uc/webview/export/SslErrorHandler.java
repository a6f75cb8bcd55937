// Stands for the UC kernel's SSL error handler: wraps Android's.
package com.uc.webview.export;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void cancel() {
        if (handler != null) {
            handler.cancel();
        }
    }

    public void proceed() {
        if (handler != null) {
            handler.proceed();
        }
    }
}
