/*
 * Estimates server time by pairing the last server timestamp received with the elapsedRealtime
 * reading taken when it was applied, then adding the time elapsed since. pullTimeStamp starts an
 * asynchronous remote call. Its handler parses the server time, rebases through updateTimeStamp,
 * sets timeFlag to loaded or error and notifies every listener. Because timeFlag starts as error,
 * the first getCurrentTimeStamp, onCreated or pullTimeStampIfNeeded call starts a pull. onStop
 * cancels a pending call and returns the flag to error, so a later call pulls again.
 */
package com.taobao.tao.timestamp;

import android.os.SystemClock;
import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiProxy;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.MultiTaskAsyncDataListener;
import android.taobao.util.TaoLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeStampManager {
    public String TAG = "TimeStampManager";

    public static final String TIMESTAMP_ACTION = "com.taobao.tao.timestamp.action.TIMESTAMP_ACTION";

    public static final int TIME_FLAG_LOADING =0;
    public static final int TIME_FLAG_LOADED =1;
    public static final int TIME_FLAG_ERROR = -1;

    private int timeFlag = TIME_FLAG_ERROR;
    private List<TimeStampStateListener> callbacks;

    /**
     * Until a server time arrives, both base values come from the device at construction, so
     * getCurrentTimeStamp falls back to local time.
     */
    private long baseTimeElapsed = SystemClock.elapsedRealtime();
    private long baseServerTimeStamp = new Date().getTime();

    //remote request
    private GetTimeStampRequest request = null;
    private ApiProxy         apiProxy = null;
    private ApiID            apiID    = null;

    public static TimeStampManager instance(){
        return SingletonHolder.instance;
    }

    public TimeStampManager(){
        request = new GetTimeStampRequest();
        callbacks = new ArrayList<TimeStampStateListener>();
    }

    /**
     * Pull timestamp from remote server
     *
     * @param forceReload if forceReload true,it will always start pull timestamp from remote server.
     *
     * @return false pull return immediately without any operation,because a pull operation not finished.
     */
    public boolean pullTimeStamp(boolean forceReload){
        // Returns false only when a pull is in flight and forceReload is false; a forced reload
        // cancels the pending call, if one was started, and starts a new one.
        if(timeFlag == TIME_FLAG_LOADING ){
            if(!forceReload){
                return false;
            }else if(apiID!=null && apiProxy!=null){
                apiProxy.cancelApiCall(apiID);
                TaoLog.Logd(TAG,"get time stamp has been canceled");
            }
        }

        timeFlag = TIME_FLAG_LOADING;
        for(TimeStampStateListener collback : callbacks){
            collback.onStart();
        }

        // A fresh proxy is made per pull; apiProxy and apiID are kept so onStop or a forced reload
        // can cancel this call.
        apiProxy = new ApiProxy(null);
        apiID = apiProxy.asyncApiCall(request, GetTimeStampResponse.class, new MultiTaskAsyncDataListener() {
            @Override
            public void onProgress(Object apicontext, String desc, int progressofTotal, int progressofTask) {
                timeFlag =TIME_FLAG_LOADING;
            }
            @Override
            public void onDataArrive(Object apicontext, ApiResult apiResult) {
                // Set to error first so every failure path, whether a null result, an unsuccessful
                // call or a non-numeric t, ends with listeners receiving TIME_FLAG_ERROR.
                timeFlag = TIME_FLAG_ERROR;
                if(apiResult!=null && apiResult.isApiSuccess()){
                    try{
                        GetTimeStampData data = (GetTimeStampData)((GetTimeStampResponse)apiResult.data).getData();
                        String t = data.getT();
                        final long serverTime = Long.parseLong(t);
                        updateTimeStamp(serverTime);
                        timeFlag = TIME_FLAG_LOADED;
                        for(TimeStampStateListener collback : callbacks){
                            collback.onReceived(timeFlag);
                        }
                        TaoLog.Logd(TAG,"get service time stamp success ,t:"+t);
                        // Returning here keeps the loop below from notifying listeners a second
                        // time.
                        return ;
                    }catch (Exception e){
                        timeFlag =TIME_FLAG_ERROR;
                    }
                }

                for(TimeStampStateListener collback : callbacks){
                    collback.onReceived(timeFlag);
                }
            }
        });
        TaoLog.Logd(TAG,"start pull time stamp from server");
        return true;
    }

    /**
     * Synchronized so two callers that see the error flag at once cannot both start a pull;
     * returns true only when a new pull was started.
     */
    public synchronized boolean pullTimeStampIfNeeded(){
        if(timeFlag == TIME_FLAG_ERROR){
            return pullTimeStamp(false);
        }
        return false;
    }

    private synchronized void updateTimeStamp(long timestamp){
        this.baseTimeElapsed = SystemClock.elapsedRealtime();
        this.baseServerTimeStamp = timestamp;
        TaoLog.Logd(TAG,"update baseServerTimeStamp: "+baseServerTimeStamp + " | update baseTimeElapsed: "+ baseTimeElapsed);
    }

    public long getCurrentTimeStamp(){
        // Example: server base 1,000,000 ms recorded at elapsed 5,000 ms; at elapsed 8,000 ms this
        // gives 1,003,000. Because elapsedRealtime is monotonic, changing the device clock does
        // not shift the result.
        long currentTimeStamp = baseServerTimeStamp + SystemClock.elapsedRealtime() - this.baseTimeElapsed ;
        // The value is computed before any pull starts, so a pull triggered here only affects
        // later calls.
        pullTimeStampIfNeeded();
        return currentTimeStamp;
    }

    public int getTimeStampState(){
       return timeFlag;
    }

    public void addTimeStampStateListener(TimeStampStateListener timeStampStateCallback){
        if(!callbacks.contains(timeStampStateCallback)){
            callbacks.add(timeStampStateCallback) ;
        }
    }

    public void removeTimeStampListener(TimeStampStateListener timeStampStateCallback){
        callbacks.remove(timeStampStateCallback);
    }

    public void onCreated(){
        pullTimeStampIfNeeded();
    }

    public void onStop(){
        // Only a pending call is cancelled; resetting the flag to error lets the next
        // pullTimeStampIfNeeded start over.
        if(timeFlag == TIME_FLAG_LOADING && apiID!=null && apiProxy!=null){
            apiProxy.cancelApiCall(apiID);
            timeFlag = TIME_FLAG_ERROR;
        }
    }

    private static class SingletonHolder {
        private static TimeStampManager instance = new TimeStampManager();
    }
}
