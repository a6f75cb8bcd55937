/*
 * Resolves host names to addresses on one shared cached thread pool, in two ways. preResolveDNS is
 * throttled to one accepted run per second. It queues a DNSPreResolver, whose workers drain a host
 * queue; a second worker starts when the first seems stuck, and the run's timing is then logged.
 * resolveHost resolves one host under a caller timeout and returns a DNSReSolverResult. Its
 * resolveTime holds the elapsed milliseconds or a negative code, and lookups slower than a
 * threshold are reported. Before Jelly Bean, resolveHost and doResolve first check InetAddress's
 * internal address cache through reflection.
 */
package android.taobao.apirequest;

import android.taobao.common.SDKConstants;
import android.taobao.util.TaoLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class DNSResolver {

	public static final String HTTP_MONITOR_NDSRES = "httpMonitorDNSRes";
	
	/**
	 * The workers share mHostQueue and each polls until it is empty, so a second worker takes the
	 * remaining hosts instead of repeating them. A worker writes its current host to mBlockingHost
	 * only while mThreadCount is 1.
	 */
	public static class DNSPreResolver implements Runnable {
		protected AtomicInteger mThreadCount = new AtomicInteger(0);
		protected String mBlockingHost = "";
		
		protected BlockingQueue<String> mHostQueue;
		
		public static final long DNS_RESOLVE_WAITTIME = 200;
		public static long LAST_UPDATETIME = 0;
		/**
		 * One second in nanoseconds. LAST_UPDATETIME is read and written under the DNSPreResolver
		 * class lock in preResolveDNS.
		 */
		public static final long UPDATE_MIN_INTERVAL_TIME = 1000000000; // nanoseconds
	
		public DNSPreResolver(String[] host) {
			if(host == null)
				return;
			// The capacity equals the array length, so every non-empty host fits. Null and empty
			// strings are skipped.
			mHostQueue = new LinkedBlockingQueue<String>(host.length);			
			for (String str : host) {
				if (str != null && !"".equals(str)) {
					mHostQueue.add(str);
				}
			}
		}
		
		public static final String LOG_TAG = "DNSPreResolver";
		@Override
		public void run() {
			try{
				// An interrupt only ends this pause early, and the work still runs.
				Thread.sleep(100);
			} catch(InterruptedException ie) {
				
			}
			TaoLog.Loge("TaoApplication", "will run");
			doPreResolve();
		}
		public void doPreResolve() {			
			doPreResolve(startTask());
		}
		
		/**
		 * Polls the first worker every 200 ms. If the worker has finished, the loop ends. If a
		 * poll times out and the queue size is unchanged and non-zero, a second worker starts and
		 * the loop ends. For example, with 5 queued before the wait and still 5 after, the first
		 * worker is taken to be blocked on one lookup. If the poll fails with an exception, a
		 * second worker also starts. Otherwise, such as when the queue is empty but the last
		 * lookup is still running, polling continues.
		 */
		protected void doPreResolve(Future<String> future) {
			if (future == null)
				return;
			Long startTime = System.nanoTime();
			ApiConnector.SingleConnStat stat = new ApiConnector.SingleConnStat();
			boolean finished = false;
			Future<String> futureNewTask = null;
			mThreadCount.incrementAndGet();
			while (!finished) {
				int size = mHostQueue.size();
				try {				
					future.get(DNS_RESOLVE_WAITTIME, TimeUnit.MILLISECONDS);
					finished = true;
				} catch (TimeoutException te) {
					TaoLog.Loge(LOG_TAG, Thread.currentThread().getId() + ": timeout");
				} catch (Exception e) {
					TaoLog.Loge(LOG_TAG, e.getMessage());
					stat.m_siExceptionErroCode = SDKConstants.CODE_DNSPRE_EXCEPTION;
					stat.m_siExceptionMessage = e.getMessage();
					mThreadCount.incrementAndGet();
					futureNewTask = startTask();					
					break;
				}		
				if(finished == false && size == mHostQueue.size() && size != 0) {
					// the worker is stuck on a host, start another one
					mThreadCount.incrementAndGet();
					futureNewTask = startTask();
					break;
				}				
			}
			// Waits without limit for both workers, so the measured time covers the whole queue
			// being drained.
			if (finished == false) {
				stat.m_host = mBlockingHost;
				try {					
					future.get();
					if(futureNewTask != null) {
						futureNewTask.get();
					}					
				} catch (Exception e) {
				}
			}
			stat.m_siDNSTime = (System.nanoTime() - startTime) / 1000000L;  
			stat.m_siIsDNSTimeout = 3;
			stat.m_siDNSThreadTag = mThreadCount.get();
			TaoLog.Logd(LOG_TAG, stat.report());
			// The stat is always logged, but it is sent only when ApiConnector.isSend agrees.
			if (ApiConnector.isSend(ApiConnector.SAMPLE_FREQUENCY_NUM)) {
				ApiConnector.reportSingleStatToTBS(stat);
			}
		}
		
		protected Future<String> startTask() {
			return THREAD_POOL_EXECUTOR.submit(new DNSResolveWorker());
		}
		
		class DNSResolveWorker implements Callable<String> {

			@Override
			public String call() throws Exception {
				while (true) {					
					String host = mHostQueue.poll();
					if (mThreadCount.get() == 1) {
						mBlockingHost = host;
					}
					
					if (host == null) {
						return "finished";
					}
					Long startTime = System.nanoTime();
					resolveIPFromHost(host);
					TaoLog.Logd(
							LOG_TAG,
							Thread.currentThread().getId() + ": resolved: "
									+ host + ", time:"
									+ (System.nanoTime() - startTime)
									/ 1000000L);
				}
			}

		}
	}

	/**
	 * resolveTime codes: -1 means the caller's wait timed out, and -2 means an exception or an
	 * address of two characters or fewer. 0 means no lookup result, as with a non-positive timeout
	 * or a cache hit in resolveHost.
	 */
	public static final long RESOLVE_TIME_TIMEOUT = -1;
	
	public static final long RESOLVE_TIME_ERROR = -2;
	
	public static final long RESOLVE_TIME_NONE = 0;
	
	/**
	 * doResolve copies these at its start. m_startTime is set by resolveHost, so resolveTime
	 * includes the time spent waiting in the pool, and m_retry is passed on to DNSReport.
	 */
	volatile long m_startTime = 0;	
	volatile int m_retry;
	
	public class DNSReSolverResult {
		public long resolveTime = 0;	
		public int threadTag = 0;
		public int isCached = 0;
	}
	
	/**
	 * A non-positive timeout returns resolveTime 0 without a lookup. After a timeout the lookup
	 * keeps running in the pool and may still report itself, while the caller gets -1.
	 */
	public DNSReSolverResult resolveHost(String host, long timeOut) {
		DNSReSolverResult result = new DNSReSolverResult();
		if(timeOut <= 0) {
			return result;
		}
		m_startTime = System.nanoTime();
		m_threadTag.set(0);
		// This early return gives resolveTime 0 and isCached 1.
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN && isDNSCached(host)) {
			result.isCached = 1;
			return result;
		}
		Future<DNSReSolverResult> ft = THREAD_POOL_EXECUTOR.submit( new DNSResolveCallable(host));
		try { 
			result = ft.get(timeOut, TimeUnit.MILLISECONDS);
		} catch(TimeoutException te) {
			TaoLog.Logi(HTTP_MONITOR_NDSRES, "DNS resolved timeout :" + timeOut);
			result.resolveTime = RESOLVE_TIME_TIMEOUT;
		} catch(Exception e) {
			TaoLog.Loge(HTTP_MONITOR_NDSRES, "DNS resolved error!");			
			result.resolveTime = RESOLVE_TIME_ERROR;
		}
		return result;
	}

	/**
	 * Reset to 0 by each resolveHost call. Each doResolve takes the next value as its threadTag.
	 */
	AtomicInteger m_threadTag = new AtomicInteger(0);
	
	class DNSResolveCallable implements Callable< DNSReSolverResult > {

		String mHost = null;
		
		public DNSResolveCallable(String host) {
			mHost = host;
		}
		@Override
		public DNSReSolverResult call() throws Exception {
			return doResolve(null,mHost);
		}
		
	}
	
	/**
	 * Takes the reference counts and start time before working, so a report shows the state when
	 * this lookup began. task is null when called from DNSResolveCallable; when a task is given,
	 * finally completes it even on failure. The empty string that resolveIPFromHost returns on
	 * error fails the length check.
	 */
	private DNSReSolverResult doResolve(SetFutureTask<DNSReSolverResult> task,String host) {
		int _wholeReferCnt = ApiConnector.whole_process_reference_count.get();
		int _dnsCount = ApiConnector.dns_reference_count.get(); 
		long _startTime = m_startTime;
		int _retry = m_retry;
		AtomicInteger _dnsReferCount = null;
		DNSReSolverResult _result = new DNSReSolverResult();
		_result.threadTag = m_threadTag.incrementAndGet();
		boolean referCounted = false;
		// the error time is set only after the report check
		boolean failed = false;
		try {
			
			if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN
					&& isDNSCached(host)) {
				_result.resolveTime = (System.nanoTime() - _startTime) / 1000000L;
				_result.isCached = 1;
			}else {				
				// _dnsCount now includes this lookup. The counter is decremented in finally only
				// if this increment happened.
				_dnsCount = ApiConnector.dns_reference_count.incrementAndGet();
				_dnsReferCount = ApiConnector.dns_reference_count;
				referCounted = true;
				String ip = resolveIPFromHost(host);
				if(ip != null && ip.length() > 2) {
					_result.resolveTime = (System.nanoTime() - _startTime) / 1000000L;
				}else {
					failed = true;
				}				
			}
			
		}catch(Exception e) {
			TaoLog.Loge(HTTP_MONITOR_NDSRES, "DNS resoved error:" + e.getMessage());
			failed = true;
		} finally {

			if(task != null) {
				synchronized (task) {
					task.set(_result);
				}
			}
			if(referCounted) {
				_dnsReferCount.decrementAndGet();
			}
			// Failed lookups still hold resolveTime 0 here, so this check never reports them.
			if(_result.resolveTime > ApiConnector.DNS_TIMEOUT_THRESHOLD ) {
				DNSReport(host, _wholeReferCnt, _dnsCount, _retry, _result);
			}
		}
		if(failed) {
			_result.resolveTime = RESOLVE_TIME_ERROR;
		}
		
		return _result;
	}
	
	/**
	 * Builds one stat record from the lookup's figures, then logs it and sends it each time, with
	 * no isSend check.
	 */
	private void DNSReport(String host, int wholeReferCount, int dnsReferCount, int retry,
			DNSReSolverResult result) {
		ApiConnector.SingleConnStat singleStat = new ApiConnector.SingleConnStat();
		singleStat.m_siIsDNSTimeout = 2;
		singleStat.m_siDNSTime = result.resolveTime;
		singleStat.m_siWholeProcessReferCount = wholeReferCount;
		singleStat.m_siDNSReferCount = dnsReferCount;
		singleStat.m_host = host;
		singleStat.m_siIsRetry = retry;
		singleStat.m_siExceptionErroCode = SDKConstants.CODE_DNSTHREAD_TIMEOUT;
		singleStat.m_siExceptionMessage = "dnsthreadpost";
		singleStat.m_siDNSThreadTag = result.threadTag;
		singleStat.m_siIsDNSCached = result.isCached;
		
		TaoLog.Logi("httpMonitorResult", singleStat.report());	
		ApiConnector.reportSingleStatToTBS(singleStat);
	}

	/**
	 * Overrides FutureTask's protected set as public, so doResolve can complete a task from
	 * outside FutureTask.
	 */
	protected class SetFutureTask<V> extends FutureTask<V> {  
	    public SetFutureTask(Callable<V> callable) {  
	        super(callable);  
	    }  
	      
	    @Override
	    public void set(V v) {  
	        super.set(v);  
	    }  
	} 
	/**
	 * 通过域名解析IP
	 */
	public static String resolveIPFromHost(String name) {
		String res = "";
		try {
			InetAddress ia = InetAddress.getByName(name);
			if (null != ia) {
				res = ia.getHostAddress();
			}
		} catch(UnknownHostException e) {
			res = "";
			TaoLog.Logw("TaoSdk.ApiRequest", "DNS unknow host exception:" + name);
		} catch (Exception e) {
			res = "";
			TaoLog.Logw("TaoSdk.ApiRequest", "DNS resovled exception!" + e.getMessage());
		}
		return res;
	}

	/**
	 * The cached pool adds threads on demand, so a lookup blocked in one thread does not hold up
	 * new tasks.
	 */
	public static final ExecutorService THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();

	/**
	 * Returns early for a null or empty array, or when the last accepted call was under one second
	 * ago. The check and the update share one lock, so two concurrent callers cannot both pass.
	 */
	public static void preResolveDNS(String[] host_list) {		
		if(host_list == null || host_list.length < 1)
			return;
		synchronized(DNSPreResolver.class) {
			if(System.nanoTime() - DNSPreResolver.LAST_UPDATETIME < DNSPreResolver.UPDATE_MIN_INTERVAL_TIME) {
				TaoLog.Loge("TaoApplication", "won't run");
				return;
			}else {
				DNSPreResolver.LAST_UPDATETIME = System.nanoTime();
			}
		}		
		
		THREAD_POOL_EXECUTOR.execute(new DNSPreResolver(host_list));
	}

	@Deprecated
	public static String[] DEFAULT_PRERESOLVE_HOST = {
		  "api.m.taobao.com"
		  ,  "m.taobao.com"
		  ,  "s.m.taobao.com"
		  ,  "gwl01.alicdn.com"
		  ,  "img01.taobaocdn.com"
		  ,  "img02.taobaocdn.com"
		  ,  "img03.taobaocdn.com"
		  ,  "img04.taobaocdn.com"
		  ,  "img2012.i01.wimg.taobao.com"
		  ,  "img2012.i02.wimg.taobao.com"
		  ,  "img2012.i03.wimg.taobao.com"
		  ,  "img2012.i04.wimg.taobao.com"
		  ,  "q.i01.wimg.taobao.com"
		  ,  "q.i02.wimg.taobao.com"
		  ,  "q.i03.wimg.taobao.com"
		  ,  "q.i04.wimg.taobao.com"
		  ,  "h5.m.taobao.com"
		};

	@Deprecated
	public static void preResolveDNS(List<String> host_list) {
		if(host_list == null || host_list.size() < 1)
			return;
		String[] list = new String[host_list.size()];
		host_list.toArray(list);
		preResolveDNS(list);
	}

	/**
	 * Set by the static block to the object in InetAddress's addressCache field and to its
	 * get(String) method. If reflection fails, they stay null and isDNSCached answers false.
	 */
	public static Object DNS_CACHE_OBJ;
	public static Method CACHE_GET;
	
	static {
		try {
			Class<?> ic = Class.forName("java.net.InetAddress");
			Field field = ic.getDeclaredField("addressCache");
			field.setAccessible(true);
			// The field is static, so the argument passed to get is ignored.
			DNS_CACHE_OBJ = field.get(ic);
			if (null != DNS_CACHE_OBJ) {
				CACHE_GET = DNS_CACHE_OBJ.getClass().getDeclaredMethod("get", String.class);
				CACHE_GET.setAccessible(true);
			}
		} catch (Exception e) {
			TaoLog.Logw(HTTP_MONITOR_NDSRES, "DNS_CACHE init error" + e.getMessage());
		}
	}
	
	/**
	 * A non-null result from the cache's get counts as cached. An invocation error is logged and
	 * counts as not cached.
	 */
	protected boolean isDNSCached(String host) {

		boolean cached = false;
		
		if (null != DNS_CACHE_OBJ && null != CACHE_GET) {
			try {
				Object res = CACHE_GET.invoke(DNS_CACHE_OBJ, host);
				if (null != res) {
					cached = true;
				}
			} catch (Exception e) {
				
				TaoLog.Logw(HTTP_MONITOR_NDSRES, "isDNSCached() failed in Class DNSResMonitor!" + e.getMessage());
			}
		}
		return cached;
	}

	@Deprecated
	public static void translateHost2ip(List<String> hosts)
	{
		TaoLog.Loge("DNSPreResolver", "preResolve");
		preResolveDNS(hosts);
		
	}
}
