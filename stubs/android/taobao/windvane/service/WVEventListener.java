// Stands for WindVane's page-event listener.
package android.taobao.windvane.service;

public interface WVEventListener {
    WVEventResult onEvent(int id, WVEventContext context, Object... args);
}
