/*
 * Caches the last loaded cursor across start, stop and reset. onStartLoading redelivers the cached
 * cursor at once and reloads when content changed or nothing is cached. deliverResult swaps in the
 * new cursor and closes the one it replaces, and onReset closes the cache and drops it. Subclasses
 * supply only the query through getCursor.
 */
package com.dorsarix.smartdail.content;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

/**
 * A cursor loader whose query is getCursor(), run on the loader's worker thread; it keeps the last
 * cursor, delivers it again on restart and closes replaced ones.
 */
public abstract class DialCursorLoader extends AsyncTaskLoader<Cursor> {

    private Cursor mCursor;

    public DialCursorLoader(Context context) {
        super(context);
    }

    public abstract Cursor getCursor();

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = getCursor();
        if (cursor != null) {
            // getCount forces the query to execute here on the worker thread, not on the first
            // access from the UI.
            cursor.getCount();
        }
        return cursor;
    }

    @Override
    public void deliverResult(Cursor cursor) {
        // After a reset no one will take the cursor, so it is closed rather than cached or
        // delivered.
        if (isReset()) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        Cursor old = mCursor;
        mCursor = cursor;
        if (isStarted()) {
            super.deliverResult(cursor);
        }
        // The old cursor is closed only after the new one is delivered, so the consumer never
        // holds a closed cursor. The identity check keeps the cursor open when the cache is
        // redelivered to itself from onStartLoading.
        if (old != null && old != cursor && !old.isClosed()) {
            old.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (mCursor != null) {
            deliverResult(mCursor);
        }
        // takeContentChanged also clears the flag, so one change causes one reload.
        if (takeContentChanged() || mCursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cancels any running load before the cached cursor is closed.
        onStopLoading();
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        mCursor = null;
    }
}
