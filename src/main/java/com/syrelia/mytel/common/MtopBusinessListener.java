package com.syrelia.mytel.common;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import app.common.TLogger;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Turns the three SDK callbacks into two. They are final, so subclasses implement only the
 * business methods.
 */
public abstract class MtopBusinessListener<T extends IMTOPDataObject> implements IRemoteBaseListener {

    @Override
    public final void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        TLogger.info("Mtop.onSuccess", mtopResponse == null ? "null" : mtopResponse.toString());
        // A success with a missing body or data is reported as a failure.
        if (baseOutDo == null || baseOutDo.getData() == null) {
            onBusinessFail(mtopResponse, o);
            return;
        }
        // The cast is unchecked. Data of the wrong type surfaces only where the subclass uses
        // result.
        onBusinessSucceed((T) baseOutDo.getData(), o);
    }


    @Override
    public final void onError(int i, MtopResponse mtopResponse, Object o) {
        TLogger.info("Mtop.onError", mtopResponse == null ? "null" : mtopResponse.toString());
        onBusinessFail(mtopResponse, o);
    }

    @Override
    public final void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        TLogger.info("Mtop.onSystemError", mtopResponse == null ? "null" : mtopResponse.toString());
        onBusinessFail(mtopResponse, o);
    }

    public abstract void onBusinessSucceed(T result, Object o);

    public abstract void onBusinessFail(MtopResponse mtopResponse, Object o);
}
