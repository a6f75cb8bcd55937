/*
 * Uploads record batches to a log service. upload first checks the temporary STS credentials in
 * config against a server-adjusted clock, and asks stsCallback to refresh them when they are
 * missing, near expiry, or after an upload fails. It then turns each record into a JSON item in a
 * KeyValueList group and has client prepare and sign the HttpRequest. Finally it runs a
 * RequestTask on AsyncTask.THREAD_POOL_EXECUTOR, whose outcome reaches the caller's
 * UploadCallback. stsCallback must be non-null, since it is called without a check.
 */
package com.dorsarix.tools;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.tools.Record.Type;

import util.string.StringHelper;
import app.util.device.Counter;
import app.util.device.DeviceLogUtil;
import app.util.device.FederationToken;
import app.util.device.KeyValueList;
import app.util.device.LogClient;

import java.util.List;

public class SlsRecordUploader implements RecordUploader {
    public StsRefreshCallback stsCallback;
    public String project;
    public String logStore;
    public String statsStore;
    /**
     * Serial number read once at construction and sent as the source of every batch.
     */
    public String source = DeviceLogUtil.getSerialNumber();
    public FederationToken config = new FederationToken();
    public LogClient client = new LogClient(config);

    public interface StsRefreshCallback {
        void refreshSts();
    }

    public SlsRecordUploader(StsRefreshCallback stsCallback) {
        this.stsCallback = stsCallback;
    }

    @Override
    public void upload(final Type type, final List<Record> records,final UploadCallback callback) {

        DeviceLogUtil.logVerbose("DORSARIX_RecordUploader", "upload start");
        boolean isStsValid;
        // Any empty credential part fails this call even though a refresh is requested, since
        // refreshSts cannot change the result already chosen here.
        if (TextUtils.isEmpty(config.tempAk) || TextUtils.isEmpty(config.tempSk) || TextUtils.isEmpty(config.securityToken)) {
            isStsValid = false;
            stsCallback.refreshSts();
        } else {
            // expiration is compared as epoch seconds against local time plus the Counter.count
            // offset. Example: 200 s left triggers a refresh yet still uploads, while 0 or less
            // fails with sts invalid.
            long seconds = config.expiration - ((System.currentTimeMillis() + Counter.count) / 1000);
            if (seconds < 300) {
                stsCallback.refreshSts();
            }
            isStsValid = seconds > 0;
        }
        if (!isStsValid) {
            if (callback != null) {
                callback.onFailure(type, records, new Exception("sts invalid"));
            }
            return;
        }
        // Topic LOG goes with logStore and any other type goes with statsStore; the store is
        // picked by the same test below.
        KeyValueList group = new KeyValueList(type == Type.LOG ? "LOG" : "STATS", source);
        for (Record record : records) {
            // Null entries are skipped here but stay in the list handed back to the callbacks.
            if (record == null) {
                continue;
            }

            JSONObject item = new JSONObject();
            // __time__ is whole seconds as an int, bornTime is the full milliseconds as text, and
            // key is added only when non-empty.
            item.put("__time__", (int)(record.timestamp / 1000));
            item.put("bornTime", String.valueOf(record.timestamp));
            item.put("content", record.content);
            if (!TextUtils.isEmpty(record.key)) {
                item.put("key", record.key);
            }
            group.items.add(item);
        }

        RequestTask.RequestCallback callback1 ;
        RequestTask.RequestCallback callBack2 = new RequestTask.RequestCallback() {
            @Override
            public void onSuccess(RequestTask.RequestConfig request) {
                DeviceLogUtil.logVerbose("DORSARIX_RecordUploader", "upload success");
                if (callback != null) {
                    callback.onSuccess(type, records);
                }
            }

            @Override
            public void onFailure(RequestTask.RequestConfig request, Exception e) {
                DeviceLogUtil.logVerbose("DORSARIX_RecordUploader", StringHelper.newBuilderFrom("upload failed: ").append(e.getMessage())
                        .toString());
                if (callback != null) {
                    callback.onFailure(type, records, e);
                }
                // A failed upload also requests new credentials: on the pool thread for a request
                // failure, or on the caller's thread for a prepare or sign error.
                stsCallback.refreshSts();
            }
        };
        callback1 = callBack2;
        RequestTask.RequestConfig requestConfig = new RequestTask.RequestConfig(project, type == Type.LOG ? logStore : statsStore, group);
        RequestTask.HttpRequest httpRequest = new RequestTask.HttpRequest();
        try {
            client.prepareRequest(requestConfig, httpRequest);
            client.signRequest(requestConfig, httpRequest);
        } catch (Exception e) {
            callback1.onFailure(requestConfig, e);
            return;
        }
        requestConfig.request = httpRequest;
        requestConfig.timeoutMillis = 15000;
        // Assigned after construction, so RequestConfig's defaultCallback forwards to it when the
        // task reports.
        requestConfig.callback = callback1;
        requestConfig.maxRetries = 2;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new RequestTask(requestConfig));
    }


}
