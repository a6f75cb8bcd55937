/*
 * Base for business objects: keeps the Application and a SafeHandler on the main looper that
 * routes messages back to this object's handleMessage, which subclasses override; destroy releases
 * both.
 */
package com.taobao.business;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.util.SafeHandler;

public class BaseBusiness implements Handler.Callback{
    protected Application mApplication;
    protected SafeHandler mHandler;
    
    public BaseBusiness(Application application){
        mApplication = application;
        mHandler= new SafeHandler(Looper.getMainLooper(), this);
    }

	@Override
	public boolean handleMessage(Message msg) {
		// Returns false so that, by default, no message counts as handled.
		return false;
	}
	
	public void destroy(){
		mApplication=null;
		if(mHandler!=null){
			mHandler.destroy();
			mHandler=null;
		}
	}

}
