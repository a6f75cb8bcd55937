/*
 * Mutable holder for one LOG or MONITOR entry plus its storage strategy; toString serialises the
 * public fields to JSON through fastjson.
 */
package com.dorsarix.tools;

import com.alibaba.fastjson.JSON;

public class Record {

    public enum Strategy {
        SAVE,
        UPLOAD,
        UPLOAD_ONLY_WIFI
    }

    public enum Type {
        LOG,
        MONITOR
    }

    public String key;
    public String content;
    public Type type;
    public long sequence = -1;
    public long timestamp = System.currentTimeMillis();
    public Strategy strategy;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
