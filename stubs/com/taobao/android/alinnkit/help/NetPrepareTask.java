// Stands for AliNN kit's model preparation task (its model download service can't be had): the
// model folder is files/alinn/<biz> of the app; the factory builds the net from it.
package com.taobao.android.alinnkit.help;

import android.content.Context;
import android.os.AsyncTask;

import com.taobao.android.alinnkit.intf.AliNNKitNetFactory;
import com.taobao.android.alinnkit.intf.NetPreparedListener;

import java.io.File;
import java.io.FileNotFoundException;

public class NetPrepareTask<T> extends AsyncTask<String, Integer, NetPrepareTask.ResultEntry<T>> {

    public static class ResultEntry<T> {
        public T kitNet;
        public Throwable throwable;
    }

    private final Context context;
    private final NetPreparedListener<T> listener;
    private final AliNNKitNetFactory<T> factory;

    public NetPrepareTask(Context context, NetPreparedListener<T> listener, AliNNKitNetFactory<T> factory) {
        this.context = context;
        this.listener = listener;
        this.factory = factory;
    }

    @Override
    protected ResultEntry<T> doInBackground(String... bizNames) {
        ResultEntry<T> entry = new ResultEntry<T>();
        File dir = new File(context.getFilesDir(), "alinn/" + bizNames[0]);
        if (!dir.isDirectory()) {
            entry.throwable = new FileNotFoundException(dir.getPath());
            return entry;
        }
        try {
            entry.kitNet = factory.newAliNNKitNet(dir);
        } catch (RuntimeException e) {
            entry.throwable = e;
        }
        return entry;
    }

    @Override
    protected void onPostExecute(ResultEntry<T> result) {
        if (result.kitNet != null) {
            listener.onSucceeded(result.kitNet);
        } else {
            listener.onFailed(result.throwable);
        }
    }
}
