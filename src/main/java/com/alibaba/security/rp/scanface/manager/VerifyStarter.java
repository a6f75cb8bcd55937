/*
 * Runnable that carries startVerify's arguments onto the worker thread and calls
 * RPVerifyMananger.beginVerify with them. The fields are final and set once in the constructor, so
 * the thread sees the values captured when startVerify ran.
 */
package com.alibaba.security.rp.scanface.manager;

import android.content.Context;

import com.alibaba.security.rp.scanface.AuditResultCallback;

public final class VerifyStarter implements Runnable {

    /**
     * Context
     */
    public final Context context;

    /**
     * 验证凭证
     */
    public final String verifyToken;

    /**
     * 本地模型文件
     */
    public final String modelPath;

    /**
     * 回调
     */
    public final AuditResultCallback callback;

    public VerifyStarter(final Context applicationContext,
                         final String verifyToken,
                         final String localModelPath,
                         final AuditResultCallback callback) {
        this.context = applicationContext;
        this.verifyToken = verifyToken;
        // Already resolved by startVerify, so it is never null or empty here.
        this.modelPath = localModelPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        RPVerifyMananger.beginVerify(context, verifyToken, modelPath, callback);
    }
}
