// Stands for the TaoSDK's listener of a server-time pull: its start and its outcome flag.
package com.taobao.tao.timestamp;

public interface TimeStampStateListener {
    void onStart();

    void onReceived(int timeFlag);
}
