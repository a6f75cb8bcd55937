/*
 * Takes pushed message data through the progress callback and sends it out to remote listeners,
 * while the response-code callback decides whether that data is delivered at all. onResponseCode
 * sets a static flag for codes 403, 405 and 500, and onDataReceived drops data while the flag is
 * set. Delivered text is parsed as a JSON array. Each object goes first to the listeners
 * registered under its "mt" value, then to those registered under "ALL".
 */
package anetwork.channel.persistent;

import android.os.RemoteException;
import android.text.TextUtils;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkEvent;
import anetwork.channel.aidl.ParcelableMsgListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理业务，通知应用层
 *
 * 
 */
public class MessageDispatcher implements NetworkCallBack.ProgressListener,NetworkCallBack.ResponseCodeListener {
	
	private String TAG = "ANet.MessageDispatcher";

	private static Map<Integer, Integer> errorCodeMap = new HashMap<Integer, Integer>();
	
	static{
		errorCodeMap.put(405, 405);
		errorCodeMap.put(403, 403);
		errorCodeMap.put(500, 500);
	}
	
	/**
	 * Static, so one error response blocks data for every instance until a later response with any
	 * other code clears the flag.
	 */
	private static boolean errorFlag = false;

	/**************** use http channel ProgressListener call back**************************/
	
	@Override
	public void onDataReceived(NetworkEvent.ProgressEvent event, Object context){	
		TBSdkLog.d(TAG, "msg event="+event.toString());
		// The bytes are decoded with the platform default charset; events that report a size of 2
		// are skipped, as is empty text.
		String tmp = new String(event.getBytedata());
		if(!TextUtils.isEmpty(tmp)){
			if(event.getSize() != 2 && !errorFlag){
				onHandlerMessageSuccess(tmp);
			}
		}
	}

	public void onHandlerMessageSuccess(String data) {
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(data);
			int len = jsonArray.length();
			if(len>=0){
				TBSdkLog.d(TAG, "onHandlerMessageSuccess data=" + data);
			}
			String mt=null;
			if (jsonArray.length() > 0) {
				for (int i = 0; i < len; i++) {
					// An element that is not a JSON object throws JSONException, which ends the
					// loop, so the remaining elements are not dispatched.
					JSONObject json = jsonArray.getJSONObject(i);
					if (json != null) {
						mt=null;
						try {
							// A missing or unreadable "mt" leaves the command null, and the object
							// is still dispatched.
							mt=json.getString("mt");
						} catch (Throwable e) {
						}
						onHandleMessage(mt, json.toString());
					}
				}
			}
		} catch (JSONException e) {
			TBSdkLog.e(TAG, "handlerMessage", e);
		}
	}
	
	private void onHandleMessage(String command, String data){
		try {
			ArrayList<ParcelableMsgListener> list = RemoteMessageListenerCenter.getUserListenerList(command);
			dispathcerMsg(list, data);
			ArrayList<ParcelableMsgListener> allListeners = RemoteMessageListenerCenter.getUserListenerList("ALL");
			dispathcerMsg(allListeners, data);
		} catch (Throwable e) {
		}
	}
	
	private void dispathcerMsg(ArrayList<ParcelableMsgListener> list, String data){
		if(list!=null && !list.isEmpty()){
			for(int i=0;i<list.size();i++){
				// A RemoteException from one listener is swallowed, so the remaining listeners
				// still get the message.
				try {
					list.get(i).onMsg(data);
				} catch (RemoteException e) {
				}
			}
		}
	}

	/***************** use http channel ResponseCodeListener call back**************************/
	@Override
	public boolean onResponseCode(int code, Map<String, List<String>> map, Object context) {
		if (errorCodeMap.containsKey(code)) {
			errorFlag = true;
			return true;
		}
		errorFlag = false;
		return false;
	}
	
	
}
