/*
 * Maps each application message listener to a single parcelable wrapper, so that a listener yields
 * the same wrapper object until it is removed. Both methods lock the shared map, and a null
 * listener gives null or does nothing.
 */
package anetwork.channel.persistent;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.aidl.ParcelableMsgListener;
import anetwork.channel.aidl.adapter.ParcelableMsgListenerWrapper;

import java.util.HashMap;

import mtopsdk.common.util.TBSdkLog;

/**
 * mtop 长连接消息监听回调的管理中心 
 *
 * 
 */
public class LocalMessageListenerCenter {
	static HashMap<NetworkCallBack.MessageListener,ParcelableMsgListener> listenerMap=new HashMap<NetworkCallBack.MessageListener,ParcelableMsgListener>();
	
	private static final String TAG="ANet.MessageListenerCenter";

	public static ParcelableMsgListener getParceableListener(NetworkCallBack.MessageListener listener){
		if(listener==null){
			return null;
		}else {
			synchronized (listenerMap) {
				ParcelableMsgListener parceableListener = listenerMap.get(listener);
				// The first request creates the wrapper and later ones reuse it; when the wrapper
				// already exists, the put just stores the same pair again.
				if(parceableListener==null){
					parceableListener=new ParcelableMsgListenerWrapper(listener);
				} 
				TBSdkLog.i(TAG,"[getParceableListener]"+listenerMap);
				listenerMap.put(listener, parceableListener);
				return parceableListener;
			}
		}
	}
	
	public static void removeListener(NetworkCallBack.MessageListener listener){
		if(listener==null){
			return;
		}
		synchronized (listenerMap) {
			listenerMap.remove(listener);
		}
	}
}
