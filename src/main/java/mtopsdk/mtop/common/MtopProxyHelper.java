/*
 * Turns the result of a synchronous network call into an MtopResponse. parseNetworkRlt first
 * copies the headers and body. It passes the headers to the command and unit-setting handlers,
 * then sorts out special HTTP codes: invalid status, 420/499/599 lock, 410–419 anti-attack, and
 * 304 served from cache. Any other response is parsed as JSON by parseJsonByteToMtopResponse. If
 * the server reports an expired request and the timestamp has not yet been corrected, the response
 * goes on to timestamp correction.
 */
package mtopsdk.mtop.common;

import anetwork.channel.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.unit.UnitSettingParseUtil;
import mtopsdk.mtop.util.ResponseHandlerUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Network request proxy to get response
 * 
 */
public class MtopProxyHelper {

    private static final String TAG = "mtopsdk.MtopProxyHelper";
    
    /**
     * mtop网络请求同步response解析过程
     *
     * @param syncReponse
     * @param cacheResponse
     * @param mtopProxy
     * @return
     */
    public static MtopResponse parseNetworkRlt(i_2 syncReponse, MtopResponse cacheResponse, MtopProxy mtopProxy) {
        // API name and version come from the request, so every returned error still names its API.
        MtopResponse mtopResponse = new MtopResponse(mtopProxy.getMtopRequest().getApiName(),
            mtopProxy.getMtopRequest().getVersion(), null, null);
        // A null response or a negative status means no HTTP answer arrived, so no header or body
        // handling is tried.
        if (syncReponse == null || syncReponse.getStatusCode() < 0) {
            TBSdkLog.e(TAG, "network response is invalid");
            mtopResponse.setRetCode("ANDROID_SYS_NETWORK_ERROR");
            mtopResponse.setRetMsg("网络错误");
            return mtopResponse;
        }


        int httpResponseCode = syncReponse.getStatusCode();
        // The copy drops headers whose value list is null or empty, so the handlers below never
        // see empty entries.
        Map<String, List<String>> headMap = cloneOriginMap(syncReponse.a_5());
        mtopResponse.setResponseCode(httpResponseCode);
        mtopResponse.setHeaderFields(headMap);


        // The body is set before the code checks, so the 304 path can replace it and the JSON path
        // reads it from the response.
        mtopResponse.setBytedata(syncReponse.getBytedata());
        //handle x-c
        ResponseHandlerUtil.handleXcommand(headMap);

        //parse x-mt-unit
        UnitSettingParseUtil.parseUnitSettingHeader(headMap);

        //HTTP code 420/499/599
        if (httpResponseCode == 420 || httpResponseCode == 499 || httpResponseCode == 599) {
            // Records a lock for this request's key, stamped with the corrected time, then returns
            // without parsing the body.
            ApiLockHelper.lock(mtopProxy.getMtopRequest().getKey(), SDKUtils.getCorrectionTime());
            mtopResponse.setRetCode("ANDROID_SYS_API_LOCKED_IN_10_SECONDS");
            mtopResponse.setRetMsg("API被锁定10秒");
            return mtopResponse;
        }

        //HTTP code 410-419
        if (httpResponseCode >= 410 && httpResponseCode <= 419) {
            // Returns the handler's own response, not the one built above, so its header and body
            // fields are not carried over.
            return ResponseHandlerUtil.handleAntiAttack(headMap,httpResponseCode);
        }

        //HTTP CODE 304 and NOT MODIFIED
        if (httpResponseCode == 304 && cacheResponse != null) {
            // The cached body replaces the empty 304 body and is returned unparsed. If no cached
            // response exists, a 304 falls through to JSON parsing of the network body.
            mtopResponse.setBytedata(cacheResponse.getBytedata());
            return mtopResponse;
        }

        // 将byte[]格式数据转为JSON对象结构
        MtopResponse mtopRespWithJsonData = parseJsonByteToMtopResponse(mtopResponse.getBytedata(), mtopResponse);
        // Correction is attempted only when the proxy's property says the timestamp is not yet
        // corrected.
        if (mtopRespWithJsonData.isExpiredRequest() && !mtopProxy.getProperty().isCorrectTimeStamp()) {
            return ResponseHandlerUtil.handleCorrectTimeStamp(mtopRespWithJsonData, mtopProxy);
        }
        return mtopRespWithJsonData;
    }

    /**
     * 将byte[]格式数据转为JSON对象结构
     *
     * @param jsondata
     * @param mtopresponse
     * @return
     */
    public static MtopResponse parseJsonByteToMtopResponse(byte[] jsondata, MtopResponse mtopresponse) {
        // A null or zero-length body is reported as blank data, not as a parse error.
        if (jsondata == null || jsondata.length == 0) {
            TBSdkLog.e(TAG, "jsondata from network layer is blank");
            mtopresponse.setRetCode("ANDROID_SYS_JSONDATA_BLANK");
            mtopresponse.setRetMsg("返回JSONDATA为空");
            return mtopresponse;
        }
        try {
            // Decoded with the platform default charset.
            String jsonstr = new String(jsondata);
            TBSdkLog.d(TAG, "response : " + jsonstr);
            JSONObject jsonresp = new JSONObject(jsonstr);
            // getString and getJSONArray throw when the key is missing. The catch then sets a
            // parse-error code, but fields already set stay. For example, with "api" and "v"
            // present but "ret" missing, api and v are kept and retCode becomes the parse error.
            mtopresponse.setApi(jsonresp.getString("api"));
            mtopresponse.setV(jsonresp.getString("v"));
            JSONArray mtopret = jsonresp.getJSONArray("ret");
            int retsum = mtopret.length();
            List<String> retlist = new ArrayList<String>();
            for (int i = 0; i < retsum; i++) {
                String retstrItem = mtopret.getString(i);
                retlist.add(retstrItem);
            }
            String[] retstr = retlist.toArray(new String[retlist.size()]);
            mtopresponse.setRet(retstr);
            // parserRet derives the response's return code and message from the ret strings, so it
            // must run after they are collected.
            mtopresponse.parserRet(retstr);
            JSONObject dataJsonObject = jsonresp.optJSONObject("data");
            if (dataJsonObject != null) {
                mtopresponse.setDataJsonObject(dataJsonObject);
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "解析JSONDATA错误", e);
            mtopresponse.setRetCode("ANDROID_SYS_JSONDATA_PARSE_ERROR");
            mtopresponse.setRetMsg("解析JSONDATA错误");
        }
        return mtopresponse;
    }

    /**
     * 克隆一个值为List<String>类型的Map,值中去掉空对象或空List<String>
     *
     * @param originMap
     * @return
     */
    public static Map<String, List<String>> cloneOriginMap(Map<String, List<String>> originMap) {
        // Returns a new map with new lists, so changes to the copy do not touch the original's
        // lists. A null input gives null rather than an empty map.
        if (originMap == null) {
            return null;
        }
        Map<String, List<String>> newMap = new HashMap<String, List<String>>();
        List<String> listItem = null;
        // 相对HashMap的values()方法，entrySet()的效率更高
        for (Map.Entry<String, List<String>> entry : originMap.entrySet()) {
            listItem = entry.getValue();
            // Keys with null or empty value lists are left out of the copy.
            if (listItem == null || listItem.isEmpty()) {
                continue;
            }
            List<String> newList = new ArrayList<String>();
            for (String item : listItem) {
                newList.add(item);
            }
            newMap.put(entry.getKey(), newList);
        }
        return newMap;
    }
    
}
