/*
 * Queries the update service for a hot patch and reports the outcome to a registered
 * QueryResultListener. queryHotPatchUpdateInfo builds a GetHotpatchUpdateInfoRequest from its
 * arguments and device properties, sends it synchronously, converts the JSON reply into
 * HotPatchInfoResponse, then walks down to HotPatchResultData and HotPatchListItem. The single
 * shared instance holds the context and the listener, so setQueryResult must be called before a
 * query for any result to be delivered. Failures are only logged.
 */
package com.taobao.updatecenter.query;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import mtopsdk.mtop.cache.CacheResponseSplitListener;
import mtopsdk.mtop.cache.SplitedCacheItem;
import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopHeaderEvent;
import mtopsdk.mtop.common.MtopProgressEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

public class HotPatchBusiness implements CacheResponseSplitListener,
                                     MtopCallback.MtopCacheListener, MtopCallback.MtopFinishListener,
                                     MtopCallback.MtopHeaderListener, MtopCallback.MtopProgressListener {

												     public static final int REQ_TYPE_QUERY_HOTPATCH_UPDATE_LIST = 1;
												     
												     /**
												      * Overwritten by every query call and used for both
												      * the connectivity lookup and the Mtop instance.
												      */
												     private Application mContext;
												     
												     /**
												      * Shared by all queries on the singleton; while it
												      * is null, outcomes are only logged.
												      */
												     private QueryResultListener queryResultListener;
												     
												          private static final String CONN_TYPE_NONE = "none";

												          private static final String CONN_TYPE_WIFI = "wifi";
												          
												          private static HotPatchBusiness instance = null;
												     
												     private HotPatchBusiness(){
												     }
												     
												     /**
												      * Synchronized so that concurrent first calls still
												      * create exactly one instance.
												      */
												     public static synchronized HotPatchBusiness getInstance(){
												         if(instance == null){
												             instance = new HotPatchBusiness();
												         }
												         return instance;
												     }
												     
												     /**
												      * The request goes out through syncRequest, so the
												      * whole network round trip and reply handling happen
												      * on the caller's thread before this returns.
												      */
												     public void  queryHotPatchUpdateInfo(Application context, String mainVersion, String hotpatchVersion, String group){
												         mContext = context;
												         GetHotpatchUpdateInfoRequest tnetHotPatchReq = new GetHotpatchUpdateInfoRequest();
												         tnetHotPatchReq.setMainVersion(mainVersion); 
												         // The platform SDK level is sent as text, for
												         // example "23" for level 23.
												         tnetHotPatchReq.setApiLevel(String.valueOf(android.os.Build.VERSION.SDK_INT));
												         tnetHotPatchReq.setPatchVersion(hotpatchVersion);
												         tnetHotPatchReq.setGroup(group);
												         tnetHotPatchReq.setBrand(android.os.Build.MANUFACTURER);
												         tnetHotPatchReq.setModel(android.os.Build.MODEL);
												         // netStatus is "10" only when Wi-Fi is connected;
												         // mobile data and no connection both leave it at
												         // "1".
												         String netStatus = "1";
												         if (CONN_TYPE_WIFI.equals(getNetConnType(mContext))) {
												             netStatus = "10";
												         }
												         tnetHotPatchReq.setNetStatus(netStatus);
												               
												         MtopBuilder reqInstance = Mtop.instance(mContext).build(tnetHotPatchReq, "600000");
												         reqInstance.reqMethod(MethodEnum.GET);
												         MtopResponse response = reqInstance.syncRequest();

												         // Only an API-level success is parsed. Every other
												         // branch just logs and never calls the listener, so
												         // the caller hears nothing on failure.
												         if(response.isApiSuccess()) {
												             Log.d("hotPatch","response result = " + response.isApiSuccess());
												             byte[] jsonByte = response.getBytedata();
												             // Converts the raw body bytes into
												             // HotPatchInfoResponse; a null result is logged and
												             // ends the query without a callback.
												             BaseOutDo outputDo = MtopConvert.jsonToOutputDO(jsonByte,
												                     HotPatchInfoResponse.class);
												             if(outputDo == null ) {
												                 Log.d("hotPatch","outputDo == null");
												             } else {
												                 
												                 HotPatchInfoResponse hotPatchInfoResponse = (HotPatchInfoResponse)outputDo;
												                 HotPatchResultData result = hotPatchInfoResponse.getData();
												                 if(result == null ) {
												                     Log.d("hotPatch","result == null");
												                 } else {
												                         boolean support = false;
												                     // Support is on only for the exact string "true";
												                     // null, "TRUE" or "false" all count as unsupported.
												                     if("true".equals(result.getUseSupport())){
												                         support = true;
												                     }

												                     // Unsupported is the only case that reports false,
												                     // with a null item; the early return skips the
												                     // update info entirely.
												                     if(!support) {
												                         if(queryResultListener != null) {
												                             Log.d("hotPatch","notifyToDownload support");
												                             queryResultListener.notifyToDownload(false, null);
												                         }

												                         return;
												                     }

												                     HotPatchListItem updateInfo = result.getUpdateInfo();
												                     if(updateInfo == null ) {
												                         Log.d("hotPatch","updateList == null");
												                     } else {
												                         String downLoadAddress = updateInfo.getPackageUrl();
												                         // A null or empty size stays 0, while a non-numeric
												                         // size makes Integer.parseInt throw
												                         // NumberFormatException out of this method.
												                         int size = 0 ;
												                         if(!TextUtils.isEmpty(updateInfo.getSize())){
												                         	size = Integer.parseInt(updateInfo.getSize());
												                         }
												                         
												                         // A download is offered only with a non-empty URL
												                         // and a positive size. For example, a URL with size
												                         // "0" logs "empty url" and notifies nothing.
												                         if(!TextUtils.isEmpty(downLoadAddress) && size > 0){
												                             
												                             Log.d("hotPatch","queryResultListener = " + String.valueOf(queryResultListener == null ? null : queryResultListener.getClass()));
												                             if(queryResultListener != null) {
												                                 Log.d("hotPatch","notifyToDownload good");
												                                 queryResultListener.notifyToDownload(true, updateInfo);
												                             }
												                         } else {
												                             Log.d("hotPatch","empty url");
												                         }
												                     }
												                  }
												             }
												         } else if(response.isSessionInvalid()) {
												             Log.d("hotPatch","isSessionInvalid");
												         } else if (response.isSystemError()
												                 || response.isNetworkError()
												                 || response.isExpiredRequest()
												                 || response.is41XResult()
												                 || response.isApiLockedResult()
												                 || response.isMtopSdkError()) {
												             // These known error kinds share one log line, so
												             // which one occurred is not recorded.
												             Log.d("hotPatch","response result =  wrong known");
												         } else {
												             Log.d("hotPatch","response result =  wrong");
												         }
												     }
												     
												     /**
												      * Replaces any earlier listener; passing null stops
												      * notifications.
												      */
												     public void setQueryResult(QueryResultListener queryResultList){
												         queryResultListener = queryResultList;
												     }
												     

												     @Override
												     public List<SplitedCacheItem> onSplit(MtopResponse rsp) {
												         return null;
												     }

												     @Override
												     public void onCached(MtopCacheEvent cacheEvent, Object handler) {
												     }

												     @Override
												     public void onDataReceived(MtopProgressEvent pEvent, Object handler) {
												     }

												     @Override
												     public void onHeader(MtopHeaderEvent hEvent, Object handler) {
												     }

												     @Override
												     public void onFinished(MtopFinishEvent msg, Object arg) {
												     }

												     /**
												      * Returns only "wifi" or "none": a connected mobile
												      * network yields none, as does a missing
												      * ConnectivityManager.
												      */
												     private String getNetConnType(Context context) {
												         ConnectivityManager cm = (ConnectivityManager) context
												                 .getSystemService(Context.CONNECTIVITY_SERVICE);
												         if (cm == null) {
												             return CONN_TYPE_NONE;
												         }
												         // getNetworkInfo(TYPE_WIFI) can return null on a
												         // device without Wi-Fi, which falls through to none.
												         NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
												         if (wifiInfo != null) {
												             NetworkInfo.State wifiState = wifiInfo.getState();
												             // Connecting, disconnecting and other non-connected
												             // states do not count as Wi-Fi.
												             if (NetworkInfo.State.CONNECTED == wifiState) {
												                 return CONN_TYPE_WIFI;
												             }
												         }
												         return CONN_TYPE_NONE;
												     }
												     
												 }
