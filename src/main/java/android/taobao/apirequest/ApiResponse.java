/*
 * Turns a JSON API reply into this object's public fields. parseResult reads api, v and the ret
 * string array, then passes ret to parserRet to set success, errCode and errInfo, and finally
 * keeps the optional data object. On a JSON failure it logs and reports the error, then leaves
 * success false and both strings empty.
 */
package android.taobao.apirequest;

import android.taobao.common.SDKConstants;
import android.taobao.util.TaoLog;

import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API调用返回后的响应包装器，对返回的结果集进行解析，生成注入SDK响应的对象<br/>
 * 响应格式：<br/><br/>
 * { "api" : "{用户请求的API}",<br/>
 * "v" : "API版本",<br/>
 * "ret" : { [] // 执行结果集<br/>
 * },<br/>
 * "data" : { {} // 实际数据}
 * }
 */
public class ApiResponse {

	public static final String SUCCESS = "SUCCESS";	

	public static final String FAIL = "FAIL";

	public static final String ERR_CODE = "ERR_CODE";
	
	public static final String KEY = "KEY";
	
	public static final String VALUE = "VALUE";
	
	/**
	 * 响应结果中请求的API部分
	 */
	public String api;
	
	/**
	 * 返回结果相应的正常数据部分
	 */
	public JSONObject data;
	
	/**
	 * API请求是否成功
	 */
	public boolean success;
	
	/**
	 * API请求如果失败，返回的后台错误码
	 */
	public String errCode = "";
	
	/**
	 * API请求如果失败，返回的后台错误信息
	 */
	public String errInfo = "";

	/**
	 * API版本号
	 */
	public String v;

	/**
	 * Returns this same object. success is cleared first, so a reply ends as a success only if a
	 * single SUCCESS entry is found. A missing api, v or ret throws into the catch, while a
	 * missing data just leaves data null.
	 */
	public ApiResponse parseResult(String result) {	
		TaoLog.Logv("TaoSdk.ImgPool","TTTTTTTT parseResult!");
		success = false;
		try {
			JSONObject jso = new JSONObject(result);
			api = jso.getString("api");
			v = jso.getString("v");	
			JSONArray jsArray = jso.getJSONArray("ret");
			int size = jsArray.length();
			String ret = null;
			List<String> retList = new ArrayList<String>();
			for(int i = 0; i < size; i++) {
				ret = jsArray.getString(i);
				retList.add(ret);
			}		
			String[] retArray = retList.toArray(new String[retList.size()]);
			parserRet(retArray);
			data = jso.optJSONObject("data");
		} catch (JSONException e) {
			e.printStackTrace();
			TBS.Adv.onCaughException(e);
			TBS.Ext.commitEvent(SDKConstants.ID_PAGE_JSON_EXCEPTION, result, e.toString());
			success = false;
			errCode = "";
			errInfo = "";
		}
		return this;
	}
	
	/**
	 * Each entry is split at its first "::", so "a::b::c" gives code "a" and message "b::c".
	 * Entries without "::" are dropped. Only one or two usable entries change the fields.
	 */
	public void parserRet(String[] ret) {
		if(ret != null && ret.length > 0) {
			int size = ret.length;
			Map<String, String> map = null;
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for(int i = 0; i < size; i++) {
				String result = ret[i];
				int index = result.indexOf("::");
				if(index >= 0) {
					map = new HashMap<String, String>();
					String key = new String(result.substring(0, index));
					String msg = new String(result.substring(index + 2));
					map.put(KEY, key);
					map.put(VALUE, msg);
					list.add(map);
				}
			}
			// A lone "SUCCESS::ok" entry gives success true, errCode "SUCCESS" and errInfo "ok".
			// Any other single code is a failure that carries its own code and message.
			if(list.size() == 1) {
				map = list.get(0);
				if("SUCCESS".equals(map.get(KEY))) {
					success = true;
					errCode = map.get(KEY);
					errInfo = map.get(VALUE);
				} else {
					success = false;
					errCode = map.get(KEY);
					errInfo = map.get(VALUE);
				}
			} else if(list.size() == 2) {
				Map<String, String> map1 = list.get(0);
				Map<String, String> map2 = list.get(1);	
				
				// The pair ["FAIL::bad input", "ERR_CODE::E42"] gives errCode "E42" and errInfo
				// "bad input". Any other pair is a failure described only by the second entry.
				if("FAIL".equals(map1.get(KEY))
						&& "ERR_CODE".equals(map2.get(KEY))) {		
					success = false;
					errCode = map2.get(VALUE);
					errInfo = map1.get(VALUE);
				} else {
					success = false;
					errCode = map2.get(KEY);
					errInfo = map2.get(VALUE);
				}
			}			
		}
	}
	
}
