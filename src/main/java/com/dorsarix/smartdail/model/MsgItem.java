/*
 * Serializable message bean holding an index, the message text, and an ExData that carries two URL
 * strings.
 */
package com.dorsarix.smartdail.model;

import java.io.Serializable;

public class MsgItem implements Serializable {

    /**
     * 从TMS拉取到的消息内容
     */
    private static final long serialVersionUID = -4129802971078950857L;
    private String index;
    private String msg;
    private ExData exData;
    
    public String getIndex() {
        return index;
    }
    public void setIndex(String index) {
        this.index = index;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    /**
     * ExData is an inner class, not a static one, so it is created through a MsgItem as item.new
     * ExData(). It keeps a reference to that MsgItem, which is serialized along with it.
     */
    public class ExData implements Serializable {
        private static final long serialVersionUID = -4129802971078950857L;
        String tmsNuUrl;
        String tmsUrl;
        
        public String getTmsNuUrl() {
            return tmsNuUrl;
        }
        public void setTmsNuUrl(String tmsNuUrl) {
            this.tmsNuUrl = tmsNuUrl;
        }
        public String getTmsUrl() {
            return tmsUrl;
        }
        public void setTmsUrl(String tmsUrl) {
            this.tmsUrl = tmsUrl;
        }
    }
    
    @Override
    public String toString() {
        // Leaves exData out of the text.
        return "MsgItem [index=" + index + ", msg=" + msg + "]";
    }
    public ExData getExData() {
        return exData;
    }
    public void setExData(ExData exData) {
        this.exData = exData;
    }
}
