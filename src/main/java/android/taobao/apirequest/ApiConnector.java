/*
 * Runs one network request per ApiConnector and turns the outcome into an ApiResult. syncConnect
 * loops over the configured attempts and calls dataConnect for each one. dataConnect builds the
 * URL, which may move the query string into a POST body or swap the host for an HTTP-DNS IP. It
 * opens an HTTP, HTTPS or SPDY connection, sets headers, connects and maps special status codes to
 * results, following redirects by calling itself again. The body goes into a pooled buffer or
 * caller stream (readResponseContent) or is split into length-prefixed chunks
 * (readResponseContentBigPipe). Timing and phase counters go into a per-instance SingleConnStat
 * that is sampled and reported in dataConnect's finally block; static handlers, flags and atomic
 * counters are shared by every instance.
 */
package android.taobao.apirequest;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.taobao.apirequest.cookie.CookieMgr;
import android.taobao.common.SDKConfig;
import android.taobao.common.SDKConstants;
import android.taobao.mtop.xcommand.XcmdEventMgr;
import android.taobao.util.NetWork;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.spdu.util.SpduConnectionFailed;
import com.taobao.statistic.TBS;
import com.taobao.tao.timestamp.TimeStampManager;
import com.taobao.volley.toolbox.ByteArrayPool;
import com.taobao.volley.toolbox.PoolingByteArrayOutputStreamExt;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpHost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance fields such as fullUrl, redirectTime, cancelled, isSpdy, connState and m_singleConnStat
 * are overwritten during each request, and nothing here synchronizes them, so two requests running
 * at once on one instance would share this state.
 */
public class ApiConnector {	
	class NetworkFail extends Exception {

		public NetworkFail(String string) {
			super(string);
		}}
	
	/**
	 * Static, so it applies to every connector. It is consulted on each followed 3xx redirect and
	 * may rewrite the location; returning null or an empty string makes dataConnect throw
	 * RedirectException, which syncConnect maps to result code -5.
	 */
	static private ConnRedirectHandler m_redirectHandler=null;
	
	/**
	 * Package-private setter for the shared redirect decider; a later call replaces the handler
	 * for all instances.
	 */
	static void setRedirectHandler(ConnRedirectHandler handler){
		m_redirectHandler=handler;
	}
	/**
	 * 只针对非标准状态码，返回http不规范，定义回来的二次回弹链接进行再次处理.
	 */
	static private HttpStatusCodeHandler unLockedRedirectUrlHandler;
	
	/**
	 * Static, so one handler serves all connectors; dataConnect calls it only for 410–419
	 * responses that carry a location header, after resolving a relative location to an absolute
	 * URL.
	 */
	public static void setUnLockedRedirectUrlHandler(
			HttpStatusCodeHandler unLockedRedirectUrlHandler_) {
		unLockedRedirectUrlHandler = unLockedRedirectUrlHandler_;
	}

	/**
	 * Notified from dataConnect's finally block after every attempt, success or failure, with
	 * response code (-1 if none was read), bytes read, elapsed milliseconds and the request URL.
	 */
	static private ApiConnectorStatusListener m_stautsListener;

	static void setStatusListener(ApiConnectorStatusListener listener){
		m_stautsListener=listener;
	}

	public static void report() {
	}

	/**
	 * Lower-case header names, because dataConnect stores response headers in the output header
	 * map under lower-cased keys; RESPONSE_CODE is not a real header but a key dataConnect adds to
	 * that map holding the status code as a string.
	 */
	public static final String RESPONSE_CODE="response-code";
	public static final String SET_COOKIE="set-cookie";
	public static final String CACHE_CONTROL="cache-control";
	public static final String EXPIRES_TIME="expires";
	public static final String LASTMODIFIED_TIME="last-modified";
	public static final String CONTENTTYPE="content-type";
	public static final String ACCEPT_ENCODING="accept-encoding";
	public static final String REDIRECT_LOCATION="location";
	public static final String CONTENT_LENGTH="content-length";
	public static final String IF_MODIFY_SINCE="if-modified-since";
	public static final String CONTENT_RANGE = "content-range";
	/**
	 * Response header whose integer value sizes the pooled buffer and caps how many buffered bytes
	 * readResponseContent returns.
	 */
	private static final String MRES_LENGTH = "Mres-length";

	/**
	 * redirectTime is compared with > before it is incremented, so counts 0 through 5 still pass:
	 * six redirects are followed and the seventh 3xx throws RedirectException.
	 */
	private static final int MAX_REDIRECT_TIME=5;
	/**
	 * Starts as the constructor URL after replaceHost and is overwritten by each followed
	 * redirect, so cookies, lock checks, statistics and later retries use the latest location.
	 */
	private String fullUrl;                //全链接
	private ApiProperty apiProperty;
	private final String UA="anclient";
	/**
	 * Sent both as User-Agent and as the TB-UA header, and handed to the HTTPS proxy tunnel
	 * factory.
	 */
	private String userAgent="anclient";
	/**
	 * Set by cancel(); syncConnect checks it before each attempt, dataConnect before connecting,
	 * and readResponseContent only while writing to a caller-supplied stream.
	 */
	private boolean cancelled;
	/**
	 * Reset to 0 by syncConnect and carried across the recursive dataConnect calls that follow
	 * redirects, which is what bounds the redirect chain.
	 */
	private int redirectTime=0;
	/**
	 * Aggregate counters over many connections; report() gives
	 * "times,failtimes,avgConnMs,avgFirstDataMs,bytesPerMs", with the averages taken over m_times.
	 */
	class ConnStat
	{
		long m_times=0;
		long m_failtimes=0;
		long m_conTime=0; //毫秒
		long m_firstData=0; //毫秒
		long m_totalSize=0;
		long m_totalCost=0; //毫秒
		void reset()
		{
			m_times=0;
			m_failtimes=0;
			m_conTime=0;
			m_firstData=0;
			m_totalSize=0;
			m_totalCost=0;
		}
		/**
		 * Integer division throughout, and each divisor is checked first: with m_times=4 and
		 * m_conTime=200 the average connect time is 50, and with m_totalCost=0 the speed field is
		 * "0".
		 */
		String report()
		{
			String res=m_times+","+m_failtimes+",";
			try{
			if (m_times>0)
			{
				res+=m_conTime/m_times+","+m_firstData/m_times;
			}
			else
				res+="0,0";
			res+=",";
			if (m_totalCost>0)
			{
				res+=m_totalSize/m_totalCost;
			}
			else
				res+="0";
			TaoLog.Logi("TaoSdk.ImgPool","report:"+res);
			}
			catch(Exception ex)
			{
				
			}
			return res;
		}
	}
	/**
	 * Phases in the order dataConnect reaches them; the instance field connState advances as it
	 * goes, and the finally block copies the last phase reached into the stats, so a failed
	 * request shows where it stopped.
	 */
	enum ConnState
	{
		START,DNS,CONNECTING,CONNECTED,RESPONING,
		RESPONED,FIRSTDATA_RECEIVING,FIRSTDATA_RECEIVED,
		DATA_RECEVING,DATA_CANCEL,FINISED
	};
	static long DNS_TIMEOUT_THRESHOLD=1000*6;
	
	/**
	 * Statistics for one attempt of one request. dataConnect fills the fields at each phase,
	 * reportSingleConnStat samples and sends them, then reset() clears them for the next attempt.
	 */
	static class SingleConnStat{
		/**
		 * Sent as "version=3" in every report so the receiver can tell which field layout it is
		 * reading.
		 */
		private static final int VERSION = 3;
		/**
		 * Response header parsed as the server's handling time in milliseconds; a missing or
		 * non-numeric value is stored as 0.
		 */
		public static final String X_SERVER_TIME="x-server-rt";//响应时间
		public SingleConnStat() {
		}
		/**
		 * Copies every field except m_api and m_Spdy, which keep their defaults in the copy.
		 */
		public SingleConnStat(SingleConnStat singleStat) {
			m_siIsDNSTimeout=singleStat.m_siIsDNSTimeout;
			m_siDNSTime=singleStat.m_siDNSTime;
			m_siConTime=singleStat.m_siConTime;
			m_siFirstData=singleStat.m_siFirstData;
			m_siRoundTime=singleStat.m_siRoundTime;
			m_siTotalSize=singleStat.m_siTotalSize;
			m_siTotalCost=singleStat.m_siTotalCost;
			m_siServerHandleTime=singleStat.m_siServerHandleTime;
			m_siPostBodyTime=singleStat.m_siPostBodyTime;
			m_siConnState=singleStat.m_siConnState;
			m_siExceptionErroCode=singleStat.m_siExceptionErroCode;
			m_siExceptionMessage=singleStat.m_siExceptionMessage;
			m_siConnectReferCount=singleStat.m_siConnectReferCount;
			m_siGetResponseCodeReferCount=singleStat.m_siGetResponseCodeReferCount;
			m_siGetFirstDataReferCount=singleStat.m_siGetFirstDataReferCount;
			m_siGetDataReferCount=singleStat.m_siGetDataReferCount;
			m_siIsRetry=singleStat.m_siIsRetry;
			m_siWholeTime=singleStat.m_siWholeTime;
			m_siWholeProcessReferCount=singleStat.m_siWholeProcessReferCount;
			m_siDNSReferCount=singleStat.m_siDNSReferCount;
			m_siDNSThreadTag=singleStat.m_siDNSThreadTag;
			m_siIsDNSCached=singleStat.m_siIsDNSCached;
			m_host=singleStat.m_host;
		}
		/**
		 * Never assigned in the shown code, so it stays 0 unless set elsewhere in the package.
		 */
		long m_siDNSTime=0;// dns時間
		int m_siIsDNSTimeout=0;// dns超時
		/**
		 * Measured around conn.connect() only; POST body writing is timed separately in
		 * m_siPostBodyTime.
		 */
		long m_siConTime=0; //毫秒  //連接耗時
		long m_siServerHandleTime=0;//服務器處理時間
		long m_siPostBodyTime=0;//post  body time
		/**
		 * Milliseconds from opening the response stream to the first successful read.
		 */
		long m_siFirstData=0; //毫秒
		/**
		 * Milliseconds spent inside getResponseCode; getOneWayTime subtracts the server time from
		 * this.
		 */
		long m_siRoundTime=0;
		/**
		 * Counts bytes read from the DataInputStream, which are decompressed bytes when the
		 * response is gzip-encoded.
		 */
		long m_siTotalSize=0;
		long m_siTotalCost=0; //毫秒
		ConnState m_siConnState=ConnState.START;
		int m_siExceptionErroCode=0;
		String m_siExceptionMessage="none";
		//連接重試次數,0表示初始連接
		int m_siIsRetry=0;
		/**
		 * Each ReferCount field is a snapshot of the matching static counter taken right after
		 * this request incremented it, so it counts this request plus any others in the same phase
		 * at that moment.
		 */
		int m_siConnectReferCount=0;
		int m_siGetResponseCodeReferCount=0;
		int m_siGetFirstDataReferCount=0;
		int m_siGetDataReferCount=0;
		long m_siWholeTime=0;
		int m_siWholeProcessReferCount=0;
		int m_siDNSReferCount=0;
		int m_siDNSThreadTag=0;
		int m_siIsDNSCached=0;
		String m_host="";
		String m_api="";
		boolean m_Spdy;

		/**
		 * Called in dataConnect's finally block just before reporting, so the flag reflects the
		 * attempt being reported.
		 */
		void setSpdy(boolean spdy){
			m_Spdy = spdy;
		}
		/**
		 * Clears every field except m_api and m_Spdy; dataConnect's finally block sets both again
		 * before each report.
		 */
		public void reset()
		{ 
			m_siIsDNSTimeout=0;
			m_siDNSTime=0;
			m_siConTime=0;
			m_siFirstData=0;
			m_siRoundTime=0;
			m_siTotalSize=0;
			m_siTotalCost=0;
			m_siServerHandleTime=0;
			m_siPostBodyTime=0;
			m_siConnState=ConnState.START;
			m_siExceptionErroCode=0;
			m_siExceptionMessage="none";
			m_siConnectReferCount=0;
			m_siGetResponseCodeReferCount=0;
			m_siGetFirstDataReferCount=0;
			m_siGetDataReferCount=0;
			m_siIsRetry=0;
			m_siWholeTime=0;
			m_siWholeProcessReferCount=0;
			m_siDNSReferCount=0;
			m_siDNSThreadTag=0;
			m_siIsDNSCached=0;
			m_host="";
		}
		/**
		 * Half of the network part of the round trip: with roundTime 300 ms and server time 100 ms
		 * the result is 100 ms; it is 0 when the server time is not smaller than the round time.
		 */
		long getOneWayTime(){
			long onWayTime = 0 ;
			if((m_siRoundTime - m_siServerHandleTime) > 0){
				onWayTime = (m_siRoundTime - m_siServerHandleTime) / 2;
			}
			return onWayTime ;
		}
		
		String isDNSTimeout(){return "isDNSTimeout="+String.valueOf(m_siIsDNSTimeout);}
		String postBodyTime(){return "postBodyTime="+String.valueOf(m_siPostBodyTime);}
		String firstDataTime(){return "firstData="+String.valueOf(m_siFirstData);}
		String roundTime(){return "roundTime="+String.valueOf (m_siRoundTime);}
		String totalSize(){return "totalSize="+String.valueOf(m_siTotalSize);}
		String totalCost(){return "totalCost="+String.valueOf(m_siTotalCost);}
		String serverHandleTime(){return "serverHandleTime="+String.valueOf(m_siServerHandleTime);}
		/**
		 * Bytes per millisecond with integer division: 20480 bytes over 40 ms gives 512; 0 when no
		 * cost was recorded.
		 */
		String dataSpeed(){
			long data_speed = 0 ;
			if(m_siTotalCost > 0){
				data_speed = m_siTotalSize / m_siTotalCost;
			}
			return "dataSpeed="+String.valueOf(data_speed);
		}
		String connState(){return "connState="+String.valueOf (m_siConnState);}
		String exceptionCode(){return "ExceptionErroCode="+String.valueOf(m_siExceptionErroCode);}
		String exceptionMsg(){return "ExceptionMessage="+String.valueOf(m_siExceptionMessage);}
		String connReferCount(){return "connectReferCount="+String.valueOf (m_siConnectReferCount);}
		String responseCodeReferCount(){return "responseCodeReferCount="+String.valueOf(m_siGetResponseCodeReferCount);}
		String firstDataReferCount(){return "firstDataReferCount="+String.valueOf(m_siGetFirstDataReferCount);}
		String dataReferCount(){return "dataReferCount="+String.valueOf(m_siGetDataReferCount);}
		String isRetry(){return "retry="+String.valueOf (m_siIsRetry);}
		String wholeTime(){return "wholeTime="+String.valueOf(m_siWholeTime);}
		String wholeProcessReferCount(){return "wholeProcessReferCount="+String.valueOf(m_siWholeProcessReferCount);}
		String dnsReferCount(){return "DNSReferCount="+String.valueOf(m_siDNSReferCount);}
		String dnsThreadTag(){return "DNSThreadTag="+String.valueOf(m_siDNSThreadTag);}
		String isDNSCached(){return "isDNSCached="+String.valueOf(m_siIsDNSCached);}
		String host(){return "host="+m_host;}
		String version(){return "version="+String.valueOf(VERSION);}
		String api(){return "api="+ m_api;}
		String spdy(){
			return m_Spdy? "spdy=1" :"spdy=0";
		}
		/**
		 * One log line of key=value pairs in a fixed order; the same values are sent as separate
		 * event arguments by reportSingleStatToTBS.
		 */
		String report(){
			String s = "";
			s += isDNSTimeout()+", ";
			s += "DNSTime="+String.valueOf(m_siDNSTime)+", ";
			s += "conTime="+String.valueOf(m_siConTime)+", ";
			s += postBodyTime()+", ";
			s += firstDataTime()+", ";
			s += roundTime()+",";
			s += totalSize()+", ";
			s += totalCost()+", ";
			s += serverHandleTime()+",";//服務器處理時間
			s += "oneWayTime="+String.valueOf(getOneWayTime())+",";
			s += dataSpeed()+",";
			s += connState()+",";
			s += exceptionCode()+",";
			s += exceptionMsg()+",";
			s += connReferCount()+",";
			s += responseCodeReferCount()+",";
			s += firstDataReferCount()+",";
			s += dataReferCount()+",";
			s += isRetry()+",";
			s += wholeTime()+",";
			s += wholeProcessReferCount()+",";
			s += dnsReferCount()+",";
			s += dnsThreadTag()+",";
			s += isDNSCached()+",";
			s += host()+",";
			s += version()+",";
			s += api()+",";
			s += spdy();
			return s;
		}
	};
	/**
	 * Created only by the two-argument constructor; the no-argument constructor leaves it null,
	 * which most uses in dataConnect check for.
	 */
	private SingleConnStat m_singleConnStat=null;
	/**
	 * Sends the stats for roughly one call in SAMPLE_FREQUENCY_NUM (1 in 20 by default) but resets
	 * them on every call, so unsampled attempts are dropped and the next attempt starts from zero.
	 */
	public void reportSingleConnStat()
	{
		if (m_singleConnStat!=null)
		{
			if(isSend(SAMPLE_FREQUENCY_NUM)) {
				TaoLog.Logi(HTTP_MONITOR_RESULT,m_singleConnStat.report() );
				reportSingleStatToTBS(m_singleConnStat);
			}
			m_singleConnStat.reset();
		}
	}


    /**
     * The first three arguments are raw numbers (DNS time, connect time, one-way time); the rest
     * are the preformatted "key=value" strings.
     */
    public static void reportSingleStatToTBS(SingleConnStat sst){
        TBS.Ext.commitEvent("Page_SingleApiStat",SDKConstants.ID_PAGE_SINGLE_API_STAT,
                sst.m_siDNSTime,sst.m_siConTime,sst.getOneWayTime(),sst.isDNSTimeout(),
                sst.postBodyTime(),sst.firstDataTime(),sst.roundTime(),sst.totalSize(),sst.totalCost(),
                sst.serverHandleTime(),sst.dataSpeed(),sst.connState(),
                sst.exceptionCode(),sst.exceptionMsg(),sst.connReferCount(),sst.responseCodeReferCount(),
                sst.firstDataReferCount(),sst.dataReferCount(),sst.isRetry(),sst.wholeTime(),
                sst.wholeProcessReferCount(),sst.dnsReferCount(),sst.dnsThreadTag(),
                sst.isDNSCached(),sst.host(),sst.version(),sst.api(),sst.spdy());
    }

	static final String HTTP_MONITOR_RESULT = "httpMonitorResult";
	static final String HTTP_MONITOR_WARNING = "httpMonitorWarning";

	/**
	 * The listener receives onProgress from readResponseContent and onDataArrive through
	 * notifyDataArrive.
	 */
	public void setDataListener(AsyncDataListener m_dataListener) {
		this.m_dataListener = m_dataListener;
	}

	public ApiConnector()
	{
	}
	
	/**
	 * A null property is replaced with a default ApiProperty. The keep-alive settings are JVM-wide
	 * system properties, so each new connector overwrites them for every HttpURLConnection in the
	 * process.
	 */
	public ApiConnector(String url, ApiProperty property) {
		fullUrl = replaceHost(HOST_MATCHER_REGEX,url,HOST_REPLACEMENT);
		
		if(property!=null)
		{
			this.apiProperty=property;
		}else
		{
			this.apiProperty=new ApiProperty();
		}
		if (IS_OPEN_KEEP_ALIVE)
		{
			System.setProperty("http.keepAlive", "true");
			System.setProperty("http.maxConnections", "10");
		}
		else
		{
			System.setProperty("http.keepAlive", "false");
		}
		m_singleConnStat=new SingleConnStat();
	}
	/**
	 * Read when each connector is built and again when dataConnect sets the Connection request
	 * header.
	 */
	static boolean IS_OPEN_KEEP_ALIVE=true;
	/**
	 * Shared by every connector: 4*64*1024 = 262144 bytes of pooled buffers for
	 * PoolingByteArrayOutputStreamExt in readResponseContent.
	 */
	static ByteArrayPool sPool = new ByteArrayPool(4*64*1024);
	
	/**
	 * Static latch so the SPDY-use event is committed at most once per process.
	 */
	static boolean reportSdpy = false;

	/**
	 * Filled by readResponseContentBigPipe with the bytes still buffered when the stream ends; the
	 * ApiResult that method returns carries no data.
	 */
	byte[] out;//写入用户缓冲区数据
	/**
	 * Set at the start of every dataConnect call, including the recursive calls for redirects, so
	 * the elapsed time passed to onFinish runs from the most recent call's start.
	 */
	private long requestStartTimestamp = 0;
	/**
	 * Returns code 499 with the same fixed message as both description and error description; used
	 * both when a locked URL is skipped and when the server answers 420, 499 or 599.
	 */
	private ApiResult new499ApiResult()
	{
		ApiResult result=new ApiResult();
		result.setResultCode(499);
		result.setDescription("小二很忙，系统很累，请稍后重试！");
		result.setErrDescription("小二很忙，系统很累，请稍后重试！");
		return result;
	}
	
	/**
	 * Makes one attempt. Handled outcomes (success, 403, 416, 410–419, lock codes, async, cancel,
	 * 404, certificate errors) come back as an ApiResult. Timeouts, network, SPDY, overflow and
	 * redirect failures are thrown as the typed exceptions that syncConnect turns into codes.
	 */
	@SuppressLint("NewApi")
	private ApiResult dataConnect() throws ApiNetWorkErrorException, ApiOverFlowException, RedirectException, ApiNetWorkTimeoutException, ApiNetWorkSpdyException  {
		ApiResult result=null;
		TaoLog.Logi("TAG", "dataConnect");
		String surl=fullUrl;
		requestStartTimestamp = System.currentTimeMillis();
		// Unless cache policy 1 is set, a URL that LockedSDKHelper reports as locked at the
		// current server timestamp gets a 499 result at once with no network access; the lock is
		// set further down when the server returns 420, 499 or 599.
		if (this.apiProperty.getHttpCachePolicy() != 1 && LockedSDKHelper.checkIsLocked(surl, TimeStampManager.instance().getCurrentTimeStamp())) {
			result= new499ApiResult();
			if(null != fullUrl)
			{
				TBS.Ext.commitEvent(29004, fullUrl);
			}
		} else {
			TaoLog.Logi("TaoSdk.ApiRequest", "ApiConnector:" + surl);
			// Only the first five characters are compared, so the URL must be at least five
			// characters long; syncConnect turns URLs of five characters or fewer into BadParam
			// before calling this.
			boolean isHttps = "https".compareToIgnoreCase(surl.substring(0, 5)) == 0;
			// Each stream has an "opened" flag so the finally block closes only the streams
			// actually created.
			GZIPInputStream gzipStream=null;
			boolean gzipOpened=false;
			CounterInputStream cs=null;
			boolean counterOpened=false;
			InputStream tmp=null;
			boolean tmpOpened=false;
			PoolingByteArrayOutputStreamExt poolbs = null;
			boolean poolOpened = false;
			DataInputStream dis=null;
			boolean dataOpened=false;
			String host = "";
			HttpURLConnection conn=null;
			int responeCode=-1;
			byte sPostData[]=null;
			this.isSpdy=false;
			spdyIP = "";
			HttpDnsResult httpDns = null ;
			// The same value is used for both connect and read timeouts and is carried in the
			// timeout and error exceptions.
			int theTimeout=ApiRequestMgr.getInstance().getTimeout();//连接超时限制
			
			long startTime,time,timeAPI;//开始计算一轮耗时
			connState=ConnState.START;
			// Each holds the static counter this request has currently incremented; the finally
			// block decrements any that are still non-null, so each is set to null right after its
			// normal decrement to avoid counting it twice.
			AtomicInteger _referCount=null,_referDataCount=null,_referWholeProcessCount=null;
			startTime=0;
			boolean isChange=false;
			String oldIp=null;
			String newIp=null;
			boolean isMtopURl=false;
			boolean isConnStarted=false;
			int connectType=0;
			long lStartTime=System.currentTimeMillis();

			try {
				_referWholeProcessCount=whole_process_reference_count;
				_referWholeProcessCount.incrementAndGet();
				if(m_singleConnStat!=null)  m_singleConnStat.m_siWholeProcessReferCount=whole_process_reference_count.get();
				
				if (apiProperty.m_bPost){
					if (apiProperty.m_postData != null){
						sPostData = apiProperty.m_postData;
					}else{
						int pos = surl.indexOf('?');
						if (pos >= 0) {
							surl = fullUrl.substring(0, pos + 1);
							sPostData = fullUrl.substring(pos + 1).getBytes();
						} else {
							sPostData = new byte[0];
						}
					}
					TaoLog.Logv("TaoSdk.ApiRequest", "post data:" + (new String(sPostData)));
				}
				URL url=new URL(surl);
				URL originUrl = url;
				host = url.getHost();
				if (host==null)
				{
					throw new ApiNetWorkErrorException("host is null",theTimeout);
				}
				startTime = System.nanoTime();
				// Substring test: true when the host of the global base URL contains this host.
				// Such requests skip HTTP-DNS lookup, the X-MI header, SPDY mode reporting on the
				// default path, and NetSpeedStat accounting.
				isMtopURl = (URI.create(SDKConfig.getInstance().getGlobalBaseUrl()).getHost()).contains(host);
                // checkUrl signals a substitution by returning a different URL object, so the test
                // is by identity, not equals.
                URL checkedUrl = DnsChecker.checkUrl(url);
				if (checkedUrl == url){
					isChange = false;
				}
				else {
					isChange = true;
				}

                String changeInfo = "";
				// HTTP-DNS and IP substitution apply only to plain HTTP; HTTPS keeps the host
				// name.
				if (!isHttps && m_singleConnStat!=null)
				{
					m_singleConnStat.m_host=host;
					
					String httpsproxyhost = System.getProperty("http.proxyHost");
					if (!isMtopURl && !disableCdnDNS){
						httpDns = SpdnDnsMgr.getHttpDnsResult(host) ;
					}
					/**
					 * No.1: 首先考虑使用TB dns查询到的ip.
					 */
					String replaceIP = "" ;
					// An IP is used only if it is longer than one character, which filters out
					// empty or placeholder values.
					if(httpDns!=null && httpDns.ip.length() > 1){
						replaceIP = httpDns.ip ;
					}
					/**
					 * No.2 : 没有可用的ip且未使用代理时,记录dns引用计数.
					 */
					else if (!NetWork.proxy) {
						m_singleConnStat.m_siDNSReferCount=dns_reference_count.get();
					}
					/**
					 * 如果ip非空,则替换host,使用ip链接.
					 */
					if (!apiProperty.isbSkipDnsResolve() && replaceIP.length() > 1 && TextUtils.isEmpty(httpsproxyhost)) {
						url = new URL(url.getProtocol(), replaceIP,url.getPort(), url.getFile());
						TaoLog.Logv("TaoSdk.ApiRequest", "replace host with ip:"+url);
					}
				}
				connState=ConnState.DNS;
				// A URL substituted by DnsChecker overrides any HTTP-DNS IP chosen above.
				if (isChange){
					url = checkedUrl;
					newIp = url.getHost();
					TBS.Ext.commitEvent(29011, oldIp+","+url.getHost());
				}
				
				TaoLog.Logv("TaoSdk.ApiRequest", "Open Connection:" + url);
				lStartTime=System.currentTimeMillis();
				// On API levels above FROYO with a configured X509 trust manager, that manager is
				// used; otherwise a null array makes SSLContext fall back to the platform default
				// validation. An exception while building the context is logged and leaves
				// defaultfactory null.
				if (isHttps)
				{
					SSLSocketFactory defaultfactory = null;
					
					try {
						 boolean isOSSupport=Build.VERSION.SDK_INT>Build.VERSION_CODES.FROYO?true:false;
						 TrustManager[] trustManagers = null;
						 if (isOSSupport && X509TrustManagerStrategy.getX509TrustManager() != null){
						    	TrustManager[] trustCertsArr = new TrustManager[1];
						    	trustCertsArr[0] = X509TrustManagerStrategy.getX509TrustManager();
						    	trustManagers = trustCertsArr;

						 } else
						 {
			                      TaoLog.Logv("https", "use the default trust :" + isOSSupport + ",v=" + Build.VERSION.SDK_INT);
			                      // null 表示使用系统默认的证书校验
			                      trustManagers = null;
						 }
						SSLContext sc = SSLContext.getInstance("TLS");
					    sc.init(null, trustManagers, new SecureRandom());
					    defaultfactory = sc.getSocketFactory();
					} catch (Exception e) {
						e.printStackTrace();
					}
					SSLTunnelSocketFactory tunnelFactory = null;
					// When a proxy is configured, the tunnel factory wraps the default factory and
					// is used instead of it.
					HttpHost proxy = NetWork.getHttpsProxyInfo(SDKConfig.getInstance().getGlobalContext());
					if (proxy != null ) {
						TaoLog.Logd("TaoSdk.ApiRequest", "https:proxy:"+proxy.getHostName()+":"+proxy.getPort());
						tunnelFactory = new SSLTunnelSocketFactory(proxy.getHostName(), proxy.getPort(),
								defaultfactory,userAgent);
					}else{
						TaoLog.Logd("TaoSdk.ApiRequest", "https:proxy: none");
					}
					HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
					conn = httpsConn;
					if (tunnelFactory != null) {
						httpsConn.setSSLSocketFactory(tunnelFactory);
					} else {
						httpsConn.setSSLSocketFactory(defaultfactory);
					}
					conn.setRequestProperty("Connection", "Keep-Alive");
				}
				else
				{
					// Connection type 1 tries SPDY; any other value opens a plain
					// HttpURLConnection.
					switch(this.apiProperty.getConnType()){
						case 1:{
							/**
							 * 有支持spdy的dns结果且该ip未被降级时,尝试使用spdy连接,
							 * 否则走普通http.
							 */
							if (httpDns == null || !httpDns.supportSpdy) {
								TaoLog.Logi("TaoSdk.ApiRequest", "---spdy no http ip or not support");
							}
							else if(NetSpeedStat.instance().isSpdyDowngrade(httpDns.ip)){
								TaoLog.Logi("TaoSdk.ApiRequest", "---spdy ip: " + httpDns.ip + " is already downgrade:" + httpDns.ip);
							}else if(httpDns.ip.length() > 1){
								InetSocketAddress address = new InetSocketAddress(httpDns.ip, httpDns.port);
								// Passes originUrl (host name, not IP) together with the resolved
								// address, so the request keeps its host name while the socket
								// goes to the chosen IP.
								conn = ApiRequestMgr.getInstance().SpduOpen(originUrl , 2 , address);
								if (conn != null) {
									if(!isMtopURl) {
										lStartTime = System.currentTimeMillis();
										connectType = 1;
										NetSpeedStat.instance().onConnStart(fullUrl,connectType);
										isConnStarted=true;
									}
									TaoLog.Logi("TaoSdk.ApiRequest", "---spdy ip: " + httpDns.ip + " client url:" + originUrl);
									spdyIP = httpDns.ip;
									this.isSpdy = true ;
								}
								if(!reportSdpy){
									reportSdpy = true;
									TBS.Ext.commitEvent(29998, 99,"ip:"+spdyIP,fullUrl);
								}
							}
							
							if(conn == null){
								if(!isMtopURl) {
									lStartTime = System.currentTimeMillis();
									connectType = 0;
									NetSpeedStat.instance().onConnStart(fullUrl,connectType);
									isConnStarted=true;
								}
								TaoLog.Logw("TaoSdk.ApiRequest", "---spdy disabled client url:" + this.fullUrl);
								conn = (HttpURLConnection)url.openConnection();
								this.isSpdy = false;
							}
							ApiRequestMgr.onSpdyMode(this.isSpdy);
						}
						break;
						default:
                            if(!isMtopURl)ApiRequestMgr.onSpdyMode(false);
							conn = (HttpURLConnection)url.openConnection();
							TaoLog.Logv("TaoSdk.ApiRequest", "downgrade to http!");
							break;
					}
				}

				TaoLog.Logv("TaoSdk.ApiRequest", "Set Connection ppp:" + surl);
				TaoLog.Logv("TaoSdk.ApiRequest", "Set setTimeout:" + theTimeout);
				// Redirects are not followed automatically so that cookies are stored and the
				// redirect handler and counter apply to each hop.
				conn.setConnectTimeout(theTimeout);
				conn.setReadTimeout(theTimeout);
				conn.setInstanceFollowRedirects(false);
				// Built from the original host name plus an explicit port, so an IP-substituted
				// URL still reaches the right virtual host: host "h" on port 8080 gives "h:8080".
				// A property host longer than one character takes precedence.
				String strHost = host;
				int  port = url.getPort();
				if (port != -1)
				{
					strHost += ":" + url.getPort();
				}
				if (apiProperty.host.length()>1)
					conn.setRequestProperty("Host",apiProperty.host);
				else
					conn.setRequestProperty("Host", strHost);
				CookieMgr.setCookie(conn,new String(fullUrl));
				
				conn.setRequestProperty("User-Agent",userAgent);
				conn.setRequestProperty("TB-UA", userAgent);
				// Overrides the "Keep-Alive" value set in the HTTPS branch, so the static flag
				// decides the header for every scheme.
				if (IS_OPEN_KEEP_ALIVE)
				conn.setRequestProperty("Connection", "keep-alive");
				else
				conn.setRequestProperty("Connection", "close");
                conn.setRequestProperty("Accept-Encoding","gzip");
				
				boolean bUseRange = false;
				// Resumes from m_startPos: 1000 gives "bytes=1000-". The server's 416 reply is
				// returned early below, and readResponseContent counts progress from this offset.
				if (apiProperty.m_startPos > 0) {
					TaoLog.Logv("TaoSdk.ApiRequest", "Range from:"
							+ apiProperty.m_startPos + " for url:" + fullUrl);
					conn.setRequestProperty("Range", "bytes=" + apiProperty.m_startPos + "-");
					bUseRange = true;
				}
				if( !isMtopURl ) conn.setRequestProperty("X-MI", ApiRequestMgr.getInstance().getXMIInfo());
				// Caller headers are applied last, so they replace any default header of the same
				// name set above.
				if(apiProperty.getInputConnectionHeader()!=null)
				{
					Iterator<Map.Entry<String, String>> iter=apiProperty.getInputConnectionHeader().entrySet().iterator();
				    while(iter.hasNext()) 
				    { 
				    	Map.Entry<String, String> entry = iter.next(); 
						conn.setRequestProperty(entry.getKey(), entry.getValue());
				    }
				    
					Map<String, List<String>> requestHead= conn.getRequestProperties();
					TaoLog.Logi("request head", ""+requestHead);
				}

				// Checked after setup but before connecting; the finally block still runs, reports
				// stats and disconnects.
				if (cancelled)
				{
					result=ApiResult.Cancelled;
					return result;
				}
				
				// Policy 2 turns caching off; policies 1 and 4 keep it on and add a marker request
				// property; any other value just enables caching.
				if(apiProperty.getHttpCachePolicy()==2){
					conn.setUseCaches(false);
				}else{
					conn.setUseCaches(true);
					if(apiProperty.getHttpCachePolicy()==1){
						conn.setRequestProperty("alwaysUseCacheKey", "alwaysUseCache");
					}else if(apiProperty.getHttpCachePolicy()==4){
						conn.setRequestProperty("onlyResponseSaveCacheKey", "onlyResponseSaveCache");
					}
				}
				
				time = System.nanoTime();
				timeAPI=time;
				TaoLog.Logv("conn_stat","before conn:"+time);
				// For POST the connection is opened before the body is written, so m_siConTime
				// excludes body upload, which is timed on its own.
				if (sPostData != null){
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setRequestMethod("POST");
					_referCount=connect_reference_count;
					_referCount.incrementAndGet();
					if(m_singleConnStat!=null)m_singleConnStat.m_siConnectReferCount=connect_reference_count.get();
					connState=ConnState.CONNECTING;
					conn.connect();
					_referCount.decrementAndGet();
					_referCount=null;
					if(m_singleConnStat!=null)m_singleConnStat.m_siConTime=(System.nanoTime()-time)/(1000*1000);
					time=System.nanoTime();
			    	OutputStream os = conn.getOutputStream();
			        os.write(sPostData);
			        os.flush();
			        os.close();
			        if(m_singleConnStat!=null)m_singleConnStat.m_siPostBodyTime=(System.nanoTime()-time)/(1000*1000);
			        
				}
				else {
					_referCount=connect_reference_count;
					_referCount.incrementAndGet();
					if(m_singleConnStat!=null)m_singleConnStat.m_siConnectReferCount=connect_reference_count.get();
					connState=ConnState.CONNECTING;
					conn.connect();
					_referCount.decrementAndGet();
					_referCount=null;
					if(m_singleConnStat!=null)m_singleConnStat.m_siConTime=(System.nanoTime()-time)/(1000*1000);
				}
				connState=ConnState.CONNECTED;
				TaoLog.Logv("TaoSdk.ApiRequest", "Response Connection:" + surl);

				time=System.nanoTime();
				_referCount=getreponsecode_reference_count;
				_referCount.incrementAndGet();
				if(m_singleConnStat!=null)m_singleConnStat.m_siGetResponseCodeReferCount=getreponsecode_reference_count.get();
				connState=ConnState.RESPONING;
				// A response code of -1 is turned into a timeout exception so that syncConnect
				// retries it like a socket timeout.
				responeCode=conn.getResponseCode();
				// 响应码为-1时按超时处理
				if(responeCode==-1)	throw new ApiNetWorkTimeoutException("response code -1",theTimeout,isHttps);
				if(m_singleConnStat!=null) m_singleConnStat.m_siRoundTime=(System.nanoTime()-time)/(1000*1000);
				if(responeCode==500){
					TBS.Ext.commitEvent(29016,changeInfo);
				}
				_referCount.decrementAndGet();
				_referCount=null;
				connState=ConnState.RESPONED;
				TaoLog.Logi("TaoSdk.ApiRequest", "ApiRequest responseCode:" + responeCode + " for url:" + surl);
				
				// Nanoseconds divided by 10^9 give whole seconds, truncated, so a reply under one
				// second passes 0.
				ApiRequestMgr.getInstance().onConnectSucc(
						(System.nanoTime() - time) / (1000 * 1000 * 1000));
				// 416 and 403 return before cookies are stored or headers copied.
				if (416 == responeCode)
				{
					result= new ApiResult(416, "bad range", null);
					return result;
				}
				if (403 == responeCode)
				{
					result= new ApiResult(403, "forbiden", null);
					return result;
				}
				
			   // Stored before redirect handling, so cookies set by a redirect response go out
			   // with the next hop.
			   CookieMgr.storeCookies(
					new String(fullUrl),conn.getHeaderFields());
				
				// 304 is left to the normal path. With auto-redirect off, or with no location
				// header, a 3xx falls through and its body is read like any other response.
				if (responeCode >= 300 && responeCode < 400 && responeCode!=304) {
					//Redirect
					if (apiProperty.m_redirectAuto) {
						if (redirectTime > MAX_REDIRECT_TIME) {
							throw new RedirectException(responeCode + ":"
									+ redirectTime + ":" + fullUrl);
						}
						redirectTime++;
						String location = conn.getHeaderField("location");
						if (location != null) {
							// A relative location is resolved against the original request URL.
							if (!location.toLowerCase().startsWith("http")) {
								// Relative locations are resolved against originUrl, the URL
								// before any IP substitution, so the next hop uses the host name.
								location = new URL(originUrl, location).toString();
							}
							if(m_redirectHandler!=null)
								location=m_redirectHandler.decideRecirect(fullUrl,location,apiProperty);

							if (location == null || location.length() == 0) {
								throw new RedirectException("user stop redirect");
							}
							fullUrl = location;
							// The recursive call has its own try/finally, and this call's finally
							// still runs afterwards, so a redirected request reports stats and
							// calls onFinish once per hop.
							result = dataConnect();
							return result;
						}
					}
				} else if(responeCode >= 410 && responeCode <= 419) {
					String redirectUrl = conn.getHeaderField(REDIRECT_LOCATION);
					
					if (redirectUrl != null
							&& !redirectUrl.toLowerCase().startsWith("http")) {
						redirectUrl = new URL(url, redirectUrl)
								.toString();
					}
					String xInfo = conn.getHeaderField("x-info");
					
					result = new ApiResult(responeCode);
					if (redirectUrl != null
							&& unLockedRedirectUrlHandler != null) {
						unLockedRedirectUrlHandler.redirectUrl(responeCode,
								redirectUrl);
					}
					if(xInfo != null){
						result.setDescription(xInfo);
					}
					if(redirectUrl != null){
						result.setErrorData(redirectUrl);
					}						
					
					if (null != fullUrl) {
						TBS.Ext.commitEvent(29017, fullUrl.toString());
					}
					return result;
				}else if (responeCode == 420 || responeCode == 499 || responeCode == 599){
					LockedSDKHelper.locked(fullUrl,TimeStampManager.instance().getCurrentTimeStamp());
					result=new499ApiResult();
					if(null != fullUrl)
					{
						TBS.Ext.commitEvent(29003, fullUrl.toString() + responeCode);
					}
					return result;
				}

				// Copies the response headers into a map keyed by lower-cased name. Index 0 may be
				// the status line with a null key, so it is skipped, and the first null key after
				// that ends the loop. A location value not starting with "http" is made absolute
				// with the request host.
				Map<String, String> outputHeader = new HashMap<String, String>();
				if (outputHeader != null) {
					String headField = null;
					for (int i = 0;; i++) {
						headField = conn.getHeaderFieldKey(i);
						if (headField == null) {
							// 第0个header可能是状态行,没有key
							if (i == 0) {
								continue;
							}
							break;
						}
						String value = conn.getHeaderField(headField);
						if (REDIRECT_LOCATION.equalsIgnoreCase(headField)) {
							if (! value.toLowerCase().startsWith("http")) {
								value = new URL("http", host, value).toString();
							}
						}
						// Each MTOP-X-Command header value is passed to XcmdEventMgr while the
						// headers are copied.
						if(headField.equalsIgnoreCase("MTOP-X-Command" ) ){
								XcmdEventMgr.getInstance().onEvent(value);
						}
						outputHeader.put(headField.toLowerCase(), value);
					}
					outputHeader.put(RESPONSE_CODE, Integer.toString(responeCode));
				}
				
				apiProperty.setOutputConnectionHeader(outputHeader);
				// 取出服务器处理时间
				if(this.m_singleConnStat!=null){
					String strHeader = conn.getHeaderField(SingleConnStat.X_SERVER_TIME);
					if (strHeader == null) {
						m_singleConnStat.m_siServerHandleTime = 0;
					} else {
						try {
							m_singleConnStat.m_siServerHandleTime = Long
									.parseLong(strHeader);
						} catch (NumberFormatException e) {
							m_singleConnStat.m_siServerHandleTime = 0;
						}
					}
				}

				//异步化
				boolean isAsyncRequest = false;
				// An "async: true" response carries no body. The taskId and the "timeout" header
				// (default 3, kept if unparsable) go to the property's estimate listener and to
				// every IEstimateFinishTime registered in SingleMsgCenter for that taskId under
				// type 2. The result code is -8.
				String asyncStatus = conn.getHeaderField("async");

				if(("true").equalsIgnoreCase(asyncStatus)){
					isAsyncRequest = true;
				}
				if (isAsyncRequest){
					String taskId = conn.getHeaderField("taskId");
					int needWaitTime = 3;
					try {
						String taskTimeOut = conn.getHeaderField("timeout");
						if (null != taskTimeOut) {
							needWaitTime = Integer.valueOf(taskTimeOut);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					//请求返回预计等待时间
					if(null != this.apiProperty.getiEstFinish()){
						IEstimateFinishTime reamEstFinish = this.apiProperty.getiEstFinish();
						reamEstFinish.onEstimateFinishTime(needWaitTime, taskId);
					}
					ArrayList<Object> lss = SingleMsgCenter.getInstance().getListener(taskId, 2);
					if (lss != null){
						for (int i = 0 ; i < lss.size(); i++){
							Object o = lss.get(i);
							if (o != null){
								if (IEstimateFinishTime.class.isAssignableFrom(o.getClass())) {
									IEstimateFinishTime reamEstFinish = (IEstimateFinishTime) o;
									reamEstFinish.onEstimateFinishTime(needWaitTime,taskId);
								}
							}
						}
					}
					//该次请求不会有返回数据则直接返回
					result = new ApiResult();

					result.setAsyncParam(new AsyncMtopResult(taskId,needWaitTime,isAsyncRequest));
					result.resultCode = -8;
					TaoLog.Logi("async mtop","服务器返回异步化 r:" + result);

					if(null != fullUrl)
					{
						TBS.Ext.commitEvent(29013, taskId + "," + fullUrl);
					}
					return result;
				}
				String connectionProperty=conn.getHeaderField("Connection");
				TaoLog.Logi("connection", "Connection: " + connectionProperty);
				// Content_length falls back to 0 when unparsable and only sizes the buffer, while
				// totalLen drives the overflow check and progress: with m_downMaxSize 1048576 a
				// Content-Length of 2000000 throws ApiOverFlowException before any body is read.
				int totalLen = 0;
				int Mres_length = 0;
				int Content_length = 0;
				String strTotalLen = conn.getHeaderField(CONTENT_LENGTH);
				if (strTotalLen != null) {
					try {
						Content_length = Integer
								.valueOf(strTotalLen);
					} catch (Exception e) {

					}
				}
				if (strTotalLen != null) {
					totalLen = Integer
							.parseInt(strTotalLen);						
					if (totalLen > apiProperty.m_downMaxSize)
					{
						throw new ApiOverFlowException(
								"The Content-Length is to large:"
										+ strTotalLen);
					}
				}
				
				String strMresLength = conn.getHeaderField(MRES_LENGTH);
				if (strMresLength != null) {
					try {
						Mres_length = Integer
								.valueOf(strMresLength);
					} catch (Exception e) {

					}
				}
				if (bUseRange) {
					String contentRange = conn.getHeaderField(CONTENT_RANGE);
					TaoLog.Logi("TaoSdk.ApiRequest", "Content_RANGE: " + contentRange
							+ " with startpos: " + apiProperty.m_startPos
							+ " content-lenght:" + strTotalLen);
				}
				// Both the first-data and the data counters are raised here; readResponseContent
				// lowers the first-data one at the first chunk and the data one when it returns.
				time=System.nanoTime();
				_referCount=getfirstdata_reference_count;
				_referCount.incrementAndGet();
				if(m_singleConnStat!=null)m_singleConnStat.m_siGetFirstDataReferCount=getfirstdata_reference_count.get();
				connState=ConnState.FIRSTDATA_RECEIVING;
				_referDataCount=getdata_reference_count;
				_referDataCount.incrementAndGet();
				if(m_singleConnStat!=null)m_singleConnStat.m_siGetDataReferCount=getdata_reference_count.get();
				tmp = conn.getInputStream();
				tmpOpened=true;

				// The counting stream sits below the gzip decoder, so cs.m_count is the compressed
				// byte count given to the status listener, while m_siTotalSize counts decompressed
				// bytes. The encoding test is case-sensitive.
				if ( conn.getContentEncoding() != null && "gzip".compareTo(conn.getContentEncoding())==0 ) {
					cs = new CounterInputStream(tmp);
					counterOpened=true;
					gzipStream = new GZIPInputStream(cs);
					gzipOpened=true;
					dis = new DataInputStream(gzipStream);
				} else {
					dis = new DataInputStream(tmp);
				}
				dataOpened=true;

	            // readResponseContent decrements both counters itself, so they are cleared here
	            // only on that path; in big-pipe mode they stay set and the finally block
	            // decrements them.
	            if(this.apiProperty.m_isBigPipe) {//大管道处理
	            	result=readResponseContentBigPipe(dis);
	            } else {
	            	result=readResponseContent(poolbs, totalLen,
							Mres_length, Content_length, dis,
							_referCount, time, surl, timeAPI, _referDataCount,
							responeCode);
	            	_referCount=null;
	            	_referDataCount=null;
	            }
				
				} catch (RedirectException e) {
					if(m_singleConnStat!=null)
					{
						m_singleConnStat.m_siExceptionErroCode=SDKConstants.CODE_REDIERECT_EXCEPTION;
						m_singleConnStat.m_siExceptionMessage=e.getMessage();
					}
					throw e;
				} catch (ApiOverFlowException e) {
					if(m_singleConnStat!=null)
					{
						m_singleConnStat.m_siExceptionErroCode=SDKConstants.CODE_APIOVERFLOW_EXCEPTION;
						m_singleConnStat.m_siExceptionMessage=responeCode+":"+e.getMessage();
					}
					throw e;
				} catch (SocketTimeoutException e) {
					String dnsMessage = "androiddns-";
					if(m_singleConnStat!=null)
					{
						m_singleConnStat.m_siExceptionErroCode=SDKConstants.CODE_SOCKETTIMEOUT_EXCEPTION;
						m_singleConnStat.m_siExceptionMessage=responeCode+": sockettimeout";
					}
					TaoLog.Logw("httpMonitorWarning","SocketTimeout Exception!"
							+ e.getMessage());
					if (httpDns != null && !disableCdnDNS){
						SpdnDnsMgr.onConnError(host+","+httpDns.ip+","+e.getMessage());
						dnsMessage = "httpdns-" + httpDns.ip;
					}
					ApiRequestMgr.getInstance().onTimeout();
					e.printStackTrace();
					long dnsTOTime = 0;
					if (m_singleConnStat != null)
						dnsTOTime = m_singleConnStat.m_siDNSTime;
					throw new ApiNetWorkTimeoutException("host:"+host+",e="+e.getMessage()+"dns:"+dnsMessage, theTimeout,isHttps);
				} catch (ApiNetWorkTimeoutException e) {
					if (isChange)
					{
						TBS.Ext.commitEvent(29012,oldIp+","+newIp+","+e.getCause());
					}
					throw e;
				} catch (FileNotFoundException e1) {
					if(m_singleConnStat!=null)
					{
						m_singleConnStat.m_siExceptionErroCode=SDKConstants.CODE_FILENOTFOUND_EXCEPTION;
						m_singleConnStat.m_siExceptionMessage=responeCode+":"+e1.getMessage();
					}
					TaoLog.Logw("httpMonitorWarning","FileNotFoundException!"
							+ e1.getMessage());
					e1.printStackTrace();
					TaoLog.Loge("api Exception...", e1.getMessage());
					result=new ApiResult(404,e1.getMessage(),null);
				}  catch (SSLHandshakeException e2) {
					TaoLog.Logw("httpMonitorWarning","SSLHandshakeException!"
							+ e2.getMessage());
					if(m_singleConnStat!=null)
					{
						m_singleConnStat.m_siExceptionErroCode=SDKConstants.CODE_SSLHANDSHAKE_EXCEPTION;
						m_singleConnStat.m_siExceptionMessage=e2.getMessage();
					}
					e2.printStackTrace();
					// 按证书错误的具体原因区分返回码
					ApiResult certResult = null;
					Throwable cause = e2.getCause();
					if (cause != null) {
						try {
							throw cause;
						} catch (CertificateExpiredException ce) {
							TBS.Ext.commitEvent("Page_Cert", SDKConstants.ID_PAGE_HTTPS_CERT_ERR,
									"11,CertificateExpiredException:" + fullUrl);
							certResult = new ApiResult(-2007, e2.getMessage(), null);
						} catch (CertificateNotYetValidException ce) {
							TBS.Ext.commitEvent("Page_Cert", SDKConstants.ID_PAGE_HTTPS_CERT_ERR,
									"12,CertificateNotYetValidException" + fullUrl);
							certResult = new ApiResult(-2007, e2.getMessage(), null);
						} catch (CertificateException ce) {
							String msg = ce.getMessage();
							TBS.Ext.commitEvent("Page_Cert", SDKConstants.ID_PAGE_HTTPS_CERT_ERR,
									"13,CertificateException:" + ce.getMessage());
							if (msg.contains("current time") && msg.contains("validation time")) {
								certResult = new ApiResult(-2007, ce.getMessage(), null);
							}
						} catch (Throwable other) {
							TBS.Ext.commitEvent("Page_Cert", SDKConstants.ID_PAGE_HTTPS_CERT_ERR,
									"14,CertificateException" + other.getMessage());
							other.printStackTrace();
						}
					}
					if (certResult == null) {
						TaoLog.Loge("api Exception...", e2.getMessage());
						TBS.Ext.commitEvent("Page_Cert", SDKConstants.ID_PAGE_HTTPS_CERT_ERR,
								"15,ERR_HTTPS_CERT_INVALID" + fullUrl);
						certResult = new ApiResult(-2006, e2.getMessage(), null);
					}
					result = certResult;
				}
				catch (EOFException e2) {
					TaoLog.Logw("httpMonitorWarning","EOFException!"
							+ e2.getMessage());
					if(m_singleConnStat!=null)
					{
						m_singleConnStat.m_siExceptionErroCode=SDKConstants.CODE_EOF_EXCEPTION;
						m_singleConnStat.m_siExceptionMessage=responeCode+": EOF";
					}
					throw new ApiNetWorkTimeoutException("EOFException",theTimeout,isHttps);
				}
				//SPDY 异常
				catch(SpduConnectionFailed e){
					TaoLog.Logw("httpMonitorWarning","SPDY SpduConnectionFailed!"
							+ e.getMessage());
					if(m_singleConnStat!=null)
					{
						m_singleConnStat.m_siExceptionErroCode=SDKConstants.CODE_OTHER_EXCEPTION;
						m_singleConnStat.m_siExceptionMessage=responeCode+":"+e.getMessage();
					}
					ApiRequestMgr.getInstance().onTimeout();
					if (poolOpened) {
						poolbs.reset();
					}
					if (apiProperty.getOutputConnectionHeader() != null) {
						apiProperty.getOutputConnectionHeader().clear();
					}
					throw new ApiNetWorkSpdyException("host:"+host+",e="+e.getMessage(),theTimeout);
				}
				catch (Exception e) {
					//异常
					TaoLog.Logw("httpMonitorWarning","Excption!"
							+ e.getMessage());
					if(m_singleConnStat!=null)
					{
						m_singleConnStat.m_siExceptionErroCode=SDKConstants.CODE_OTHER_EXCEPTION;
						m_singleConnStat.m_siExceptionMessage=responeCode+":"+e.getMessage();
					}
					ApiRequestMgr.getInstance().onTimeout();
					e.printStackTrace();
					TaoLog.Loge("api Exception...", e.getMessage());
					if (httpDns != null && !disableCdnDNS) {
						SpdnDnsMgr.onConnError(host+","+httpDns.ip+","+e.getMessage());
					}
					if (poolOpened) {
						poolbs.reset();
					}
					if (apiProperty.getOutputConnectionHeader() != null) {
						apiProperty.getOutputConnectionHeader().clear();
					}
					throw new ApiNetWorkErrorException("host:"+host+",e="+e.getMessage(),theTimeout);
				}
				finally
				{
					if (_referCount != null) {
						_referCount.decrementAndGet();
					}
					if (_referDataCount != null) {
						_referDataCount.decrementAndGet();
					}
					if (_referWholeProcessCount != null) {
						_referWholeProcessCount.decrementAndGet();
					}
					if (m_singleConnStat != null) {
						m_singleConnStat.m_siConnState = connState;
						m_singleConnStat.m_siWholeTime = (System.nanoTime()
								- startTime) / (1000 * 1000);
						m_singleConnStat.m_api = getApiFromUrl(surl);
						long thisDnsTime = 0;
						if (null != m_singleConnStat)
							thisDnsTime = m_singleConnStat.m_siDNSTime;
					}
					// 单个Command连接成功整个流程后将统计数据上传统计.
					int readsize = (int) m_singleConnStat.m_siTotalSize;
					m_singleConnStat.setSpdy(this.isSpdy);
					// The report also resets the stats; syncConnect sets m_siIsRetry again before
					// the next attempt.
					reportSingleConnStat();
					if (m_stautsListener != null) {
						if (counterOpened) {
							readsize = (int) cs.m_count;
							TaoLog.Logi("ShopClient", "***gzip len:" + readsize);
						}
						m_stautsListener.onFinish(responeCode, readsize, System.currentTimeMillis() - requestStartTimestamp, surl);
					}
					if (dataOpened) {
						try {
							dis.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					if (tmpOpened) {
						try {
							tmp.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					if (counterOpened) {
						try {
							cs.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					if (gzipOpened) {
						try {
							gzipStream.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					if (poolOpened) {
						try {
							poolbs.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					if (conn!=null) conn.disconnect();
					// 非Mtop请求的连接统计
					if( !isMtopURl && isConnStarted){
						if(result!=null && isSpdy){
							result.setSpdyIP(httpDns != null ? httpDns.ip : "");
						}
					 NetSpeedStat.instance().onConnEnd(this.fullUrl, connectType, result,
						System.currentTimeMillis() - lStartTime);
					}
				}
		}
		return result;
	}

	/**
	 * Only sets the flag; an attempt already past the connect check finishes unless it is writing
	 * to a caller stream.
	 */
	public void cancel()
	{
		this.cancelled=true;
	}

	/**
	 * If close throws, the error is logged and m_outStream stays set.
	 */
	private void closeOutStream() {
		// The caller's output stream is closed and cleared once the request and its retries are
		// done, so each stream serves one request.
		if (apiProperty.m_outStream != null) {
			try {
				apiProperty.m_outStream.close();
				apiProperty.m_outStream = null;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	/**
	 * Runs up to m_retryTime attempts. Only timeout exceptions retry, and only while the network
	 * is available, after sleeping (i+1)*2 seconds (2 s, 4 s, 6 s...). Any other outcome ends the
	 * loop at once. With m_retryTime 0 no attempt runs and the result is -1000.
	 */
	public ApiResult syncConnect() {
			if (ApiRequestMgr.getInstance().m_Context == null) {
				TaoLog.Logw("TaoSdk.ApiRequest",
						"should set context for ApiRequestMgr!");
			}
			// Resetting these per call lets one connector be reused for another request after a
			// cancel or a redirect chain.
			cancelled=false;
			redirectTime=0;
			ApiResult result = null;
			for (int i = 0; i < apiProperty.m_retryTime; i++) {
				if (cancelled)
				{
					result=ApiResult.Cancelled;
					closeOutStream();
					return result;
				}
				final String surl=fullUrl;
				// URLs of five characters or fewer are rejected here, which dataConnect relies on
				// when it reads the first five characters to detect https.
				if (surl==null || (surl.length()<=5))
				{
					result=ApiResult.BadParam;
					return result;
				}
				try {
					if(m_singleConnStat!=null) m_singleConnStat.m_siIsRetry=i;
					result = dataConnect();
				} catch (ApiNetWorkTimeoutException e) {
					e.getMessage();
					e.printStackTrace();
					result=new ApiResult(-4,e.getMessage(),null);
					result.timeoutTime=e.mTimeout;
					// When no network is available, the timeout result (-4 with timeoutTime set)
					// is kept and the loop ends without retrying.
					if (NetWork.isNetworkAvailable(ApiRequestMgr.getInstance().m_Context)) {
						TaoLog.Loge("ApiConnector retry", "url:" + fullUrl
								+ ";Time:" + i);
						int sleepTime = (i + 1) * 2 * 1000;
						try {
							Thread.sleep(sleepTime);
						} catch (InterruptedException e2) {
							TaoLog.Loge("ApiConnector","ApiConnector retry Sleep has been interrupted, go ahead");
						}
						continue;
					}
				} catch (ApiNetWorkErrorException e) {
					e.getMessage();
					e.printStackTrace();
					result=new ApiResult(-4,e.getMessage(),null);
				}catch(ApiNetWorkSpdyException e){
					e.getMessage();
					e.printStackTrace();
					result=new ApiResult(-9,e.getMessage(),null);
				}
				 catch (ApiOverFlowException e) {
					e.printStackTrace();
					result=new ApiResult(-6,e.getMessage(),null);
				} catch (RedirectException e) {
					e.printStackTrace();
					result=new ApiResult(-5,"小二很忙，系统很累，请稍后重试！",null);
					result.setErrDescription("小二很忙，系统很累，请稍后重试！");
				}
				break;
			}
			closeOutStream();
			if (result == null) {
				result=new ApiResult(-1000,"内部错：ApiResult为空！",null);
			}
			
			// Failures marked for reporting are sent as an event with the api name (or the full
			// URL when none is found) and the SPDY flag; over SPDY the failing IP is also reported
			// to NetSpeedStat.
			if (result.needReportResult()) {
				String from = getApiFromUrl(fullUrl);
				if(from == null) {
					from = fullUrl;
				}
				TBS.Ext.commitEvent(29998, 
						4, 
						result.getResultCode() + result.getDescription(),
						"url="+from+",spdy="+this.isSpdy);
				if(this.isSpdy){
					NetSpeedStat.instance().onSpdyConnError(spdyIP , result.resultCode , result.getDescription());
				}
			}
			return result;
	}

	public void notifyDataArrive(ApiResult res) {
		if (m_dataListener != null) {
			m_dataListener.onDataArrive(res);
		}
	}

	private AsyncDataListener m_dataListener=null;
	boolean isSpdy = false;
	/**
	 * Reseeded from System.nanoTime() on every isSend call.
	 */
	static Random M_RAN = new Random();
	static int SAMPLE_FREQUENCY_NUM = 20;
	/**
	 * Returns true with probability 1/value, so 20 sends about one call in twenty.
	 * SAMPLE_FREQUENCY_NUM of 0 turns sampling off, but the draw itself uses value, which must be
	 * positive.
	 */
	public static boolean isSend(int value) {
		//采样频率是0，不上传
		boolean isSend = false ;
		if(SAMPLE_FREQUENCY_NUM != 0){
			M_RAN.setSeed(System.nanoTime()) ;
			if (M_RAN.nextInt(value) == 0) {
				isSend = true;
			}
		}
		return isSend ;
	}

	/**
	 * Writes the body to the caller's m_outStream if set, otherwise to a pooled buffer whose
	 * result becomes the ApiResult data. The buffer size comes from Mres-length, then
	 * Content-Length, then 2048, rounded down to a multiple of 256 plus 256: 1000 gives 1024 and
	 * 1024 gives 1280.
	 */
	protected ApiResult readResponseContent(PoolingByteArrayOutputStreamExt poolbs, int totalLen,
			int mresLength, int contentLen, DataInputStream dis, AtomicInteger _referCount,
			long time, String surl, long timeAPI, AtomicInteger _referDataCount,
			int responseCode) throws IOException {
		byte[] b = new byte[2048];
		byte[] data = null;
		OutputStream os;
		if (apiProperty.m_outStream != null) {
			os = apiProperty.m_outStream;
		} else {
			int buflen = mresLength > 0 ? mresLength : (contentLen > 0 ? contentLen
					: 2048);
			buflen = (buflen / 256) * 256 + 256;
			poolbs = new PoolingByteArrayOutputStreamExt(sPool, buflen, mresLength);
			os = poolbs;
		}
		int i;
		// With totalLen 10000 and m_ProgressStep 10, progress is reported about every 1000 bytes;
		// with totalLen 0 the step is 0, so every chunk triggers a report.
		int notifystep = totalLen / apiProperty.m_ProgressStep;
		int notifypos = notifystep;
		int startPos = (int) apiProperty.m_startPos;
		int currentPos = (int) apiProperty.m_startPos;
		if (m_dataListener != null) {
			TaoLog.Logd("TaoSdk.ApiRequest", "before call onProgress startPos:" + ((int) apiProperty.m_startPos)+ " , len=" + totalLen);
			// Progress counts from m_startPos against startPos + totalLen: resuming at 1000 with
			// Content-Length 4000 reports positions out of 5000.
			m_dataListener.onProgress("下载中",
					(int) apiProperty.m_startPos, startPos + totalLen);
		}
		boolean bFirstResponse = true;
		while ((i = dis.read(b, 0, b.length)) != -1) {
			if(m_singleConnStat!=null) m_singleConnStat.m_siTotalSize+=i;
			// On the first chunk the first-data time is recorded and the first-data counter
			// released; the phase passes through FIRSTDATA_RECEIVED straight to DATA_RECEVING.
			if (bFirstResponse){
				if(m_singleConnStat!=null) m_singleConnStat.m_siFirstData=(System.nanoTime()-time)/(1000*1000);
				if(_referCount!=null) _referCount.decrementAndGet();
				_referCount=null;
				connState=ConnState.FIRSTDATA_RECEIVED;
				connState=ConnState.DATA_RECEVING;
				bFirstResponse = false;
			}
			TaoLog.Logv("TaoSdk.ApiRequest", "reading:" + surl);
			try {
				os.write(b, 0, i);
				// Pauses 5 ms after each chunk of up to 2048 bytes written to a caller stream, so
				// such downloads take at least 5 ms per chunk.
				if (apiProperty.m_outStream != null) {
					try {
						Thread.sleep(5);
					} catch (Exception ex) {
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				
				if(m_singleConnStat!=null) m_singleConnStat.m_siTotalCost=(System.nanoTime()-time)/(1000*1000);
				_referDataCount.decrementAndGet();
				return new ApiResult(-7);

			}
			currentPos += i;
			if (m_dataListener != null && currentPos > notifypos) {
				TaoLog.Logd("TaoSdk.ApiRequest", "before call onProgress startPos:" + currentPos+ " , len=" + totalLen);
				m_dataListener.onProgress("下载中", currentPos, startPos + totalLen);
				notifypos += notifystep;
			}
			if (cancelled) {
				TaoLog.Logi("TaoSdk.ApiRequest", "!!!!canceled:" + surl
						+ "  out:" + apiProperty.m_outStream);
			}
			// 只有写入外部输出流时才响应取消
			if (this.cancelled && apiProperty.m_outStream != null) {
				if(m_singleConnStat!=null) m_singleConnStat.m_siTotalCost=(System.nanoTime()-time)/(1000*1000);
				_referDataCount.decrementAndGet();
				connState=ConnState.DATA_CANCEL;
				return ApiResult.Cancelled;
			}
		}
		if (apiProperty.m_outStream == null) {
			byte[] tmp = poolbs.toByteArray();
			if (tmp != null) {
				int len = tmp.length;
				// When more bytes arrived than a positive Mres-length, only the first mresLength
				// bytes are returned and an event records both lengths: Mres-length 500 with 520
				// bytes read yields 500 bytes.
				if (len > mresLength && mresLength > 0){
					try {
						data = new byte[mresLength];
						System.arraycopy(tmp, 0,
								data, 0,
								mresLength);
						TaoLog.Logw("pool",
								"warning array copy for MareLen :"
										+ mresLength);
						TBS.Ext.commitEvent(27011,"MareLen:"+mresLength+",DataLen:"+len+","+new String(tmp));
					} catch (Exception ex) {
						ex.printStackTrace();
						TBS.Ext.commitEvent(27011,"MareLen2:"+mresLength+",DataLen:"+len+","+new String(tmp));
					}
				} else {
					data = tmp;
				}
			}
		}
		if(m_singleConnStat!=null) m_singleConnStat.m_siTotalCost=(System.nanoTime()-time)/(1000*1000);
		if(_referCount!=null) _referCount.decrementAndGet();
		_referDataCount.decrementAndGet();
		connState=ConnState.FINISED;
		// Carries the real status code, so 206 or 200 pass through unchanged; data is null when a
		// caller stream received the body.
		return new ApiResult(responseCode,
					"success", data);
	}
	
	/**
	 * Reads a stream of chunks, each preceded by a 4-byte big-endian length. A header split across
	 * reads is finished on the next read through hdrLeft, and a chunk split across reads builds up
	 * in bs. Each complete chunk goes to m_bigPipeListener, and a non-success listener result is
	 * returned at once.
	 */
	protected ApiResult readResponseContentBigPipe(DataInputStream dis)
			throws IOException {
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		byte[] b = new byte[2048];
		int i;
		int chunklen = -1;
		int chunkptr = 0;
		int hdrLeft = 0;
		ApiResult res;
		while ((i = dis.read(b, 0, b.length)) != -1) {
			boolean loop = false;
			if(Thread.currentThread().isInterrupted())
				break ;
			do {
				// Trace of one 10-byte read 00 00 00 03 61 62 63 00 00 00: the header gives 3,
				// "abc" is emitted and chunkptr moves to 7, then three header bytes are consumed
				// and hdrLeft=1 carries into the next read.
				if (chunklen < 0 || hdrLeft > 0) {
					// 每个chunk以4字节大端长度开头
					if (hdrLeft == 0) {
						chunklen = 0;
						hdrLeft = 4;
					}
					while (hdrLeft > 0 && chunkptr < i) {
						chunklen <<= 8;
						chunklen |= (b[chunkptr++] & 0xff);
						hdrLeft--;
					}
					if (hdrLeft > 0) {
						chunkptr = 0;
						break;
					}
				}
				// A zero length resets parsing and leaves the do-loop, so no further chunks are
				// taken from the rest of this read.
				if (chunklen == 0) {
					chunklen = -1;
					loop = false;
					chunkptr=0;
					break;
				}
				
				if (chunklen <= (i-chunkptr)) {// 当前buffer中就可以解析完chunk
					bs.write(b, chunkptr, chunklen);
					if(apiProperty.m_bigPipeListener!=null)
					{
						byte[] by=bs.toByteArray();
						res=apiProperty.m_bigPipeListener.onApiReceived(by.length, by);
						if(res!=null && !res.isApiSuccess()) return res;
					}
					bs.close();
					bs = new ByteArrayOutputStream();
					
					if(chunklen==(i-chunkptr))
					{
						chunklen = -1;
						loop = false;
						chunkptr=0;
					}else{
						chunkptr+=chunklen;
						chunklen = -1;
						loop = true;			
					}
				} else {//当前buffer中未解析完chunk
					bs.write(b, chunkptr, i-chunkptr);
					chunklen-=(i-chunkptr);
					chunkptr=0;
				}
			} while (loop);
		}
		// Holds whatever partial chunk was buffered when the stream ended or the thread was
		// interrupted; the returned result is always 200 with null data unless a listener aborted.
		out = bs.toByteArray();
		TaoLog.Logv("TaoSdk.ApiRequest", "content: "
				+ (out == null ? "null" : new String(out)));
		res = new ApiResult(200, "SUCCESS", null);
		res.errCode = "SUCCESS";
		res.errDescription = "SUCCESS";
		return res;
	}

	public static final String ACCEPT = "accept";

	/**
	 * Returns 0 when Content-Length is missing or not a valid int.
	 */
	protected long getContentLength(HttpURLConnection conn) {
		long length = 0;
		String lenStr = conn.getHeaderField(CONTENT_LENGTH);
		if (lenStr != null) {
			try {
				length = Integer.valueOf(lenStr).intValue();
			} catch (Exception ex) {
			}
		}
		return length;
	}

	/**
	 * Keeps a running total and integer average, and for URLs containing "&api=" whose time
	 * qualifies as top, records each name captured between "&api=" and the next "&".
	 */
	private void logTopAPI(String surl, APIStat apiTimeStat, long apiTmp) {
		apiTimeStat.m_times += 1;
		apiTimeStat.m_totalCost += apiTmp;
		TaoLog.Logd("ShopClient", "API总时长" + apiTimeStat.m_totalCost);
		apiTimeStat.m_average_value = apiTimeStat.m_totalCost / apiTimeStat.m_times;
		if (surl.contains("&api=") && apiTimeStat.isTop(apiTmp)) {
			TaoLog.Logd("ShopClient", "TOP时长API " + apiTmp);
			Pattern p = java.util.regex.Pattern
					.compile("&api=([\\w+\\.]*)&");// 匹配的模式
			java.util.regex.Matcher m = p.matcher(surl);
			while (m.find()) {
				apiTimeStat.add(m.group(1), apiTmp);
			}
		} else {
			TaoLog.Logd("ShopClient", "不属于TOP时长API " + apiTmp + ", url " + surl);
		}
	}

	ApiProperty getApiProperty(){
		return apiProperty;
	}
	class API {
		String name;
		long time;
	}

	/**
	 * Holds at most MAX_SIZE (10) slowest api calls; add() replaces the entry with the smallest
	 * time once the list is full.
	 */
	class APIStat {
		static final int MAX_SIZE = 10;
		long m_times = 0;
		long m_totalCost = 0;
		long m_average_value = 0;
		
		List<API> topApis = new ArrayList<API>();
		
		/**
		 * Zero never qualifies, and any time qualifies while fewer than 10 are held. Once full, a
		 * time qualifies if it is greater than any stored time, or equal to a stored time that is
		 * above the current minimum.
		 */
		Boolean isTop(long input) {
			if (input == 0) {
				return false;
			}
			if (topApis.size() < MAX_SIZE) {
				return true;
			} else {
				long smallest = 0;
				for (API api : topApis) {
					if (smallest == 0) {
						smallest = api.time;
					} else {
						if (smallest > api.time) {
							smallest = api.time;
						}
					}
				}
				
				for (API api : topApis) {
					if (input > api.time) {
						return true;
					} else if(input == api.time){
						if(api.time > smallest){
							return true;
						}else if(topApis.size()<MAX_SIZE){
							return true;
						}
					}
				}
			}
			return false;
		}

		/**
		 * When full, the first entry holding the smallest time is overwritten in place, so list
		 * order is not sorted.
		 */
		void add(String name, long time) {
			int size = topApis.size();
			if (size < MAX_SIZE) {
				API api = new API();
				api.name = name;
				api.time = time;
				topApis.add(api);
			}
			else if (size == MAX_SIZE) {
				long smallest = 0;
				int index = 0;
				for (int i = 0; i < size; i++) {
					API api = topApis.get(i);
					if (smallest == 0) {
						smallest = api.time;
						index = i;
					} else {
						if (smallest > api.time) {
							smallest = api.time;
							index = i;
						}
					}
				}
				
				API api = topApis.get(index);
				api.name = name;
				api.time = time;
			}
		}

		/**
		 * Clears the average and the list but keeps m_times and m_totalCost, so the next average
		 * still covers all earlier calls.
		 */
		void reset() {
			m_average_value = 0;
			topApis.clear();
		}

		/**
		 * Produces "average,name_time,name_time" in list order.
		 */
		String report() {
			
			StringBuffer sb = new StringBuffer();
			sb.append(String.valueOf(this.m_average_value)).append(",");
			int size = topApis.size();
			for (int i = 0; i < size; i++) {
				API api = topApis.get(i);
				sb.append(api.name).append("_").append(String.valueOf(api.time));
				if (i != (size - 1)) {
					sb.append(",");
				}
			}
			return sb.toString();
		}
	}

	/**
	 * Static; when true, plain-HTTP requests skip the HTTP-DNS lookup and connection errors are
	 * not reported to SpdnDnsMgr.
	 */
	private static boolean disableCdnDNS = false ;
	public static void setDisableCdnDNS(boolean disableDNS){
		disableCdnDNS = disableDNS ;
	}
	
	/**
	 * Instance field advanced by dataConnect and readResponseContent; dataConnect resets it to
	 * START at the start of each attempt.
	 */
	private ConnState connState=ConnState.START;

	/**
	 * Inner (non-static) class, so instances need an enclosing ApiConnector; thrown when the
	 * redirect limit is passed or the redirect handler returns no location.
	 */
	class RedirectException extends Exception {

		public RedirectException(String string) {
			super(string);
		}

	}

	class ApiOverFlowException extends Exception {

		public ApiOverFlowException(String string) {
			super(string);
		}

	}

	/**
	 * syncConnect copies mTimeout into the result's timeoutTime when it builds the -4 result.
	 */
	class ApiNetWorkTimeoutException extends Exception {

		public ApiNetWorkTimeoutException(String string,int timeout,boolean https) {
			super(string);
			mTimeout=timeout;
			isHttps=https;
		}
		int mTimeout;
		boolean isHttps=false;
	}

	class ApiNetWorkErrorException extends Exception {

		public ApiNetWorkErrorException(String string,int timeout) {
			super(string);
			mTimeout=timeout;
		}
		int mTimeout;
	}

	/**
	 * Static counters shared by all connectors and threads: each holds how many requests are
	 * currently in that phase, and dataConnect stores snapshots of them in the stats.
	 */
	static AtomicInteger connect_reference_count=new AtomicInteger(0);
	static AtomicInteger getreponsecode_reference_count=new AtomicInteger(0);
	static AtomicInteger getfirstdata_reference_count=new AtomicInteger(0);
	static AtomicInteger getdata_reference_count=new AtomicInteger(0);
	static AtomicInteger whole_process_reference_count=new AtomicInteger(0);
	static AtomicInteger dns_reference_count=new AtomicInteger(0);
	/**
	 * Uses the "api" query parameter if present. Otherwise it parses "apis" as a JSON array and
	 * joins each element's "api" field with "-", so [{"api":"a.b"},{"api":"c.d"}] gives "a.b-c.d".
	 * Parsing stops at the first JSON error, keeping the names collected so far, and the result is
	 * null when nothing is found.
	 */
	private String getApiFromUrl(String url){
		String ret=null;
		if(url != null) {
			String api = Uri.parse(url).getQueryParameter("api");
			if(api == null) {
				api = Uri.parse(url).getQueryParameter("apis");
				StringBuilder sb = new StringBuilder();
				if(api != null) {
					try {
						JSONArray json = new JSONArray(api);
						if(json != null) {
							for(int i = 0; i < json.length(); i++) {
								JSONObject j = json.getJSONObject(i);
								if(j.has("api")) {
									sb.append("-").append(j.getString("api"));
								}
							}
						}
					} catch (JSONException e) {
					}
					if(sb.length() > 1) {
						ret = sb.toString().substring(1);
					}
				}
			} else {
				ret = api;
			}
		} else {
			ret = null;
		}
		return ret;
	}
    
    /**
     * While false, replaceHost returns the URL unchanged.
     */
    static boolean IS_REPLACE_HOST = false;
	
    static String HOST_MATCHER_REGEX="img2012\\.i0[1-4]\\.img\\.shop\\.example|q\\.i0[1-4]\\.img\\.shop\\.example|img0[1-4]\\.shopcdn\\.example";
    static String HOST_REPLACEMENT="gwl01.mallcdn.example";
    
    /**
     * Replaces only the first match of regex. newHost goes through Matcher.appendReplacement, so
     * any '$' or '\' in it would be read as replacement syntax.
     */
    protected String replaceHost(String regex,String oldURL,String newHost){
    	String url=oldURL;
    	if (IS_REPLACE_HOST && regex!=null && oldURL!=null && newHost!=null){
    		   Pattern pattern = Pattern.compile(regex);
    		   Matcher matcher = pattern.matcher(oldURL);
    		   StringBuffer sb = new StringBuffer();
    		   if(matcher.find()){
    			   matcher.appendReplacement(sb, newHost);
    		       matcher.appendTail(sb);
    		       url=sb.toString();
    		   }
    	}
    	return url;
    }
    
    /**
     * Set to the HTTP-DNS IP when a SPDY connection opens; syncConnect passes it to NetSpeedStat
     * when a reported failure happened over SPDY.
     */
    String spdyIP = "";

	/**
	 * 异常处理
	 */
	class ApiNetWorkSpdyException extends Exception {

		/**
		 * syncConnect maps this exception to result code -9 and does not retry.
		 */
		public ApiNetWorkSpdyException(String string,int timeout) {
			super(string);
			mTimeout=timeout;
		}
		int mTimeout;
	}

}
