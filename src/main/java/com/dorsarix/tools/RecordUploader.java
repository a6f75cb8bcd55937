/*
 * Contract for sending a batch of records of one Type, reporting the outcome with that same type
 * and list.
 */
package com.dorsarix.tools;

import com.dorsarix.tools.Record.Type;

import java.util.List;

public interface RecordUploader {
    public interface UploadCallback {
        void onSuccess(Type type, List<Record> records);
        void onFailure(Type type, List<Record> records, Exception e);
    }

    void upload(Type type, List<Record> records, UploadCallback callback);
}
