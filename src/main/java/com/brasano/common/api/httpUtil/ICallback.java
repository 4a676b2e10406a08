/*
 * Receives a request's result string, error text or progress updates.
 */
package com.brasano.common.api.httpUtil;

public interface ICallback {

    void onSuccess(String result);

    void onFail(String error);

    void onProgress(float current, long total);
}
