/*
 * Carries the outcome of a request: a success flag, an error code and messages, an optional
 * payload, the raw MtopResponse and a numeric response code. Static factories build each shape.
 * Every error variant sets success to false, and the success variants leave it at its default of
 * true. Session and network state are derived on demand from the attached response unless set
 * explicitly.
 */
package com.dorsarix.smartdail.model;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * <pre>
 * 请求返回结果实体类
 * </pre>
 *
 */
public class Result<T> {

    public static final String ALREADY_CONNECT = "ALREADY_CONNECT";
    public static final String FAIL_SYS_SESSION_EXPIRED = "FAIL_SYS_SESSION_EXPIRED";

    /**
     * Defaults to true, so the successResult factories never set it. Any Result made with new
     * counts as a success until setSuccess(false) is called.
     */
    private boolean success = true;
    private String errCode;
    private String errMsg;
    private String detailMessage;
    private T data;
    private MtopResponse response;
    private int responseCode;

    private boolean sessionInvalid = false;

    private boolean netError = false;

    /**
     * With one message, the same text serves as both errMsg and detailMessage.
     */
    public static Result errorResult(String errMsg) {
        return errorResult(errMsg, errMsg);
    }

    public static Result errorResult(String errMsg, String detailMessage) {
        Result result = new Result();
        // Every errorResult(String...) variant uses this fixed code. The errorCodeResult and
        // errorResultSession factories take the code from the caller instead.
        result.setErrCode("999");
        result.setErrMsg(errMsg);
        result.setDetailMessage(detailMessage);
        result.setSuccess(false);
        return result;
    }

    /**
     * These are the only factories that set sessionInvalid. They never attach a response, so
     * passing false makes isSessionInvalid return false.
     */
    public static Result errorResultSession(String errCode, String errMsg, boolean sessionInvalid) {
        return errorResultSession(errCode, errMsg, errMsg, sessionInvalid);
    }

    public static Result errorResultSession(String errCode, String errMsg, String detailMessage, boolean sessionInvalid) {
        Result result = new Result();
        result.setErrCode(errCode);
        result.setErrMsg(errMsg);
        result.setDetailMessage(detailMessage);
        result.setSuccess(false);
        result.setSessionInvalid(sessionInvalid);
        return result;
    }


    public static Result errorCodeResult(String errCode, String errMsg) {
        return errorCodeResult(errCode, errMsg, errMsg);
    }

    public static Result errorCodeResult(String errCode, String errMsg, String detailMessage) {
        Result result = new Result();
        result.setErrCode(errCode);
        result.setErrMsg(errMsg);
        result.setDetailMessage(detailMessage);
        result.setSuccess(false);
        return result;
    }

    public static Result errorResult(MtopResponse response, int responseCode, String errCode, String errMsg) {
        return errorResult(response, responseCode, errCode, errMsg, errMsg);
    }

    public static Result errorResult(MtopResponse response, int responseCode, String errCode,
                                     String errMsg, String detailMessage) {
        Result result = new Result();
        result.setResponse(response);
        result.setResponseCode(responseCode);
        result.setErrCode(errCode);
        result.setErrMsg(errMsg);
        result.setDetailMessage(detailMessage);
        result.setSuccess(false);
        return result;
    }

    /**
     * Returns a raw Result, so assigning it to Result<T> is an unchecked conversion. In the
     * result, responseCode stays 0 and response stays null.
     */
    public static Result successResult(Object data) {
        Result result = new Result();
        result.setData(data);
        return result;
    }

    public static Result successResult(int responseCode, Object data) {
        Result result = new Result();
        result.setResponseCode(responseCode);
        result.setData(data);
        return result;
    }

    public static Result successResult(MtopResponse response, Object data) {
        Result result = new Result();
        result.setResponse(response);
        result.setData(data);
        return result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public MtopResponse getResponse() {
        return response;
    }

    public void setResponse(MtopResponse response) {
        this.response = response;
    }

    public void setSessionInvalid(boolean sessionInvalid) {
        this.sessionInvalid = sessionInvalid;
    }

    @Override
    public String toString() {
        String temp;
        // detailMessage is preferred over errMsg. For example, errorResult("timeout") prints
        // [errCode:999,errMsg:timeout,responseCode:0].
        if (detailMessage == null) {
            temp = this.errMsg;
        } else {
            temp = detailMessage;
        }
        // The response's own string is appended directly after the message, with no separator.
        if(null != response){
            temp = temp+response.toString();
        }
        return "[errCode:" + errCode + ",errMsg:" + temp + ",responseCode:" + responseCode + "]";
    }

    public boolean isSessionInvalid() {
        // An explicit true wins. Otherwise the result is true only when a response is attached and
        // it either reports an invalid session or has a ret code equal to
        // FAIL_SYS_SESSION_EXPIRED, ignoring case. This means setSessionInvalid(false) cannot
        // override a response that says expired.
        return sessionInvalid ? sessionInvalid : (response != null && (response.isSessionInvalid() || FAIL_SYS_SESSION_EXPIRED.equalsIgnoreCase
                (response.getRetCode())));
    }

    public boolean isNetError() {
        // Comes only from the attached response, so a Result with no response reports false.
        return response != null && response.isNetworkError();
    }
}
