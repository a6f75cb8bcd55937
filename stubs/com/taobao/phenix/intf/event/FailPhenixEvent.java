package com.taobao.phenix.intf.event;

/**
 * Stand-in for the Phenix SDK's failure event: the URL and an HTTP-like result code.
 */
public class FailPhenixEvent {

    private final String url;
    private final int resultCode;

    public FailPhenixEvent(String url, int resultCode) {
        this.url = url;
        this.resultCode = resultCode;
    }

    public String getUrl() {
        return url;
    }

    public int getResultCode() {
        return resultCode;
    }
}
