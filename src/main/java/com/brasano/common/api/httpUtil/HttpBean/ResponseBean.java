package com.brasano.common.api.httpUtil.HttpBean;

/**
 * Envelope of every answer of the backend: code ("0001" success, "0002" refused, "0003" token
 * missing or stale), message, and the data of the request.
 */
public class ResponseBean<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
