package app.main.core.web;

import android.widget.Toast;

import com.syrelia.mytel.windvane.TranslucentWindvaneActivity;

import app.common.AppHelper;

/**
 * Shows the outcome of an H5 payment as a toast (run on the UI thread by PayWebViewClient).
 */
public class ShowPayResult implements Runnable {

    private final TranslucentWindvaneActivity.PayWebViewClient client;
    private final String message;

    public ShowPayResult(TranslucentWindvaneActivity.PayWebViewClient client, String message) {
        this.client = client;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(AppHelper.getApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
