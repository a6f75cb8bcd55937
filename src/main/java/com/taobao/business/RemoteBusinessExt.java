/*
 * Starts asynchronous API calls through ApiProxy and delivers each result to the request listener
 * as a success or an error. Each call gets an ApiContextWrapper that carries the request object,
 * caller context and request type; once the ApiID is known it is written back into that wrapper
 * and mapped to its proxy and status. When results arrive, onDataArrive unpacks the wrapper into a
 * MessageWrapper. Depending on mSynchronization, that wrapper is either posted through mHandler to
 * handleMessage or processed directly. processMessageWrapper then picks onSuccess or onError, and
 * cancelRequest and retryRequest act on the proxy stored for an ApiID.
 */
package com.taobao.business;

import android.app.Application;
import android.os.Message;
import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiProxy;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.MultiTaskAsyncDataListener;
import android.taobao.util.TaoLog;

import java.util.HashMap;

public class RemoteBusinessExt extends BaseRemoteBusiness implements MultiTaskAsyncDataListener{
    /**
     * Status per ApiID; getRequestStatus reports FINISHED for any ID not present here.
     */
    protected HashMap<ApiID,RequestStatus> mRequestStatusMap=new HashMap<ApiID,RequestStatus>();
    /**
     * Proxy per ApiID, needed so that cancelRequest and retryRequest can reach the call that
     * startRequest made.
     */
    protected HashMap<ApiID,ApiProxy> mApiProxyMap=new HashMap<ApiID,ApiProxy>();
    /**
     * When true, results are posted to the main-looper handler; when false they are handled on
     * whatever thread called onDataArrive.
     */
    private boolean mSynchronization = true;//是否为同步接口
    
    public RemoteBusinessExt(Application application) {
        super(application);
    }
    @Override
    public void destroy(){
    	// The maps are cleared before super.destroy() releases the handler.
    	if(mRequestStatusMap!=null){
    		mRequestStatusMap.clear();
    	}
    	
    	if(mApiProxyMap!=null){
    		mApiProxyMap.clear();
    	}
    	
    	super.destroy();
    }
    
    /**
     * 可以取消当前正在进行的Request
     * @param apiID
     */
    @Override
    public void cancelRequest(ApiID apiID){
        setRequestStatus(apiID, RequestStatus.FINISHED);
        ApiProxy apiProxy = mApiProxyMap.get(apiID);
        // Map entries are removed and the call is cancelled only when a proxy is stored for the
        // ID; an unknown ID leaves both maps untouched.
        if(apiProxy!=null){
            mApiProxyMap.remove(apiID);
            mRequestStatusMap.remove(apiID);
            apiProxy.cancelApiCall(apiID);
        }
    }
    
    /**
     * 重新发起Request
     * @param apiID
     */
    @Override
    public void retryRequest(ApiID apiID){
    	ApiProxy apiProxy = mApiProxyMap.get(apiID);
        // A retry is only possible for an ID still in the proxy map, so a cancelled request cannot
        // be retried.
        if(apiProxy!=null){
            setRequestStatus(apiID, RequestStatus.REQUESTING);
            apiProxy.asyncRetryApiCall(apiID);
        }
    }
    /**
     * 获取当前Request的状态
     */
    public RequestStatus getRequestStatus(ApiID apiID){
       if(mRequestStatusMap.containsKey(apiID)){
           return mRequestStatusMap.get(apiID);
       }
       return RequestStatus.FINISHED;
    }
    
    protected void setRequestStatus(ApiID apiID, RequestStatus status) {
        // Only REQUESTING is written into the map.
        if(status == RequestStatus.REQUESTING){
            mRequestStatusMap.put(apiID, status);
        }else if(status == RequestStatus.FINISHED){
        }
    }
	/**
	 * The shorter overloads fill in a null api name and/or null context and always use
	 * RequestMode.PARALLEL.
	 */
	protected ApiID startRequest(String apiName, Object context, int requestType, Object requestDo, Class<?> responseClass) {
		return startRequest(apiName,context,requestType,requestDo,responseClass,RequestMode.PARALLEL);
	}
	protected ApiID startRequest(Object context, int requestType, Object requestDo, Class<?> responseClass) {
		return startRequest(null,context,requestType,requestDo,responseClass,RequestMode.PARALLEL);
	}
    protected ApiID startRequest(int requestType, Object requestDo, Class<?> responseClass) {
        return startRequest(null,null, requestType, requestDo, responseClass,RequestMode.PARALLEL);
    }

    protected ApiID startRequest(String apiName,Object context, int requestType, Object requestDo, Class<?> responseClass, RequestMode requestMode){
        // A fresh proxy is created per call, and the wrapper comes back as the first argument of
        // onDataArrive.
        ApiContextWrapper apiContextWrapper = new ApiContextWrapper();
        ApiProxy apiProxy = new ApiProxy(apiContextWrapper);
        apiContextWrapper.requestDo = requestDo;
        apiContextWrapper.context = context;
        apiContextWrapper.requestType = requestType;
        ApiID apiID = null;
        if( requestMode == RequestMode.SERIAL ){
            apiID = apiProxy.asyncApiCall(apiName,requestDo, responseClass, this);
        }else{
            apiID = apiProxy.asyncApiCall(apiName,requestDo, responseClass, this);   
        }
        // The ApiID only exists after asyncApiCall returns, so it is stored into the wrapper
        // afterwards for the result handler to read.
        apiContextWrapper.apiId=apiID;
        mApiProxyMap.put(apiID, apiProxy);
        setRequestStatus(apiID, RequestStatus.REQUESTING);
		return apiID;
    }
    
    protected ApiID startRequest(String apiName,ApiProxy apiProxy,Object context, int requestType, Object requestDo, Class<?> responseClass, RequestMode requestMode){
		ApiContextWrapper apiContextWrapper = new ApiContextWrapper();
		// Reuses a caller-supplied proxy, replacing its API context with a new wrapper for this
		// call.
		apiProxy.setApicontext(apiContextWrapper);
        apiContextWrapper.requestDo = requestDo;
        apiContextWrapper.context = context;
        apiContextWrapper.requestType = requestType;
        ApiID apiID = null;
        if( requestMode == RequestMode.SERIAL ){
            apiID = apiProxy.asyncApiCall(apiName,requestDo, responseClass, this);
        }else{
            apiID = apiProxy.asyncApiCall(apiName,requestDo, responseClass, this);   
        }
        apiContextWrapper.apiId=apiID;
        mApiProxyMap.put(apiID, apiProxy);
        setRequestStatus(apiID, RequestStatus.REQUESTING);
		return apiID;
    }
    
   /**
    * Same flow as the other full overload, but the API is described by an ApiProperty instead of
    * an api name.
    */
   protected ApiID startRequest(String apiName,ApiProperty apiProperty,Object context, int requestType, Object requestDo, Class<?> responseClass, RequestMode requestMode){
       ApiContextWrapper apiContextWrapper = new ApiContextWrapper();
       ApiProxy apiProxy = new ApiProxy(apiContextWrapper);
        apiContextWrapper.requestDo = requestDo;
        apiContextWrapper.context = context;
        apiContextWrapper.requestType = requestType;
        ApiID apiID = null;
        if( requestMode == RequestMode.SERIAL ){
            apiID = apiProxy.asyncApiCall(requestDo, responseClass, this,apiProperty);
        }else{
            apiID = apiProxy.asyncApiCall(requestDo, responseClass, this,apiProperty);   
        }
        apiContextWrapper.apiId=apiID;
        mApiProxyMap.put(apiID, apiProxy);
        setRequestStatus(apiID, RequestStatus.REQUESTING);
       return apiID;
   }

	@Override
	public void onProgress(Object apicontext, String desc, int size, int total) {
		
	}
	
	/**
	 * 设置是否同步，默认同步
	 * @param sync
	 */
	public void setSynchronization(boolean sync) {
		mSynchronization = sync;
	}


	@Override
	public void onDataArrive(Object object, ApiResult apiResult) {
		// Once destroy has cleared the handler, arriving results are ignored.
		if (mHandler != null) {
			ApiContextWrapper apiContextWrapper = (ApiContextWrapper)object;
	        Object requestDo = null;
	        ApiID apiID = null;
	        Object context = null;
	        // With a null wrapper the request type stays -1 and the ID, request object and context
	        // stay null.
	        int requestType = -1;
	        if(apiContextWrapper!=null){
	            requestDo = apiContextWrapper.requestDo;
	            apiID = apiContextWrapper.apiId;
	            requestType = apiContextWrapper.requestType;
	            context = apiContextWrapper.context;
	        }
	        // A null result is logged and dropped, so no listener callback happens for it; this
	        // also ensures processMessageWrapper never sees a null apiResult.
	        if(apiResult==null){
	        	TaoLog.Loge(getClass().getName(), "onDataArrive apiResult == null.");
	        }else{	        	
	        	MessageWrapper messageWrapper = new MessageWrapper(requestDo, apiID, requestType, context, apiResult);
				if (mSynchronization) {
					Message message = Message.obtain();
					message.what = 0;
					message.obj = messageWrapper;
					// what = 0 is the only message code that handleMessage passes on to
					// processMessageWrapper.
					mHandler.sendMessage(message);
				} else {
					processMessageWrapper(messageWrapper);
				}
			}
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if (mHandler == null) {
			return true;
		}
		
		// Returning true marks the message as consumed even when it is skipped.
		if (msg.obj == null || !(msg.obj instanceof MessageWrapper)) {
			return true;
		}
		
		MessageWrapper message = (MessageWrapper) msg.obj;
		// Without a listener the result is not processed at all, so neither onSuccess nor onError
		// runs.
		if (mRequestListener == null) {
			setRequestStatus(message.apiId, RequestStatus.FINISHED);
		} else if (msg.what == 0) {
			processMessageWrapper(message);
		}
		return true;
	}
	
	private void processMessageWrapper(MessageWrapper message) {
		// Success needs both checks to pass; for example, isSuccess true with isApiSuccess false
		// still goes to onError.
		if(true == message.apiResult.isSuccess()){
		    if(message.apiResult.isApiSuccess()){
		        onSuccess(message);
		    }else{
		        onError(message);
		    }
		}else{
		    onError(message);
		}
	}
	
	/**
	 * Passes the whole ApiResult to the listener so it can read errCode, errDescription and
	 * resultCode.
	 */
	protected void onError(MessageWrapper message) {
	    setRequestStatus(message.apiId, RequestStatus.FINISHED);
	    if (mRequestListener != null) {
			TaoLog.Logi(getClass().getName(), "onError errorCode = "+message.apiResult.errCode+" errorDesc = "+message.apiResult.errDescription+" httpResultCode = "+message.apiResult.resultCode);
	        mRequestListener.onError(this,message.context,message.requestType,message.apiId,message.apiResult);
	    }
	}

	protected void onSuccess(MessageWrapper message) {
	    setRequestStatus(message.apiId, RequestStatus.FINISHED);
	    if (mRequestListener != null) {
			TaoLog.Logi(getClass().getName(), "onSuccess requestType = "+message.requestType);
			// Unlike onError, only apiResult.data is handed to the listener.
			mRequestListener.onSuccess(this,message.context,message.requestType,message.apiResult.data);
		}
	}

}
