/*
 * Starts a login through the Alipay single sign-on flow and decides whether the Alipay login entry
 * is shown. A launch first asks AlipayInfo for a device token through a callback. With a non-empty
 * token, SsoLogin.launchAlipay runs on BackgroundExecutor and names AlipaySSOResultActivity as the
 * class that receives the result. Any failure posts a network-error toast to the main thread. The
 * showAlipay overloads check SSO support and the DES key in an AsyncTask, then show or hide the
 * entry view and its divider if the host activity is still available.
 */
package com.taobao.login4android.activity.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.callback.DataCallback;
import com.ali.user.mobile.coordinator.CoordinatorWrapper;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.utils.BackgroundExecutor;
import com.ali.user.mobile.utils.ElderUtil;
import com.ali.user.mobile.utils.MainThreadExecutor;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.LoginContext;
import com.taobao.login4android.activity.AlipaySSOResultActivity;

/**
 * Static-only helper with no state of its own; the only shared state it writes is
 * LoginContext.isOnlyAlipaySsoToken.
 */
public class AlipayAuth {

    /**
     * Entry point for a plain activity; with no fragment, a failed launch shows the toast but
     * sends no NETWORK_ERROR broadcast.
     */
    public static void alipayAuth(Activity act) {
        alipayAuthAction(act, null);
    }

    private static void alipayAuthAction(final Activity act, final BaseFragment fragment) {
        // When a fragment is given, its AppCompat activity is used and act is ignored.
        final Activity finalActivity = fragment != null ? fragment.getAppCompatActivity() : act;
        AlipayInfo.getInstance().getApdidToken(new DataCallback<String>() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void result(final String apDidToken) {
                // A null or empty token skips the launch entirely and only shows the network-error
                // toast.
                if (!TextUtils.isEmpty(apDidToken)) {
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            boolean success = false;
                            try {
                                // Any exception from this call is caught below, so the flag is
                                // cleared and success set only when the launch returns normally.
                                SsoLogin.launchAlipay(finalActivity, DataProviderFactory.getDataProvider().getAlipaySsoDesKey(), apDidToken, DataProviderFactory.getDataProvider().getContext().getPackageName(), AlipaySSOResultActivity.class.getName());
                                LoginContext.isOnlyAlipaySsoToken = false;
                                success = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // On failure the toast is always posted; the broadcast also needs a
                            // fragment whose activity is still available.
                            if (!success) {
                                showErrorMessage();
                                if (fragment != null && fragment.isActivityAvaiable()) {
                                    // The broadcast is handed to MainThreadExecutor instead of
                                    // being sent from the background runnable.
                                    MainThreadExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // notify the login page of the network error
                                            Intent intent = new Intent("com.ali.user.sdk.login.NETWORK_ERROR");
                                            LocalBroadcastManager
                                                .getInstance(
                                                    DataProviderFactory.getApplicationContext())
                                                .sendBroadcast(intent);
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else {
                    showErrorMessage();
                }

            }
        });
    }

    /**
     * Entry point for a fragment; its failures also notify the login page through the local
     * broadcast.
     */
    @SuppressLint("StaticFieldLeak")
    public static void onAlipayLoginClick(final BaseFragment fragment) {
        alipayAuthAction(null, fragment);
    }

    @SuppressLint("StaticFieldLeak")
    public static void showAlipay(final BaseFragment fragment, final TextView textView, final View line) {
        showAlipay(fragment, textView, true, line);
    }

    /**
     * Posting through MainThreadExecutor lets the background runnable call this; a Throwable
     * raised while posting is only printed.
     */
    private static void showErrorMessage() {
        try {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Toast
                            .makeText(
                                    DataProviderFactory.getApplicationContext(),
                                    DataProviderFactory.getApplicationContext().getString(
                                            R.string.aliuser_network_error), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * showText applies only to TextView entries, where it sets the quick-login label; the
     * ImageView overload passes false.
     */
    public static void showAlipay(final BaseFragment fragment, final View mAlipayLoginTV, final boolean showText,
                                  final View line) {
        // A null entry view returns at once, and the support check never starts.
        if (mAlipayLoginTV == null) {
            return;
        }

        new CoordinatorWrapper<Object, Void, Boolean>().execute(new AsyncTask<Object, Void, Boolean>() {
            @Override
            public Boolean doInBackground(Object[] objects) {
                // True only when SsoLogin reports Alipay SSO support and the provider has a
                // non-empty DES key; for example, support with an empty key gives false and hides
                // the entry.
                return SsoLogin.isSupportAliaySso() && !TextUtils.isEmpty(DataProviderFactory.getDataProvider().getAlipaySsoDesKey());
            }

            @Override
            public void onPostExecute(Boolean isSupportAliaySso) {
                // The result arrives asynchronously, so all view changes are skipped once the
                // fragment's activity is no longer available.
                if (fragment.isActivityAvaiable()) {
                    if (isSupportAliaySso) {
                        if (showText && mAlipayLoginTV instanceof TextView) {
                            ((TextView) mAlipayLoginTV).setText(R.string.ali_user_alipay_quick_login);
                        }
                        try {
                            mAlipayLoginTV.setVisibility(View.VISIBLE);
                            // Text scaling needs both the fragment's needAdaptElder flag and a
                            // TextView entry.
                            if (fragment.needAdaptElder && mAlipayLoginTV instanceof TextView) {
                                ElderUtil.scaleTextSize((TextView) mAlipayLoginTV);
                            }
                            // The divider is optional and follows the entry's visibility only when
                            // it is given.
                            if (null != line) {
                                line.setVisibility(View.VISIBLE);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        mAlipayLoginTV.setVisibility(View.GONE);
                        if (null != line) {
                            line.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * This ImageView variant never touches text; it only toggles the visibility of the entry and
     * its divider.
     */
    public static void showAlipay(final BaseFragment fragment, ImageView mAlipayLoginIV, View line) {
        showAlipay(fragment, mAlipayLoginIV, false, line);
    }
}
