// Stand-in for the TaoSDK's listener of x-command channel events.
package android.taobao.mtop.xcommand;

public interface XcmdListener {
    void onEvent(XcmdEvent event);
}
