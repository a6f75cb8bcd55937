package com.taobao.phenix.intf.event;

/**
 * Stand-in for the Phenix SDK's event listener; answers whether it consumed the event.
 */
public interface IPhenixListener<T> {
    boolean onHappen(T event);
}
