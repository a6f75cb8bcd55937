package com.belrezo.jalrezo.sdk.repositories.model;

/**
 * Result of a blocking travel-call service call: the value (null when there is none) with the
 * gateway's code and message.
 */
public class BaseModel<T> {

    private T result;
    private String code;
    private String message;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
