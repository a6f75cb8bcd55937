/*
 * Collects network speed statistics in one process-wide instance and reports them as TBS events.
 * onConnStart and onConnEnd bracket each request and update three StatRecords: all traffic, type 1
 * as spdy, and any other type as http. Each record's timer runs only while at least one request of
 * that kind is open, so spendTime is busy time rather than the sum of request durations.
 * onSpdyConnError keeps per-IP error counts in mIPs to mark IPs for spdy downgrade, and
 * eventFromSpdu counts TCP reuse. report commits averages, reuse and speed events, at most once a
 * minute for the main part, then resets the records.
 */
package android.taobao.apirequest;

import android.taobao.util.NetWork;
import android.taobao.util.TaoLog;

import com.spdu.util.SpduEvent;
import com.spdu.util.SpduEventListener;
import com.taobao.statistic.TBS;

import java.util.concurrent.ConcurrentHashMap;

public class NetSpeedStat implements SpduEventListener {
	boolean DEBUG = false;
	/**
	 * Each record is also used as its own lock; report holds only totalRecord while it reads and
	 * resets all three.
	 */
	StatRecord totalRecord = new StatRecord();
	StatRecord httpRecord = new StatRecord();
	StatRecord spdyRecord = new StatRecord();
	/**
	 * Running sum of bytes from spdy responses; report's reset does not clear it, so it grows for
	 * the life of the instance.
	 */
	private long accumulateSpdySize = 0;
	private long tcpreuse = 0; //连接复用次数
	private long tcpcount = 0; //连接使用次数
	// 出错的ip及其出错计数，-1 表示已上报降级
	private final ConcurrentHashMap<String, Integer> mIPs = new ConcurrentHashMap<String, Integer>( 16 );
	private long bitmapTotalTime = 0;
	private long bitmapTotalCount = 0;
	private long connTotalTime = 0;
	private long connTotalCount = 0;
	
	/**
	 * Holder idiom: the instance is created on the first call, and class initialisation makes that
	 * happen once.
	 */
	public static NetSpeedStat instance() {
		return SingletonHolder.instance;
	}
	
	private static class SingletonHolder {
		private static NetSpeedStat instance = new NetSpeedStat();
	}
	
	/**
	 * True as soon as the ip has had one counted error, whether or not the downgrade event has
	 * already been committed (value -1).
	 */
	public boolean isSpdyDowngrade( String ip ) {
		return mIPs.containsKey( ip );
	}
	
	/**
	 * Must be paired with one onConnEnd of the same type. The first open request of a record
	 * (calTiming false) starts its timer, count is the number currently open, and maxCount keeps
	 * its peak.
	 */
	public void onConnStart(String url, int type) {
		synchronized (totalRecord) {
			if (totalRecord.calTiming == false) {
				totalRecord.calTiming = true;
				totalRecord.startTime = System.currentTimeMillis();
			}
			totalRecord.count++;
			if (totalRecord.count > totalRecord.maxCount) {
				totalRecord.maxCount = totalRecord.count;
			}
		}
		TaoLog.Logv("spdu_netspeed", "@@@onConnStart totalRecord.totalcount:"
				+ totalRecord.totalCount + " url = " + url + ", startTime"
				+ totalRecord.startTime);

		switch (type) {
		case 1:
			synchronized (spdyRecord) {
				if(spdyRecord.calTiming == false){
					spdyRecord.calTiming = true;
					spdyRecord.startTime = System.currentTimeMillis();
					TaoLog.Logv("spdu_netspeed", "onConnStart spdy startTime" + spdyRecord.startTime);
				} 
				spdyRecord.count++;
				if(spdyRecord.count > spdyRecord.maxCount){
					spdyRecord.maxCount = spdyRecord.count;
				}
			}
			break;
			
			default:
					synchronized (httpRecord) {
						if(httpRecord.calTiming == false){
							httpRecord.calTiming = true;
							httpRecord.startTime = System.currentTimeMillis();
							TaoLog.Logv("spdu_netspeed", "onConnStart http: startTime" + httpRecord.startTime);
						} 
						httpRecord.count++;
						if(httpRecord.count > httpRecord.maxCount){
							httpRecord.maxCount = httpRecord.count;
						}
					}
					break;
		}
	}
	
	/**
	 * Forgets all error counts, so no ip reads as downgraded and each may be counted and reported
	 * again.
	 */
	public void clear(){
		mIPs.clear();
	}

	public void onBitmapEnd(long timespen) {
		bitmapTotalTime += timespen;
		bitmapTotalCount++;
	}

	/**
	 * Size is the response body length, or 0 when res or its bytedata is null. The total record
	 * splits size by res.isUseSpdy(), while the per-type record is chosen by type. When count
	 * drops to 0, the open interval is added to spendTime. Example: requests that open at 0 ms and
	 * 100 ms and close at 300 ms and 500 ms give a spendTime of 500, not 700.
	 */
	public void onConnEnd(String url, int type, ApiResult res, long timeSpen){
		synchronized (this) {
			connTotalTime += timeSpen;
			connTotalCount++;
		}
		
		long size = 0;
		if(res!=null && res.bytedata!=null){
			size = res.bytedata.length;
		}
		
		synchronized (totalRecord) {
			totalRecord.count --;
			totalRecord.totalCount++;
			if(res != null && res.isUseSpdy()){
				totalRecord.totalSpdySize+=size;
				this.accumulateSpdySize += size;
			}
			else{
				totalRecord.totalHttpSize+=size;
			}
			
			if(totalRecord.count == 0){
				totalRecord.calTiming = false;
				totalRecord.spendTime += (System.currentTimeMillis() - totalRecord.startTime);
			}
		}
		
		switch (type) {
		case 1:
			synchronized (spdyRecord) {
				spdyRecord.count--;
				spdyRecord.totalCount++;
				
				if(res != null && res.isUseSpdy()){
					spdyRecord.totalSpdySize += size; 
				}
				else{
					TaoLog.Logw("TaoSdk.ApiRequest","spdy connEnd: should spdy way!");
					spdyRecord.totalHttpSize += size;
				}
				
				if (spdyRecord.count == 0) {
					spdyRecord.calTiming = false;
					spdyRecord.spendTime += (System.currentTimeMillis() - spdyRecord.startTime);
				}
			}
			break;
			
			default:
				synchronized (httpRecord) {
					httpRecord.count --;
					httpRecord.totalCount++;
					httpRecord.totalHttpSize+=size;
					if(httpRecord.count == 0){
						httpRecord.calTiming = false;
						httpRecord.spendTime += (System.currentTimeMillis() - httpRecord.startTime);
					}
				}
				break;
		}
		TaoLog.Logv("spdu_netspeed", "onConnEnd url:" + url);
				
		TaoLog.Logv("spdu_netspeed", "@@@ onConnEnd total count: "
				+ totalRecord.count + ", totalcount:" + totalRecord.totalCount
				+ ", total size:" + (totalRecord.totalSpdySize + totalRecord.totalHttpSize) 
				+ ",time:" + totalRecord.spendTime + ",url: " + url);

		TaoLog.Logv("spdu_netspeed", "onConnEnd spdy count: "
				+ spdyRecord.count + ", totalcount:" + spdyRecord.totalCount
				+ ", spdyRecord size:"
				+ spdyRecord.totalSpdySize + ",time:"
				+ spdyRecord.spendTime);
		TaoLog.Logv("spdu_netspeed", "onConnEnd http count: "
				+ httpRecord.count + ", totalcount:" + httpRecord.totalCount
				+ ", httpRecord size:"
				+ httpRecord.totalHttpSize + ",time:" + httpRecord.spendTime);
	}
	
	/*
	 * 降级策略
	 * 网络可用时，404以外的spdy错误会使该ip被降级。
	 * 出错次数小于3且spdy累计字节数超过1KB时只累加计数，否则上报事件并将计数置为-1。
	 */
	public void onSpdyConnError( String ip, int errorCode, String desc ){
		// Errors are counted only while a network is available.
		boolean bNet = NetWork.isNetworkAvailable(ApiRequestMgr.getInstance().m_Context);
		if(bNet == true){
			switch( errorCode ){
				case 404:
					break;
					
				default:
					{
						if( !mIPs.containsKey( ip ) ){
							TaoLog.Logw("TaoSdk.ApiRequest","spdy downgrade for ip:,code:" + errorCode + ",des=" + desc);
							mIPs.put(ip, new Integer(0));
						}
						
						// Example with accumulateSpdySize at 5000: the first three errors on an ip
						// raise its count to 1, 2 and 3, and the fourth commits the event and sets
						// -1. With 1024 bytes or less, the first error commits at once. Once the
						// count is -1, later errors change nothing until clear().
						Integer count = mIPs.get(ip);
						if (count != null && count >= 0){
							if (count.intValue() >= 3 || accumulateSpdySize <= 1024){
								TBS.Ext.commitEvent( NET_SPEED, MONITOR_POINT_SPDY_DOWNGRADE, 
										errorCode, "des:" + desc + ",ip:" + ip + ",r=" + speedReport() );
								mIPs.put(ip, -1);
							} else {
								mIPs.put(ip, ++count);
							}
						}
					}
					break;
			}
		}
	}	
	
	/**
	 * Returns six comma-separated numbers: total bytes, total ms, spdy bytes, spdy ms, http bytes
	 * and http ms. A record whose timer is running adds its open interval, so a spendTime of 400
	 * with a timer started 250 ms ago gives 650.
	 */
	String speedReport() {
		long totalt = 0;
		if(totalRecord.calTiming){
			totalt = (System.currentTimeMillis() - totalRecord.startTime);
		}
		long spdy = 0;
		if (spdyRecord.calTiming) {
			spdy = (System.currentTimeMillis() - spdyRecord.startTime);
		}
		long http = 0;
		if (httpRecord.calTiming) {
			http = (System.currentTimeMillis() - httpRecord.startTime);
		}
		StringBuilder sb = new StringBuilder();
		sb.append(totalRecord.totalSpdySize + totalRecord.totalHttpSize).append(",");
		sb.append((totalRecord.spendTime + totalt)).append(",");
		sb.append(spdyRecord.totalSpdySize).append(",");
		sb.append(spdyRecord.spendTime+spdy).append(",");
		sb.append(httpRecord.totalHttpSize).append(",");
		sb.append(httpRecord.spendTime+http);
		return sb.toString();
	}
	
	/**
	 * Event id and monitor-point codes, passed as the first two arguments of TBS.Ext.commitEvent.
	 */
	private static final int NET_SPEED = 29999;
	private static final int MONITOR_POINT_TCP_REUSE = 2;
	private static final int MONITOR_POINT_NET_SPEED = 3;
	private static final int MONITOR_POINT_SPDY_DOWNGRADE = 1;
	private static final int MONITOR_POINT_TOTAL_CONN_COST = 4;
	private static final int MONITOR_POINT_TOTAL_BITMAP_COST = 5;
	
	/**
	 * -1 means no call has yet passed the one-minute throttle.
	 */
	long lastReportTime = -1;
	
	/**
	 * With bBeforeDestroy, the average connection and bitmap times are committed and cleared
	 * before the throttle check, so they go out even when the rest is skipped. The averages use
	 * integer division: 1000 ms over 3 connections gives 333.
	 */
	public void report( boolean bBeforeDestroy ) {
		
		if (bBeforeDestroy) {
			if (connTotalCount > 0) {
				TBS.Ext.commitEvent( NET_SPEED, MONITOR_POINT_TOTAL_CONN_COST, (long)(connTotalTime / connTotalCount));
				connTotalTime = 0;
				connTotalCount = 0;
			}
			
			if (bitmapTotalCount > 0) {
				TBS.Ext.commitEvent( NET_SPEED, MONITOR_POINT_TOTAL_BITMAP_COST, (long)bitmapTotalTime / bitmapTotalCount );
				bitmapTotalTime = 0;
				bitmapTotalCount = 0;
			}
		}
		
		// The first call always continues; later calls continue only if more than 60000 ms have
		// passed since the last call that did.
		if (lastReportTime == -1) {
			lastReportTime = System.currentTimeMillis();
		} else if (System.currentTimeMillis() - lastReportTime > 60000){
			lastReportTime = System.currentTimeMillis();
		} else {
			return;
		}
		TaoLog.Logw("spdu_netspeed", "conn resue stat " + " spdy:" + tcpreuse
				+ ", count:" + tcpcount);
		// Reuse counters are committed and cleared only before destroy; otherwise they keep
		// accumulating.
		if (tcpcount > 0) {
			if (bBeforeDestroy) {
				TBS.Ext.commitEvent(NET_SPEED, MONITOR_POINT_TCP_REUSE,
						tcpreuse, tcpcount);
				tcpcount = 0;
				tcpreuse = 0;
			}
		}

		// The speed event is sent only if some bytes were recorded, but the records are reset
		// either way.
		synchronized (totalRecord) {
			if((totalRecord.totalSpdySize+totalRecord.totalHttpSize)>0){
				TBS.Ext.commitEvent( NET_SPEED, MONITOR_POINT_NET_SPEED, speedReport());
			}
	
			TaoLog.Logw("spdu_netspeed", "conn speed stat "
					+ " total size:" + (totalRecord.totalSpdySize+totalRecord.totalHttpSize)
					+ ", total time:" + totalRecord.spendTime
					+ ", spdy size:" + spdyRecord.totalSpdySize
					+ " ,spdy time:" + spdyRecord.spendTime
					+ ", http size: " + httpRecord.totalHttpSize
					+ ", http time:" + httpRecord.spendTime
					);
	
			TaoLog.Logw("spdu_netspeed", "conn count stat "
					+ "spdy count:" + spdyRecord.totalCount
					+ ", http Count:" + httpRecord.totalCount
					+ " ,peekCount:" + totalRecord.maxCount
					);
	
			totalRecord.reset();
			spdyRecord.reset();
			httpRecord.reset();
		}
	}

	/**
	 * Only CONNECTIONREUSABILITY events are counted. Each adds its reusability value to tcpreuse
	 * and 1 to tcpcount, the two numbers that report commits.
	 */
	@Override
	public void eventFromSpdu(SpduEvent event) {
		if (event != null) {
			switch (event.getEventType()) {
			case CONNECTIONREUSABILITY:
				int reuse = event.getReusability();
				tcpreuse += reuse;
				tcpcount++;
				break;
			}
		}
	}

	/**
	 * Counters for one traffic class. count is the number of requests now open, totalCount the
	 * number finished since the last reset, maxCount the peak of count, and spendTime the ms
	 * during which count was above 0.
	 */
	class StatRecord {
		private boolean calTiming = false;// 在速度计算中
		private long startTime = 0;
		private int count = 0;
		private int totalCount = 0;
		private int maxCount = 0;
		private long spendTime = 0;

		private long totalSpdySize = 0;
		private long totalHttpSize = 0;

		/**
		 * Keeps count, because those requests are still open and will call onConnEnd. If any are
		 * open, the timer restarts now, so time before the reset is not counted again.
		 */
		void reset() {
			calTiming = count > 0;// 在速度计算中
			startTime = calTiming ? System.currentTimeMillis() : 0;
			totalCount = 0;
			maxCount = 0;
			spendTime = 0;
			totalSpdySize = 0;
			totalHttpSize = 0;
		}
	}

}
