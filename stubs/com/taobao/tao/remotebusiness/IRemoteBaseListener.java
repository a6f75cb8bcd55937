// Stands for the MTOP client's request listener (smallest form; the MTOP part owns it).
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBaseListener {
    void onError(int requestType, MtopResponse response, Object context);

    void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context);

    void onSystemError(int requestType, MtopResponse response, Object context);
}
