/*
 * Holds a log tag and the three response result codes; StringCallback treats only SUCCEED as
 * success.
 */
package com.brasano.common.api.httpUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HttpConstant {
    public static final String TAG = "http";

    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultCode {

        String SUCCEED = "0001";
        String FAILED = "0002";
        String STOLEN = "0003";
    }
}
