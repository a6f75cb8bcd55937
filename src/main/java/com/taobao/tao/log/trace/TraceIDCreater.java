/*
 * Builds trace ID strings from a device id, an estimated server time, a rolling four-digit
 * sequence, a side character and a four-digit process id. setBaseData must run first to record the
 * server time, the matching client time and the device and process ids. getTraceID then adds the
 * client time elapsed since that call to the server time.
 */
package com.taobao.tao.log.trace;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 生成traceID<br>
 * 规则：deviceId+timestamp+自增序列(4)+端(1,默认固定C)+pid(4)
 */
public class TraceIDCreater {

    private long mServiceTimestamp; // 需要serviceTimestamp，server段上报次时间戳
    private long mClientTimestamp; // 生成id时也需要client的时间，两者相减的差值后添加进traceID
    private String mDevicesID;
    private char mType = 'C'; // 端：C_client,S_server
    private String mProcessID;
    private AtomicInteger mAtomic = new AtomicInteger(1);

    private static class SingletonHolder {
        private static final TraceIDCreater INSTANCE = new TraceIDCreater();
    }

    public static TraceIDCreater getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getTraceID() {
        synchronized (this) {
            StringBuilder sb = new StringBuilder();
            sb.append(mDevicesID);
            // Example: server time 1000 set when the client clock read 5000, then called at client
            // time 5200, gives 1200.
            long timestamp = (mServiceTimestamp + getTimeInterval());
            sb.append(Long.toString(timestamp));
            int index = mAtomic.getAndIncrement();
            // The counter starts at 1; when it hands out 10000 it is reset, so the sequence runs
            // from 0001 to 9999. The lock keeps the reset and the read together across threads.
            if (index > 9999) {
                mAtomic.set(1);
                index = mAtomic.getAndIncrement();
            }
            String indexStr = Integer.toString(index);
            if (indexStr.length() < 4) {
                int len = indexStr.length();
                while (4 > len) {
                    indexStr = "0" + indexStr;
                    len++;
                }
            }
            sb.append(indexStr);
            sb.append(mType);
            sb.append(mProcessID);
            return sb.toString();
        }
    }

    public TraceIDCreater setBaseData(String deviceId, long timestamp) {
        this.mServiceTimestamp = timestamp;
        this.mClientTimestamp = System.currentTimeMillis();
        this.mDevicesID = deviceId;
        mProcessID = Integer.toString(android.os.Process.myPid());
        // Keeps the last four digits, so pid 123456 becomes 3456, and pads shorter ones with
        // zeros, so 42 becomes 0042.
        if (mProcessID.length() > 4) {
            mProcessID = mProcessID.substring(mProcessID.length() - 4);
        } else if (mProcessID.length() < 4) {
            while (4 > mProcessID.length()) {
                mProcessID = "0" + mProcessID;
            }
        }
        return this;
    }

    private long getTimeInterval() {
        long clientTimestamp = System.currentTimeMillis();
        return clientTimestamp - mClientTimestamp;
    }

}
