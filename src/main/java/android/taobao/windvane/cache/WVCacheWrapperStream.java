/*
 * Wraps a cached resource so that WebView reads block until a preload finishes. The first read
 * waits on the shared LockObject. After that, a lock.result of 0 means the bytes come from
 * WVCacheManager's cache, opened on the first successful read and reused. Any other result gives
 * -1 and, for the page URL itself, sends message 402 to the handler. close releases the cache
 * stream and drops the handler.
 */
package android.taobao.windvane.cache;

import android.os.Handler;
import android.taobao.windvane.thread.LockObject;
import android.taobao.windvane.util.TaoLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * 当页面请求需要等待预加载数据时，会被封装在此wrapper里。
 * 第一次读取时等待锁释放；数据准备成功则从缓存中读取，
 * 否则返回-1，若请求的是页面URL则向handler发送失败消息。
 */
public class WVCacheWrapperStream extends InputStream {
	private final static String TAG = "WVCacheWrapperStream";
	private LockObject mLock;
	private InputStream mInput;
	private Handler mHandler;
	private String mUrl;
	private String mPageUrl;
	/**
	 * Set on the first read, so lwait runs only once per stream.
	 */
	private boolean isStarted = false;

	

	public WVCacheWrapperStream(String url, LockObject lock, String pageUrl, Handler handler) {
		mUrl = url;
		mLock = lock;
		mPageUrl = pageUrl;
		mHandler = handler;
	}
	
	@Override
	public int read(byte[] buffer) throws IOException {
		// Delegates here so both array reads go through the same wait.
		return read(buffer, 0, buffer.length);
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		int nRead = -1;
		if(!isStarted){
			isStarted = true;
			// With no lock there is no wait, and the check below sends every read to the failure
			// branch.
			if(mLock!=null){
				if(TaoLog.getLogStatus()){
					TaoLog.i(TAG, mUrl + ", wait for prepare data" );
				}
				mLock.lwait();
			}
		}
		
		// result is read after the wait, so a -1 set by WVResDownloader on a failed download is
		// seen here.
		if(mLock!=null&&mLock.result==0){
			nRead = readCache(mUrl, buffer, byteOffset, byteCount);
			
		}else{
			//如果情况是和PageUrl等同的，报告一下
			if (mUrl.equals(mPageUrl) && mHandler!=null) {
				mHandler.sendEmptyMessage(402);
			}

		}
		return nRead ;
	}


	

	private int readCache(String url, byte[] buffer, int byteOffset,int byteCount) throws IOException {
		// The cache lookup happens once; later reads continue on the same stream until it returns
		// -1.
		if (mInput == null) {
			WVWrapFileInfo wrappFile = WVCacheManager.getInstance().getFromCache(url);
			if (wrappFile == null) {
				if (TaoLog.getLogStatus()) {
					TaoLog.w(TAG, "readFile null fileinfo");
				}
				return -1;
			}
			mInput = wrappFile.inputStream;
		}
		int read = mInput.read(buffer, byteOffset, byteCount);
		if (TaoLog.getLogStatus()) {
			TaoLog.d(TAG, "readFile read: " + read);
		}

		return read;
	}

	@Override
	public void close() throws IOException {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl + ", close " );
		}
		
		if (mInput != null) {
			try {
				mInput.close();
			} catch (IOException e) {
				TaoLog.e(TAG, "inputStream close exception, " + e.getMessage());
			} finally {
				// Cleared even when close throws, so a second close does not close the cache
				// stream again.
				mInput = null;
			}
		}
		mHandler = null;
		
		super.close();
	}

	@Override
	public int available() throws IOException {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl + ", available " );
		}
		return super.available();
	}

	@Override
	public void mark(int readlimit) {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl + ", mark " );
		}
		
		super.mark(readlimit);
	}

	@Override
	public boolean markSupported() {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl + ", markSupported " );
		}
		return super.markSupported();
	}

	@Override
	public synchronized void reset() throws IOException {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl + ", reset " );
		}
		
		super.reset();
	}

	@Override
	public long skip(long byteCount) throws IOException {
		
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl + ", skip byteCount:" + byteCount);
		}
		
		return super.skip(byteCount);
	}

	@Override
	public int read() throws IOException {
		
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl + " read() " );
		}
		// Logs the call and returns 0; it neither waits on the lock nor reads from the cache.
		return 0;
	}
}
