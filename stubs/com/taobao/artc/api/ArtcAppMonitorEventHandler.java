// Stand-in for the ARTC media SDK (com.taobao.artc.api): no native engine here.
package com.taobao.artc.api;

public interface ArtcAppMonitorEventHandler {
    void onCommitSuccess(String tag, String arg);
}
