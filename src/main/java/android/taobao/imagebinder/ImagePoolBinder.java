/*
 * Binds image URLs to ImageViews through the shared ImagePool, feeding downloads from a per-binder
 * queue. downloadImg appends URLs to mUrlsToLoad, which the inner ImageGroupImp drains one at a
 * time in scheduleNext using the mDownloadIndex cursor, and feedImage reports each result back,
 * removing successes and re-queueing failures at the tail. mIsPaused, set by the group's pause,
 * resume and destroy, gates both scheduling and setImageDrawableDelay, which parks view-to-URL
 * requests in mUrlContainer until resumeDownload replays them. Queue and cursor changes happen
 * under a lock on mUrlsToLoad.
 */
package android.taobao.imagebinder;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.taobao.util.TaoLog;
import android.widget.ImageView;

import com.taobao.tao.imagepool.BitmapConvertor;
import com.taobao.tao.imagepool.BitmapCreator;
import com.taobao.tao.imagepool.ImageGroupBase;
import com.taobao.tao.imagepool.ImageHandler;
import com.taobao.tao.imagepool.ImagePool;
import com.taobao.tao.imagepool.ScheduleInfo;
import com.taobao.tao.imagepool.utility.TBDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class ImagePoolBinder extends ImageBinder {
	private ImageGroupImp mImageGroup;
	private int mCachePolicy;
	/**
	 * Optional per-URL creators recorded by downloadImg; scheduleNext uses the creator when one is
	 * present for the URL it is scheduling.
	 */
	private Map<String, BitmapCreator> mMapUrlToCreator = new HashMap<String, BitmapCreator>();
	/**
	 * Position in mUrlsToLoad of the next URL to hand to the pool; entries before it are already
	 * scheduled and wait for feedImage. removeDownloadUrl and feedImage keep it in step with
	 * removals.
	 */
	private int mDownloadIndex = 0;
	/**
	 * Set true by the group's pause and destroy and false by its resume; checked before scheduling
	 * and before binding a view.
	 */
	private boolean mIsPaused = false;
	/**
	 * Views whose images were requested while paused, keyed by view, so a later request for the
	 * same view replaces the earlier URL.
	 */
	private ConcurrentHashMap<ImageView, String> mUrlContainer = new ConcurrentHashMap<ImageView, String>(16);
	private ArrayList<String> mUrlsToLoad = new ArrayList<String>();

	public ImagePoolBinder(int emptyPic, String name, Application context,
			int priority, int cache_type) {
		super(emptyPic, context);
		mCachePolicy = cache_type;
		// The group registers itself as its own listener and calls start() in its constructor, so
		// it is live as soon as the binder is built.
		mImageGroup = new ImageGroupImp(name, context, priority, cache_type);
	}
	
	public ImagePoolBinder(int emptyPic, String name, Application context,
			int priority, int cache_type, BitmapConvertor di) {
		super(emptyPic, context, di);
		mCachePolicy = cache_type;
		mImageGroup = new ImageGroupImp(name, context, priority, cache_type);
	}
	
	public ImagePoolBinder(String name, Application context,
			int priority, int cache_type, BitmapConvertor di) {
		// Passes 0 as the empty picture; the four-argument constructor below reaches this one with
		// a null convertor.
		super(0, context, di);
		mCachePolicy = cache_type;
		mImageGroup = new ImageGroupImp(name, context, priority, cache_type);
	}
	
	public ImagePoolBinder(String name, Application context,
			int priority, int cache_type) {
		this(name, context,
				priority, cache_type, null);
	}
	
	@Override
	protected Drawable getDrawableInMem(String url) {
		// Asks only for the pool's in-memory handler, without the cache policy that getDrawable
		// passes.
		ImageHandler ih = ImagePool.instance().getImageHandlerInMemory(url);
		if (ih != null) {
			BitmapDrawable ret =  (BitmapDrawable)ih.getDrawable();
			return ret;
		}
		
		return null;
	}
	
	@Override
	protected void releaseDrawable(Drawable d) {
		if (d != null) {
			// Every drawable given here is cast to TBDrawable; its handler goes back through
			// releaseImageHandler, and a drawable without one is only logged.
			TBDrawable dr = (TBDrawable)d;
			ImageHandler ih = dr.getImageHandler();
			if (ih != null) {
				ImagePool.instance().releaseImageHandler(ih);
			} else {
				TaoLog.Loge("TaoSdk.ImgPool", "releaseDrawable not released");
			}
		}
	}
	
	@Override
	protected BitmapDrawable getDrawable(String url) {
		ImageHandler ih = ImagePool.instance().getImageHandler(url, mCachePolicy);
		BitmapDrawable d = null;
		if (ih != null) {
			// Uses the binder's convertor when one was supplied, otherwise the handler's default
			// drawable.
			if(mConvertor != null) {
				d = (BitmapDrawable)ih.getDrawable(mConvertor);
			} else {
				d = (BitmapDrawable)ih.getDrawable();
			}
		}
		// A missing handler, missing bitmap or recycled bitmap all come back as null, so callers
		// never receive a recycled bitmap from here.
		if (d == null || d.getBitmap() == null || d.getBitmap().isRecycled()) {
			TaoLog.Logw("TaoSdk.ImgPool", "getImageHandler return a recycled drawable! ");
			d = null;
		}
		return d;
	}	
	
	@Override
	public boolean setImageDrawableDelay(String url, final ImageView view) {
		boolean ret;
		// When not paused, any parked request for this view is dropped first, so a later
		// resumeDownload cannot overwrite this newer URL.
		if(mIsPaused == false){
			mUrlContainer.remove(view);
			ret = setImageDrawable(url, view);
		}else{
			// While paused the view is blanked and the URL parked for resumeDownload; false tells
			// the caller nothing was bound.
			mUrlContainer.put(view, url);
			view.setImageDrawable(null);
			ret = false;
		}
		return ret;
	}
	
	@Override
	public void pauseDownload() {
		mImageGroup.pause();
	}
	
	@Override
	public void resumeDownload() {
		// The group's resume clears mIsPaused, so the parked views are replayed here and the map
		// is then emptied.
		mImageGroup.resume();
		if(mIsPaused == false){
			Iterator<Entry<ImageView, String>> it = mUrlContainer.entrySet().iterator();
			while(it.hasNext()){
				Entry<ImageView, String> entry = it.next();
				ImageView v = entry.getKey();
				String url = entry.getValue();
				setImageDrawable(url, v);
			}
			mUrlContainer.clear();
		}
	}
	
	@Override
	protected void downloadImg(String url) {
		this.downloadImg(url, null);
	}
	
	@Override
	protected void downloadImg(String url, BitmapCreator bc) {
		TaoLog.Logd("ImagePoolBinder", "downloadImg:" + url);
		
		// The queue append and creator registration happen together under the same lock
		// scheduleNext holds while reading the queue.
		synchronized(mUrlsToLoad) {
			mUrlsToLoad.add(url);
			if (bc != null) {
				mMapUrlToCreator.put(url, bc);
			}
		}
		
		// resumeDownload restores the group priority and replays parked views; while paused the
		// URL just waits in the queue.
		if(mIsPaused == false){
			resumeDownload();
		}
	}
	
	@Override
	public void destroy() {
		// The group's destroy sets mIsPaused first, so scheduleNext stops handing out URLs before
		// the group leaves the pool.
		mImageGroup.destroy();	
		mUrlContainer.clear();
		recycle();
	}

	@Override
	protected void cancelDownload(String url) {
		TaoLog.Logd("ImagePoolBinder", "cancelDownload:" + url);
		ImagePool.instance().cancelLoad(url);		
		synchronized(mUrlsToLoad) {
			removeDownloadUrl(url);
		}
	}

	/**
	 * Removes the first matching URL and keeps mDownloadIndex pointing at the same next
	 * unscheduled entry. Example: list [a, b, c] with index 2; removing a at 0 drops index to 1,
	 * and list [b, c] still schedules c next. Callers hold the mUrlsToLoad lock.
	 */
	private void removeDownloadUrl(String url) {
		int location = mUrlsToLoad.indexOf(url);
		if(location < mDownloadIndex && location != -1){
			mDownloadIndex--;
		}
		
		if (location != -1) {
			try {
				mUrlsToLoad.remove(location);
			} catch(IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void clearCache() {
		// Only cache policy 0 triggers the pool-wide clearCache(0); any other policy leaves the
		// pool untouched.
		if (mImageGroup.getCachePolicy() == 0) {
			ImagePool.instance().clearCache(0);
		}
	}
	
	/**
	 * Adapts the binder's queue to the pool's group interface; URLs reach this group only through
	 * the binder's queue, so the list-management callbacks do nothing.
	 */
	public class ImageGroupImp extends ImageGroupBase {
		public ImageGroupImp(String name, Application context,
				int priority, int cache_type) {
			super(name, context, priority, cache_type);
			setImageListener(this);
			start();
		}

		@Override
		public void pause() {
			// Pausing moves the group from its own priority to 2; resume makes the reverse change.
			ImagePool.instance().groupPriorityChanged(this, m_priority, 2);	
			mIsPaused = true;
		}

		@Override
		public void resume() {
			ImagePool.instance().groupPriorityChanged(this, 2, m_priority);
			mIsPaused = false;
		}

		@Override
		public void destroy() {
			// Set before detaching so scheduleNext returns null from here on.
			mIsPaused = true;
			clear();
			setImageListener(null);
			ImagePool.instance().removeGroup(this);
		}

		@Override
		public void clear() {
			if (mImageGroup.getCachePolicy() == 0) {
				ImagePool.instance().clearCache(0);
			}
		}
		
		@Override
		public ScheduleInfo scheduleNext() {
			TaoLog.Logd("ImagePoolBinder", "scheduleNext" + this.toString() + "ispause: " + mIsPaused);
			// Returns null when paused or when the cursor has reached the end of the queue.
			if (!mIsPaused) {
				synchronized(mUrlsToLoad) {
					int size = mUrlsToLoad.size();
					while(mDownloadIndex < size) {
						try {
							String url = mUrlsToLoad.get(mDownloadIndex);
							mDownloadIndex++;
							TaoLog.Logd("ImagePoolBinder", "get url to download:" + this.toString() + url);
							if (url == null) {
								continue;
							}
							ScheduleInfo info = new ScheduleInfo();
							// index is the cursor after the increment, so the first queue entry is
							// scheduled with index 1.
							info.index = mDownloadIndex;
							// A creator registered by downloadImg for this URL takes precedence
							// over the default creation call.
							if (url != null && mMapUrlToCreator != null && mMapUrlToCreator.get(url) != null) {
								info.ih = ImagePool.instance()._createImageHandler(url, m_cachePolicy, mMapUrlToCreator.get(url));
							} else {
								info.ih = ImagePool.instance()._createImageHandler(url, m_cachePolicy);
							}
							return info;
						} catch(IndexOutOfBoundsException e) {
							e.printStackTrace();
							return null;
						}
					}
				}
			}
			return null;
		}

		@Override
		public void feedImage(int res, String URI, int index) {
			// 0 is success; any other code is a failure, retried at the tail unless it is -2,
			// which ends with onImageDownloadedFailed.
			if (res == 0) {
				TaoLog.Logd("ImagePoolBinder", "downloadSuccess:" + URI);
				synchronized(mUrlsToLoad) {
					removeDownloadUrl(URI);
				}
				onImageDownloaded(URI, index);
			} else {
				TaoLog.Logd("ImagePoolBinder", "downloadFailed:" + URI);
				synchronized(mUrlsToLoad) {
					// Same cursor adjustment as removeDownloadUrl, so entries after the failed one
					// keep their scheduling order.
					int location = mUrlsToLoad.indexOf(URI);
					if(location < mDownloadIndex && location != -1){
						mDownloadIndex--;
					}
					try {
						// When the URI is no longer queued, location is -1, remove throws, and the
						// catch skips both the re-append and onImageDownloadedFailed.
						mUrlsToLoad.remove(location);
						if (res != -2) {
							mUrlsToLoad.add(URI);
						} else {							
							TaoLog.Logd("ImagePoolBinder", "FAIL_NO_REPEAT:" + URI);
							onImageDownloadedFailed(URI, index);
						}
					} catch(IndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				}
				// Restores the group priority after a failure unless the binder is paused or destroyed.
				if (!mIsPaused) {
					resume();
				}
			}
		}

		@Override
		public void setURIList(ArrayList uriList) {
			// Empty
		}

		@Override
		public void appendList(ArrayList list) {
			// Empty
		}

		@Override
		public void appendURIList(ArrayList uriList) {
			// Empty	
		}

		@Override
		public void deleteImage(String uri) {
			// Empty
		}

		@Override
		public void setHandlerList(ArrayList handlerList) {
			// Empty
		}

		@Override
		public boolean setActiveWindow(int startPosition, int size) {
			return true;
		}

		@Override
		public void onProgress(String desc, int size, int total, String url, int i) {
			// Forwards the URL, size and total; desc and the index are dropped.
			onImageProgress(url, size, total);
		}
	};

	@Override
	public void stop() {
		// Pauses scheduling before flushing images to the cache; resume below undoes the two steps
		// in the opposite order.
		pauseDownload();
		flushImg2Cache(true);
	}
	
	@Override
	public void resume() {
		resumeDownload();
		flushCache2Img();
	}

}
