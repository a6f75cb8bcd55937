/*
 * Samples a uid's received and sent counters from the first provider that reports traffic and
 * returns them in a JSON object together with two timestamps.
 */
package app.scan.traffic;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;

/** 
 * Collect the traffic counters data of an uid.
 * 
 */
public class TrafficStatsCollector {
	
	public static JSONObject collectTraffic(Context context, int uid) {

        JSONObject ret = new JSONObject();

        long recv = 0;
        long send = 0;
        int mode = 0;
        // try each provider in turn until one reports traffic
        for (int n = 0; n < 3; n++)
        {
        	recv = TrafficStatsFactory.getProvider(mode).getStartTime(uid);
        	send = TrafficStatsFactory.getProvider(mode).getEndTime(uid);
        	if (recv > 0 || send > 0)
        		break;
        	mode++;
        	if (mode > 2)
        		mode = 0;
        }

        ret.put("tfcReceive", recv);
        ret.put("tfcSend", send);
        
        // Time since boot, which clock changes do not affect, recorded alongside wall-clock time.
        ret.put("tfcElapsed", SystemClock.elapsedRealtime());
        ret.put("tfcCurrentTime", System.currentTimeMillis());

        return ret;
    }
}
