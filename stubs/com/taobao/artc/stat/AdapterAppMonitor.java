// Stand-in for the ARTC SDK's app-monitor adapter: keeps the handler it is given.
package com.taobao.artc.stat;

import com.taobao.artc.api.ArtcAppMonitorEventHandler;

public class AdapterAppMonitor {
    public static ArtcAppMonitorEventHandler handler;

    public static void regiterEventHandler(ArtcAppMonitorEventHandler h) {
        handler = h;
    }
}
