package com.brasano.common.api.httpUtil;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Turns a local failure (network, timeout, unreadable answer) into an exception with a message
 * for the user.
 */
public class RxException extends Exception {

    public RxException(String message, Throwable cause) {
        super(message, cause);
    }

    public static RxException handleException(Throwable e) {
        String message;
        if (e instanceof SocketTimeoutException) {
            message = "连接超时";
        } else if (e instanceof JsonParseException) {
            message = "数据解析错误";
        } else if (e instanceof IOException) {
            message = "网络连接失败";
        } else {
            message = String.valueOf(e.getMessage());
        }
        return new RxException(message, e);
    }
}
