/*
 * Serializable payload holding an isError indicator with its errorMsg, the priceDelay, priceMonth
 * and online strings, and a list of MsgItem entries. Every field is reached through a plain getter
 * and setter, and toString renders all six fields in one line.
 */
package com.dorsarix.smartdail.network;

import com.dorsarix.smartdail.model.MsgItem;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretVariableResponseData implements Serializable, IMTOPDataObject {
    private static final long serialVersionUID = -6930973007997799522L;

    private String errorMsg;
    /**
     * A String, not a boolean, so checking for an error is a string comparison left to callers; it
     * is null until set.
     */
    private String isError;
    private String priceDelay;
    private String priceMonth;
    /**
     * Stored as given, and getMsgList returns this same list reference, so changes a caller makes
     * to the list show up in this object.
     */
    private List<MsgItem>msgList;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getIsError() {
        return isError;
    }

    public void setIsError(String isError) {
        this.isError = isError;
    }

    public List<MsgItem> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MsgItem> msgList) {
        this.msgList = msgList;
    }

    public String getPriceDelay() {
        return priceDelay;
    }

    public void setPriceDelay(String priceDelay) {
        this.priceDelay = priceDelay;
    }

    public String getPriceMonth() {
        return priceMonth;
    }

    public void setPriceMonth(String priceMonth) {
        this.priceMonth = priceMonth;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    /**
     * Declared after its accessors, which Java allows. As a non-transient field it is still
     * serialized and printed by toString like the others.
     */
    private String online;

    @Override
    public String toString() {
        // Null fields print as the word null, and msgList is rendered by the list's own toString,
        // for example msgList=[] for an empty list.
        return "MtopDorsarixSecretVariableResponseData [errorMsg=" + errorMsg
                + ", isError=" + isError + ", priceDelay=" + priceDelay
                + ", priceMonth=" + priceMonth + ", msgList="
                + msgList + ", online=" + online + "]";
    }



}
