// Stands for the Phenix image loader's handle of one load: cancelling it drops its callbacks.
package com.taobao.phenix.intf;

public class PhenixTicket {
    volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
