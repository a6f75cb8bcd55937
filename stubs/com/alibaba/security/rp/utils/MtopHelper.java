// Stands for the RP SDK's MTOP helper: one synchronous MTOP call (POST) with the given parameters
// as its data, through the MTOP client.
package com.alibaba.security.rp.utils;

import android.content.Context;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopHelper {

    public static MtopResponse callMtopSync(Context context, String api, String v, boolean needSession,
                                            Map<String, String> params) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(v);
        request.setNeedEcode(false);
        request.setNeedSession(needSession);
        request.setDataParams(params);
        return Mtop.instance(context).build(request, null).reqMethod(MethodEnum.POST).syncRequest();
    }
}
