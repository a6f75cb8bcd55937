/*
 * Holds, for one ip:port link, the start-up config, the listener that receives its data and the
 * current session; PersistentEngine reads and writes session directly and treats null as no live
 * link.
 */
package anetwork.channel.persistent;

import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.entity.RequestConfig;

import org.android.spdy.SpdySession;

public class PersistentLinkWrapper {
    public RequestConfig config; // 长连启动参数
    
    public ParcelableNetworkListener listener; // 长连监听
    
    public SpdySession session; // 长连session
    
    public RequestConfig getConfig() {
        return config;
    }
    
    public void setConfig(RequestConfig config) {
        this.config = config;
    }
    
    public ParcelableNetworkListener getListener() {
        return listener;
    }
    
    public void setListener(ParcelableNetworkListener listener) {
        this.listener = listener;
    }
    
}
