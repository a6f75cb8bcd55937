/*
 * Fetches configuration from the server off the calling thread. requestOnlineConfig submits a
 * runnable that first initializes the base manager and dispatches locally cached configs. It then
 * posts the stored per-group timestamps to a signed configuration URL and retries with doubling
 * sleeps until a response parses as successful or six attempts are spent. The successful
 * response's "data" object is converted into config entities and handed to updateAndDispatch. If
 * every attempt failed, a null list is dispatched instead.
 */
package com.alibaba.analytics.core.config;

import com.alibaba.analytics.utils.ApiResponseParse;
import com.alibaba.analytics.utils.HttpUtils;
import com.alibaba.analytics.utils.Logger;
import com.alibaba.analytics.utils.StringUtils;
import com.alibaba.analytics.utils.TaskExecutor;
import com.alibaba.analytics.utils.UrlWrapper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UTDefaultConfMgr extends UTBaseConfMgr {

    /**
     * 发送请求到后台拉取配置信息
     */
    @Override
    public void requestOnlineConfig() {
        try {
            // Any exception from submitting is printed and swallowed, so the caller never sees a
            // failure and the fetch simply does not run.
            TaskExecutor.getInstance().submit(new SyncConfRunnable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each locally stored entry's group name to its config timestamp as a string; a repeated
     * group name keeps the last entry's timestamp. Returns null, not an empty map, when there are
     * no local entries.
     */
    private final Map<String, String> _getConf304Timestamp() {
        Map<String, String> _304Timestamps = null;
        List<UTDBConfigEntity> lLocalDBConfigEntities = super.getLocalDBConfigEntities();
        if (lLocalDBConfigEntities != null && lLocalDBConfigEntities.size() > 0) {
            _304Timestamps = new HashMap<String, String>();
            for (UTDBConfigEntity lDBEntity : lLocalDBConfigEntities) {
                _304Timestamps.put(lDBEntity.getGroupname(), String.valueOf(lDBEntity.getConfTimestamp()));
            }

        }
        return _304Timestamps;
    }

    /**
     * 解析统计配置的结果并进行分发
     * 
     * @param aResponseText 响应结果
     */
    private final void _processOnlineConfigArrived(String aResponseText) {
        // A null response means every fetch attempt failed, and it is still dispatched as a null
        // list.
        if (aResponseText == null) {
            super.updateAndDispatch((List<UTDBConfigEntity>)null, true);
        } else {
            JSONObject lConfJson = null;
            try {
                lConfJson = new JSONObject(aResponseText);
                // getJSONObject throws when "data" is missing or is not an object, so that case
                // lands in the catch as well.
                lConfJson = lConfJson.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
                lConfJson = null;
            }
            // When parsing fails or "data" is absent, nothing is dispatched at all, unlike the
            // null-response case.
            if (lConfJson != null) {
                List<UTDBConfigEntity> lOnlineConfigs = UTConfigUtils.convertOnlineJsonConfToUTDBConfigEntities(lConfJson);
                super.updateAndDispatch(lOnlineConfigs, true);
            }
        }
    }

    private class SyncConfRunnable implements Runnable {
        /**
         * Sleep times in seconds between attempts. Six failures give six requests and
         * 2+4+8+16+32+64 = 126 seconds of sleep.
         */
        private int[] mRetryIntervalA = { 2, 4, 8, 16, 32, 64 };
        @Override
        public void run() {

            try {
                // do dispatch
                UTDefaultConfMgr.super.init();
                // Cached configs are dispatched before the network call, so listeners get stored
                // values even if the fetch never succeeds.
                UTDefaultConfMgr.super.dispatchLocalCacheConfigs();

                String l304Timetamps = StringUtils.convertToPostString(_getConf304Timestamp());
                // Covers the case where there are no local entries and the map is null, so "cf" is
                // always sent as a string.
                if(StringUtils.isEmpty(l304Timetamps)) {
                    l304Timetamps = "";
                }

                Map<String, Object> postbody = new HashMap<String, Object>();
                postbody.put("cf", l304Timetamps);
                
                int lTryIntervalIndex = 0;
                String lResponseText = "";
                // retry with growing intervals until a successful response arrives or the intervals run out
                while (StringUtils.isEmpty(lResponseText)) {
                    // The URL is rebuilt and signed on every attempt from the same post body.
                    String lConfUrl = UrlWrapper.getSignedConfigurationUrl("https://conf.example/rest/gc", null, postbody);
                    Logger.i(null, "url", lConfUrl);

                    byte []  lData = HttpUtils.sendRequest(3, lConfUrl, postbody, true).data;
                    
                    // Null or zero-length data counts as a failed attempt and goes on to the retry
                    // sleep.
                    if(lData != null && lData.length > 0) {
                        try {
                            String lResponseTextTmp = new String(lData, 0, lData.length, "UTF-8");
                            Logger.i(null, "result", lResponseTextTmp);
                            // A body that decodes but does not parse as successful is dropped, and
                            // the loop retries.
                            if(ApiResponseParse.parseResult(lResponseTextTmp).isSuccess) {
                                lResponseText = lResponseTextTmp;
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }            
                    }
                    
                    if(StringUtils.isEmpty(lResponseText)) {
                        try {
                            Logger.i("SyncConfThread", "sleep", mRetryIntervalA[lTryIntervalIndex] * 1000 + "ms");
                            Thread.sleep(mRetryIntervalA[lTryIntervalIndex] * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }            
                        lTryIntervalIndex ++;
                        // The check comes after the sleep, so the sixth failure still waits 64
                        // seconds before giving up.
                        if(lTryIntervalIndex >= mRetryIntervalA.length) {
                            Logger.i("try end.");
                            break;
                        }
                    }
                }
                
                if(StringUtils.isEmpty(lResponseText)) {
                    UTDefaultConfMgr.this._processOnlineConfigArrived(null);
                } else {
                    UTDefaultConfMgr.this._processOnlineConfigArrived(lResponseText);
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        
    }

}
