/*
 * Gives WebView an InputStream for a resource whose bytes arrive later. Bulk reads wait on a
 * shared LockObject until setData supplies a byte array, then read from it. When setData gets null
 * and the URL is the page URL, it sends message 402 to the handler. The other overrides log and
 * defer to the base InputStream.
 */
package android.taobao.windvane.cache;

import android.os.Handler;
import android.taobao.windvane.thread.LockObject;
import android.taobao.windvane.util.TaoLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WVWrapperSyncInputStream extends InputStream{

	private static final String TAG = "WVWrapperSyncInputStream";
	
	/**
	 * Shared by setData, which signals it, and the bulk read, which waits on it before touching
	 * mInput.
	 */
	private LockObject mLock = new LockObject();
	
    private InputStream mInput;
    
    private String mUrl;
    
    private String mPageUrl;
    
    private Handler mHandler;
    
	public WVWrapperSyncInputStream(String url, String pageUrl, Handler handler) {
		super();
		this.mUrl = url;
		this.mPageUrl = pageUrl;
		this.mHandler = handler;
		
	}
	
	/**
	 * lnotify is only called when data is non-null; a null buffer leaves mInput unset and sends no
	 * signal on the lock.
	 */
	public void setData(byte[] data){
		if(data != null){
			mInput = new ByteArrayInputStream(data);
			mLock.lnotify();
		}else{
			if(TaoLog.getLogStatus()){
				TaoLog.i(TAG, mUrl + "setData: failed , buffer=null ");
			}
			
			// notify the page handler that sync cache loading failed
			if(mUrl.equals(mPageUrl) && mHandler != null){
				mHandler.sendEmptyMessage(402);
			}
		}
	}
	
	@Override
	public int read(byte[] buffer) throws IOException {
		// Routes through the three-argument read so the wait on the lock also applies here.
		return this.read(buffer, 0, buffer.length);
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		if(mLock != null){
			if(TaoLog.getLogStatus()){
				TaoLog.i(TAG, mUrl + ", wait for prepare data");
			}
			// Called before every bulk read, not just the first, because mLock is never cleared.
			mLock.lwait();
		}
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl +  ", data read ok  currentThread=" + Thread.currentThread().getName());
		}
			
		// Returns -1, meaning end of stream, when no data was ever set.
		return mInput != null ? mInput.read(buffer, offset, length) : -1;
	}

	

	@Override
	public void close() throws IOException {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl +  ", close ");
		}
		super.close();
	}

	@Override
	public int available() throws IOException {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl +  ", available ");
		}
		// The base InputStream.available returns 0, so callers are never told that buffered bytes
		// are ready.
		return super.available();
	}

	@Override
	public void mark(int readlimit) {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl +  ", mark ");
		}
		super.mark(readlimit);
	}

	@Override
	public boolean markSupported() {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl +  ", markSupported ");
		}
		return super.markSupported();
	}

	@Override
	public synchronized void reset() throws IOException {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl +  ", reset ");
		}
		super.reset();
	}

	@Override
	public long skip(long byteCount) throws IOException {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl +  ", skip byteCount:" + byteCount);
		}
		return super.skip(byteCount);
	}

	@Override
	public int read() throws IOException {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl +  " read() ");
		}
		// Returns 0 without waiting on the lock or reading from mInput.
		return 0;
	}

}
