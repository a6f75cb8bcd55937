/*
 * Loads a paged list in the background and keeps a sliding window of pages in memory for a list
 * adapter. nextPage, prePage, refresh and getNewPrePage each bump a shared token and start an
 * ItemDownloader task, which fetches a page through the ParameterBuilder and DataSource. The task
 * posts the result as a message to the main looper. handleMessage drops results whose token is
 * stale, then appends, prepends or replaces pages. When the window exceeds pageCapacity pages, it
 * evicts from the opposite end. dataList is the flattened item list shared with the adapter.
 */
package android.taobao.datalogic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.taobao.apirequest.ApiResult;
import android.taobao.cache.Cache;
import android.taobao.common.dataobject.ItemDataObject;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.threadpool2.SingleTask;
import android.taobao.util.CalledFromWrongThreadException;
import android.taobao.util.Parameter;
import android.taobao.util.SafeHandler;
import android.taobao.util.TaoLog;

import java.util.ArrayList;

public class ListDataLogic implements Handler.Callback {
	public static final int PAGE_NEXT = 0;
	public static final int PAGE_PRE = 1;
    public static final int PAGE_ORIGIN = 3;
    public static final int PAGE_GET_NEWPRE = 4;

	/**
	 * Equal to the literal 1 that _dealPageData puts in Message.what, so it is the only case
	 * handleMessage acts on.
	 */
	private final int PAGE_FINSH = 1;
	/**
	 * Items of every page in pageDataList, in page order. The same instance is handed to the
	 * adapter, so it is changed on the main thread and followed by notifyDataSetChanged.
	 */
	private ArrayList<ItemDataObject> dataList;
	protected DataSource source;
	private ListBaseAdapter adapter;
	private ParameterBuilder paramBuilder;
	/**
	 * Most pages kept in the window; once reached, a new page causes one page at the other end to
	 * be evicted.
	 */
	private int pageCapacity = 50;
	/**
	 * False while a load is in flight; nextPage and prePage start nothing until a handler sets it
	 * back to true.
	 */
	private boolean pageFinsh = true;
	/**
	 * Number of items evicted from the front by next-page loads; lowered as previous pages return
	 * and floored at 0.
	 */
	private int preCachedNum;// 上一页已经缓存的数目
	/**
	 * Starts true, so prePage does nothing until a handler finds the builder not at its beginning.
	 */
	private boolean rechEnd = false;
	private boolean rechBegin = true;
	private ImageBinder imageBinder;
	private ArrayList<PageDataObject> pageDataList;
	private StateListener listener;
	private SafeHandler mainThreadHandler;
	/**
	 * Appended to "ListDataLogic" to form the persisted-cache key for the first page.
	 */
	private String cacheKey = " ";
	private ApiResult mResult;

	public ListDataLogic(ListBaseAdapter adapter, DataSource source,
			ParameterBuilder paramBuilder, ImageBinder imageBin) {
		this.paramBuilder = paramBuilder;
		this.adapter = adapter;
		this.source = source;
		imageBinder = imageBin;
		dataList = new ArrayList<ItemDataObject>();
		// Bound to the main looper with this as callback, so handleMessage and all page handlers
		// run on the UI thread.
		mainThreadHandler = new SafeHandler(Looper.getMainLooper(), this);
		pageDataList = new ArrayList<PageDataObject>();
		if (null != adapter) {
			adapter.setDataList(dataList);
			adapter.setImgBinder(imageBinder);
		}
		preCachedNum = 0;
	}

	public void setCacheKey(String key) {
		cacheKey = key;
	}

	public ParameterBuilder getParameterBuilder() {
		return paramBuilder;
	}

	public ArrayList<PageDataObject> getPageDataList() {
		return pageDataList;
	}

	public int getMemItemCount() {
		return dataList.size();
	}

	public ImageBinder getImageBinder() {
		return imageBinder;
	}

	public StateListener getStateListener() {
		return listener;
	}

	public void setStateListener(StateListener listener) {
		this.listener = listener;
	}

	public void setAdapter(ListBaseAdapter adapter) {
		if (null != imageBinder)
			imageBinder.recycle();
		this.adapter = adapter;
		if (null != adapter) {
			adapter.setDataList(dataList);
			adapter.setImgBinder(imageBinder);
		} else {
			TaoLog.Logw("ListDataLogic", "set a null adapter？");
		}
	}

	public ListBaseAdapter getAdapter() {
		return adapter;
	}

	public int getPreCacheItemNum() {
		return preCachedNum;
	}

	public void setPageCapacity(int num) {
		pageCapacity = num;
	}

	public int getTotalNum() {
		return paramBuilder.getTotalNum();
	}

	/**
	 * Must run on the main thread; any other thread gets CalledFromWrongThreadException.
	 */
	public synchronized void clear() {
		if (Thread.currentThread().getId() != Looper.getMainLooper()
				.getThread().getId()) {
			throw new CalledFromWrongThreadException();
		}
		preCachedNum = 0;
		rechEnd = false;
		pageFinsh = true;
		// Bumping the token makes handleMessage discard results of downloads still running.
		token++;
		dataList.clear();
		pageDataList.clear();
		if (null != adapter)
			adapter.notifyDataSetChanged();
		if (null != imageBinder)
			imageBinder.recycle();
		paramBuilder.clearState();
		source.clearCache();
	}

	/**
	 * Skips the pageFinsh guard; the new token supersedes any pending load.
	 */
	public synchronized void refresh() {
		pageFinsh = false;
		SingleTask downloader = new SingleTask(new ItemDownloader(++token,
				PAGE_ORIGIN, source.getCacheType()), 2);
		downloader.start();
		if (null != listener)
			listener.startReceive();
	}

	/**
	 * Fetches with the origin parameter; the result goes to _handlePageRefreshNew, which prepends
	 * it or restarts the list.
	 */
	public void getNewPrePage() {
		pageFinsh = false;
		SingleTask downloader = new SingleTask(new ItemDownloader(++token,
				PAGE_GET_NEWPRE, source.getCacheType()), 3);
		downloader.start();
		if (null != listener)
			listener.startReceive();
	}

	public void flushImg2Cache() {
		if (imageBinder != null) {
			imageBinder.flushImg2Cache();
		}
	}

	public void nextPage() {
		if (!rechEnd && pageFinsh) {
			TaoLog.Logd("ListDataLogic", "nextPage start");
			pageFinsh = false;
			// firstData is true only before any page is stored, which enables the persisted
			// first-page path in run.
			SingleTask downloader = new SingleTask(new ItemDownloader(++token,
					PAGE_NEXT, source.getCacheType(),
					0 == pageDataList.size()), 2);
			downloader.start();
			if (null != listener)
				listener.startReceive();
		} else {
			// Repeated calls after the end re-notify loadFinish so the listener can settle its
			// footer.
			if (rechEnd && null != listener) {
				listener.loadFinish();
			}
		}
	}

	public void prePage() {
		if (!rechBegin && pageFinsh) {
			TaoLog.Logd("ListDataLogic", "prePage start");
			pageFinsh = false;
			SingleTask downloader = new SingleTask(new ItemDownloader(++token,
					PAGE_PRE, source.getCacheType()), 2);
			downloader.start();
			if (null != listener)
				listener.startReceive();
		}
	}
	
	public void setParam(Parameter param)
	{
		paramBuilder.setParam(param);
		// clear enforces the main thread, so setParam must also be called there.
		clear();
	}

	public void setPageSize(int size) {
		paramBuilder.setPageSize(size);
	}

	public int getPageSize() {
		return paramBuilder.getPageSize();
	}

	public void pauseImgDl() {
		if (null != imageBinder)
			imageBinder.pauseDownload();
	}

	public void resumeImgDl() {
		if (null != imageBinder)
			imageBinder.resumeDownload();
	}

	public void destroy() {
		clear();
		if (null != adapter)
			adapter.destroy();
		if (null != imageBinder) {
			imageBinder.recycle();
			imageBinder.destroy();
			// Later image calls are skipped by their null checks.
			imageBinder = null;
		}
	}

	// 方法不能保证dataList的一致性-_-!!
	public ItemDataObject getItem(int pos) {
		ItemDataObject item = null;
		try {
			item = dataList.get(pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	// 方法不能保证dataList的一致性-_-!!
	public int indexOf(Object object) {
		int idx = -1;
		try {
			idx = dataList.indexOf(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return idx;
	}

	// 方法不能保证dataList的一致性-_-!!
	public void removeMemItem(int idx) {
		try {
			dataList.remove(idx);
			if (null != adapter)
				adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeMemItem(ItemDataObject item) {
		dataList.remove(item);
		if (null != adapter)
			adapter.notifyDataSetChanged();
	}

	// 方法不能保证dataList的一致性-_-!!
	public void addMemItem(int idx, ItemDataObject item) {
		try {
			dataList.add(idx, item);
			if (null != adapter)
				adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on a worker thread; taskToken is the token value at request time and travels with the
	 * result as arg1.
	 */
	class ItemDownloader implements Runnable {
		private int taskToken;
		private int loadNextPage;// 0.下一页 1.上一页 3.初始化 4.新数据
		private boolean firstData = false;

		public ItemDownloader(int token, int loadPage, int cacheType,
				boolean firstData) {
			taskToken = token;
			loadNextPage = loadPage;
			this.firstData = firstData;
		}

		public ItemDownloader(int token, int loadPage, int cacheType) {
			this(token, loadPage, cacheType, false);
		}

		/**
		 * Under the object lock, and only while the token is current, strips nulls from the page:
		 * for example, three items with one null become a two-item array. It also resets
		 * dealedTime. If the window is full, it picks the page the handler will evict (first for
		 * next loads, last otherwise) with its parameter. The message is sent even for stale or
		 * null data; handleMessage filters those.
		 */
		private void _dealPageData(PageDataObject pageData, Parameter param) {
			// 通知主线程处理数据
			PageDataObject needCachePage = null;
			Parameter needCacheItem = null;
			synchronized (ListDataLogic.this) {
				if (taskToken == token && pageData != null && pageData.data != null) {
					TaoLog.Logd("ListDataLogic",
							"ItemDownloader getData success");

					// 去除NULL数据 而为了不破坏存储结构 只有在线程中处理该情况
					ArrayList<ItemDataObject> arrayList = new ArrayList<ItemDataObject>(
							pageData.data.length);
					for (ItemDataObject item : pageData.data) {
						if (item != null) {
							arrayList.add(item);
						}
					}
					pageData.data = arrayList
							.toArray(new ItemDataObject[arrayList.size()]);

					pageData.dealedTime = 0;
					if (pageDataList.size() >= pageCapacity) {
						TaoLog.Logd("ListDataLogic", "ItemDownloader need to cache");
						if (loadNextPage == 0) {
							needCachePage = pageDataList.get(0);
							needCacheItem = paramBuilder.getFstPageParam();
						} else {
							needCachePage = pageDataList.get(pageDataList.size() - 1);
							needCacheItem = paramBuilder.getLstPageParam();
						}
					}
				}
			}
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = pageData;
			msg.arg1 = taskToken;
			msg.arg2 = loadNextPage;
			mainThreadHandler.sendMessage(msg);
			// Persisting happens outside the lock and after posting; isCached keeps a page from
			// being stored twice.
			if (null != needCachePage && needCacheItem != null) {
                if (!needCachePage.isCached) {
                    needCachePage.isCached = true;
                    source.putCacheData(needCacheItem, needCachePage);
                }
			}
		}

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

			PageDataObject pageData = null;
			Parameter param = null;

			// Any direction other than next or previous (origin and new-data) uses the origin
			// parameter.
			if (loadNextPage == PAGE_NEXT)
				param = paramBuilder.getNxtPageParam();
			else if (loadNextPage == PAGE_PRE)
				param = paramBuilder.getPrePageParam();
			else
				param = paramBuilder.getOriginPageParam();
			
			// With bit 0x40 of the source's policy flags set on the first load, the persisted copy
			// is posted first and live data second, so the handler may see two messages with one
			// token.
			boolean dealFirstCache = ((source.getCachePolicyFlag() & 0x40) != 0 && firstData);
			if (dealFirstCache) {// 如果设置了同步缓存
				try {
					pageData = (PageDataObject)Cache.getPersistedCache("ListDataLogic" + cacheKey);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (pageData != null) {
					_dealPageData(pageData, param);
				}
			}
			pageData = (PageDataObject) source.getData(param);
			if(pageData != null)
				mResult = pageData.result;
			_dealPageData(pageData, param);
			
			// Fetches again only to refresh the persisted copy, and only when errorCode is
			// SUCCESS; this result is not posted.
			if (dealFirstCache) {
				pageData = (PageDataObject) source.getData(param);
				if (pageData != null && "SUCCESS".equalsIgnoreCase(pageData.errorCode)) {
					pageData.isCached = true;
					Cache.putPersistedCache("ListDataLogic" + cacheKey, pageData);
				}
			}
		}
	}

	/**
	 * Resets the same state as clear but keeps the token, then lets putLstPage decide whether the
	 * page is accepted.
	 */
	private boolean _handlePageOrigin(PageDataObject pageData, Message msg) {
		preCachedNum = 0;
		rechEnd = false;
		dataList.clear();
		pageDataList.clear();
		if (null != imageBinder)
			imageBinder.recycle();
		paramBuilder.clearState();
		source.clearCache();

		if (paramBuilder.putLstPage(pageData)) {
			if (pageData != null && pageData.data != null) {
				pageDataList.add(pageData);
				for (int index = 0; index < pageData.data.length; index++) {
					dataList.add(pageData.data[index]);
				}
			}
			if (null != adapter)
				adapter.notifyDataSetChanged();
			pageFinsh = true;
			if (null != listener) {
				listener.dataReceived();
			}
			// 看看上一页是否还有数据
			if (!paramBuilder.isRechBegin()) {
				TaoLog.Logd("ListDataLogic", "reach beginning");
				rechBegin = false;
			}
			if (paramBuilder.isFinish()) {
				TaoLog.Logd("ListDataLogic", "reach end");
				rechEnd = true;
				if (null != listener)
					listener.loadFinish();
			} else {
				rechEnd = false;
			}
		} else {
			pageFinsh = true;
			if (null != listener) {
				listener.error(pageData.errorCode, pageData.errStr);
			}
		}
		return true;
	}

	/**
	 * With a full window, this removes the first page and its items from the front and adds their
	 * count to preCachedNum. It then re-sends a copy of the same message with dealedTime raised.
	 * On the second pass dealedTime is nonzero, so putLstPage is skipped and the page is appended.
	 * Example: with capacity 2, pages [A,B] and C arriving, A goes, then C is appended.
	 */
	private boolean _handlePageNext(PageDataObject pageData, Message msg) {
		if (pageData.data != null
				&& (pageData.dealedTime != 0 || paramBuilder.putLstPage(pageData))) {
			if (pageDataList.size() >= pageCapacity) {
				TaoLog.Logd("ListDataLogic", "remove pre page");
				PageDataObject tmp = pageDataList.get(0);
				paramBuilder.removeFstPage(tmp);
				pageDataList.remove(0);
				for (int index = 0; index < tmp.data.length; index++) {
					dataList.remove(0);
				}
				if (null != listener)
					listener.needUpdateSelection(-tmp.data.length,
							0, dataList.size() - 1);
				if (null != adapter)
					adapter.notifyDataSetChanged();
				if (preCachedNum < 0)
					preCachedNum = 0;
				preCachedNum += tmp.data.length;
				pageData.dealedTime++;
				// The copy keeps arg1, so a token change in between still drops it.
				Message msg1 = Message.obtain(msg);
				mainThreadHandler.sendMessage(msg1);
			} else {
				pageDataList.add(pageData);
				if (pageData != null && pageData.data != null) {
					for (int index = 0; index < pageData.data.length; index++) {
						dataList.add(pageData.data[index]);
					}
				}
				if (null != adapter)
					adapter.notifyDataSetChanged();
				pageFinsh = true;
				if (null != listener) {
					listener.dataReceived();
				}
				// 看看上一页是否还有数据
				if (!paramBuilder.isRechBegin()) {
					TaoLog.Logd("ListDataLogic", "reach beginning");
					rechBegin = false;
				}
				if (paramBuilder.isFinish()) {
					TaoLog.Logd("ListDataLogic", "reach end");
					rechEnd = true;
					if (null != listener)
						listener.loadFinish();
					if (null != adapter)
						adapter.notifyDataSetChanged();
				} else
					rechEnd = false;
			}
		} else {
			pageFinsh = true;
			if (null != listener) {
				listener.error(pageData.errorCode, pageData.errStr);
			}
		}
		return true;
	}

	/**
	 * Evicts the last page first when the window is full, then inserts the new page at the front.
	 */
	private boolean _handlePagePrev(PageDataObject pageData, Message msg) {
		if (pageData.data != null && paramBuilder.putFstPage(pageData)) {
			if (pageDataList.size() >= pageCapacity) {
				PageDataObject tmp = pageDataList.get(pageDataList.size() - 1);
				paramBuilder.removeLstPage(tmp);
				pageDataList.remove(pageDataList.size() - 1);
				for (int index = 0; index < tmp.data.length; index++) {
					dataList.remove(dataList.size() - 1);
				}
			}
			pageDataList.add(0, pageData);
			for (int index = 0; index < pageData.data.length; index++) {
			    // 数据都是从后往前 下同
				int num = pageData.data.length - index - 1;
				dataList.add(0, pageData.data[num]);
			}
			if (null != adapter)
				adapter.notifyDataSetChanged();
			preCachedNum -= pageData.data.length;
			if (preCachedNum < 0)
				preCachedNum = 0;
			if (null != listener)
				listener.needUpdateSelection(pageData.data.length,
						1,
						pageData.data.length);
			pageFinsh = true;
			if (null != listener) {
				listener.dataReceived();
			}
			if (paramBuilder.isRechBegin()) {
				TaoLog.Logd("ListDataLogic", "reach beginning");
				rechBegin = true;
			} else
				rechBegin = false;
			if (!paramBuilder.isFinish()) {
				rechEnd = false;
			}
		} else {
			pageFinsh = true;
			if (null != listener) {
				listener.error(pageData.errorCode, pageData.errStr);
			}
		}
		return true;
	}

	/**
	 * A new page at least pageSize long means it may not join the loaded data, so all state is
	 * dropped first. A shorter page is simply prepended. Data may be null here, since
	 * handleMessage lets it through for this case.
	 */
	private boolean _handlePageRefreshNew(PageDataObject pageData, Message msg) {
		rechEnd = false;
		if (pageData != null && pageData.data != null) {
			if (pageData.data.length >= paramBuilder.pageSize) {
				preCachedNum = 0;
				rechEnd = false;
				pageDataList.clear();
				dataList.clear();
				if (null != imageBinder)
					imageBinder.recycle();
				paramBuilder.clearState();
			}
			pageDataList.add(0, pageData);
		}
		if (pageDataList.size() >= pageCapacity) {
			PageDataObject tmp = pageDataList.get(pageDataList.size() - 1);
			paramBuilder.removeLstPage(tmp);
			pageDataList.remove(pageDataList.size() - 1);
			for (int index = 0; index < tmp.data.length; index++) {
				dataList.remove(dataList.size() - 1);
			}
		}
		if (pageData != null && pageData.data != null
				&& pageData.data.length > 0) {
			for (int index = pageData.data.length - 1; index >= 0; index--)
				dataList.add(0, pageData.data[index]);
		}
		if (null != adapter)
			adapter.notifyDataSetChanged();
		pageFinsh = true;
		if (null != listener)
			listener.dataReceived();

		if (!paramBuilder.isRechBegin()) {
			TaoLog.Logd("ListDataLogic", "reach beginning");
			rechBegin = false;
		}
		// 看看上一页是否还有数据
		if (paramBuilder.isFinish()) {
			TaoLog.Logd("ListDataLogic", "reach end");
			rechEnd = true;
			if (null != listener)
				listener.loadFinish();
		} else {
			rechEnd = false;
		}
		return true;
	}

	/**
	 * Raised by every load request and by clear; only messages whose arg1 matches are processed.
	 */
	private int token = 0;

	@Override
	public boolean handleMessage(Message msg) {
		boolean result = true;
		switch (msg.what) {
		case PAGE_FINSH:// 只有这一种消息
			if (msg.arg1 != token) {
				TaoLog.Logd("ListDataLogic", "valid token");
				return result;
			}
			PageDataObject pageData = (PageDataObject) msg.obj;
			pageFinsh = true;
			boolean hasErr = false;
			if (pageData == null) {
				// 超时或者没有数据
				hasErr = true;
				if (null != listener) {
					listener.error(String.valueOf(-2),
							"timeout");
				}
			} else if (!pageData.isSuccess()) {
				// 出错
				hasErr = true;
				if (null != listener) {
					listener.error(pageData.errorCode, pageData.errStr);
				}
			} else if (pageData.data == null
					&& msg.arg2 != PAGE_GET_NEWPRE
					&& msg.arg2 != PAGE_ORIGIN) { // 初始化和新数据时为null不停止
				// 无数据
				hasErr = true;
				if (null != listener) {
					listener.dataReceived();
					listener.loadFinish();
				}
			}
			if (hasErr) {
				return result;
			}
			if (msg.arg2 == PAGE_PRE) {
				_handlePagePrev(pageData, msg);
			} else if (msg.arg2 == PAGE_NEXT) {
				_handlePageNext(pageData, msg);
			} else if (msg.arg2 == PAGE_GET_NEWPRE) {
				_handlePageRefreshNew(pageData, msg);
			} else {
				_handlePageOrigin(pageData, msg);
			}
			break;
		default:
			break;
		}
		return false;
	}

	public boolean isReachBegin() {
		// False while a load is pending, even if the builder reached the start.
		return rechBegin && pageFinsh;
	}

	public boolean isReachEnd() {
		return rechEnd && pageFinsh;
	}

	/**
	 * Types 1, 2 and 3 select a builder; any other value leaves paramBuilder null.
	 */
	public ListDataLogic(ListBaseAdapter adapter, DataSource source,
			int pageInfoType, ImageBinder imageBinder) {
		this(adapter, source, null, imageBinder);
		if (2 == pageInfoType) {
			this.paramBuilder = new PageParamBuilder();
		} else if (1 == pageInfoType) {
			this.paramBuilder = new IndexParamBuilder();
		} else if (3 == pageInfoType) {
			this.paramBuilder = new IdPageParamBuilder();
		}
	}

	public DataSource getSource() {
		return this.source;
	}

	public void setSource(DataSource source) {
		this.source = source;
	}

    public ApiResult getApiResult() {
        return mResult;
    }
}
