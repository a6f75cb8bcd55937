package com.dorsarix.smartdail.utils;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.receiver.SMSReceiver;

public class QuerySMS {
    /**
     * This handler is built on the first call of either method and reused after that, so its
     * constructor flag comes from whichever method ran first. Both methods pass a Boolean cookie,
     * and the cookie is what decides the read-value behaviour.
     */
    private static AsyncQueryHandler mAllCallLogAsyncQuery = null;

    public static void queryAllSMSLogForXH(Context mContext, String msgAddress) {
        Uri uriAllCalls = Uri.parse("content://sms");

        if (mAllCallLogAsyncQuery == null) {
            mAllCallLogAsyncQuery = new SMSAsyncQueryHandler(
                    mContext.getContentResolver(), false);
        }
        // With the FALSE cookie, every matched row reaches dealMsg with -1 as its read value. The
        // second selection argument matches messages stored with the country prefix, so a number
        // given as N also matches +86N.
        mAllCallLogAsyncQuery.startQuery(0, Boolean.FALSE, uriAllCalls, null, "address=? or address=?",
                new String[]{msgAddress,"+86"+msgAddress}, "date ASC");
    }

    public static void queryAllSMSLogForXH(Context mContext) {
        Uri uriAllCalls = Uri.parse("content://sms");

        if (mAllCallLogAsyncQuery == null) {
            mAllCallLogAsyncQuery = new SMSAsyncQueryHandler(
                    mContext.getContentResolver(), true);
        }
        mAllCallLogAsyncQuery.startQuery(0, Boolean.TRUE, uriAllCalls, null, null, null, "date ASC");
        // The flag is cleared as soon as startQuery returns, because the query runs asynchronously
        // and its rows have not been handled yet.
        PreferenceHelper.setReadSMSFlag(false);
    }

    /**
     * The query's Boolean cookie, or mIsReadStatus when it carries none, decides whether the
     * row's own read value or -1 is passed to dealMsg.
     */
    private static class SMSAsyncQueryHandler extends AsyncQueryHandler {
        private boolean mIsReadStatus = false;

        public SMSAsyncQueryHandler(ContentResolver cr, boolean isReadStatus) {
            super(cr);
            this.mIsReadStatus = isReadStatus;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, final Cursor cursor) {
            final Cursor tempCursor = cursor;
            // A Boolean cookie wins over the constructor flag. The flag is only the fallback for a
            // query started without one.
            final boolean isReadStatus = cookie instanceof Boolean ? (Boolean) cookie : mIsReadStatus;
            // The cursor walk runs as a task on the shared executor rather than in the callback.
            // The cursor stays open until that task closes it.
            DailApplication.executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (tempCursor != null && tempCursor.getCount() > 0) {
                            tempCursor.moveToFirst();
                            // Each row is visited by absolute position, from 0 to getCount()-1.
                            for (int i = 0; i < tempCursor.getCount(); i++) {
                                tempCursor.moveToPosition(i); //遍历
                                int type = tempCursor.getInt(tempCursor
                                        .getColumnIndex("protocol"));
                                // Only rows whose protocol column reads as 0 are forwarded. Rows
                                // with any other value are skipped.
                                if (type == 0) {
                                    int index_Address = tempCursor
                                            .getColumnIndex("address");
                                    int index_Body = tempCursor
                                            .getColumnIndex("body");
                                    int index_Date = tempCursor
                                            .getColumnIndex("date");
                                    int index_Read = tempCursor
                                            .getColumnIndex("read");

                                    String strAddress = tempCursor
                                            .getString(index_Address); // 手机号
                                    String strbody = tempCursor
                                            .getString(index_Body); // 短信内容
                                    long longDate = tempCursor.getLong(index_Date);
                                    int  longRead = tempCursor.getInt(index_Read);

                                    // With isReadStatus true, the row's own read column value is
                                    // passed. Otherwise -1 is passed in its place.
                                    if (isReadStatus) {
                                        SMSReceiver.dealMsg(strAddress, strbody, longDate,
                                                longRead);
                                    } else {
                                        SMSReceiver.dealMsg(strAddress, strbody, longDate,
                                                -1);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // The catch sits outside the loop, so an exception on any row stops all
                        // remaining rows from being processed.
                        e.printStackTrace();
                    } finally {
                        // The cursor is closed in finally so it is released whether the loop
                        // completes or throws.
                        if (tempCursor != null) {
                            tempCursor.close();
                        }

                    }
                }
            });
        }
    }


}
