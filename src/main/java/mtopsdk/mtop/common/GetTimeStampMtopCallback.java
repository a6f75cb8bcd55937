/*
 * Finish listener for a time stamp request that passes the response to
 * ResponseHandlerUtil.computeTimeOffset.
 */
package mtopsdk.mtop.common;

import mtopsdk.mtop.util.ResponseHandlerUtil;

/**
 * Desc : Mtop获取时间戳请求回调类
 */
public class GetTimeStampMtopCallback implements MtopCallback.MtopFinishListener{

    private static final String TAG = "mtopsdk.GetTimeStampMtopCallback";
    @Override
    public void onFinished(MtopFinishEvent event, Object handler) {
        // When the event or its response is missing, computeTimeOffset is not called.
        if(event == null || event.getMtopResponse() == null)
            return;

        //检查回来的MtopResponse是否包含系统时间戳
        ResponseHandlerUtil.computeTimeOffset(event.getMtopResponse());
    }
}
