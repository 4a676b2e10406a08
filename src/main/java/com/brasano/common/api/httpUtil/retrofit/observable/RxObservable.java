/*
 * Reads a response body as one string and passes it to the ICallback's onSuccess. A failure while
 * reading, or an error from the stream, is turned into a message by RxException and passed to
 * onFail.
 */
package com.brasano.common.api.httpUtil.retrofit.observable;

import com.brasano.common.api.httpUtil.ICallback;
import com.brasano.common.api.httpUtil.RxException;
import com.brasano.common.utils.LogUtil;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

import okhttp3.ResponseBody;

public class RxObservable extends DisposableObserver<ResponseBody> {
    private ICallback iCallback;
    private String tag = "http";

    public RxObservable(ICallback iCallback) {
        this.iCallback = iCallback;
    }

    @Override
    public void onNext(ResponseBody value) {
        LogUtil.log(tag, "RxObservable -> onNext");
        try {
            // string() reads the whole body into memory, so it suits small responses and not file
            // downloads.
            iCallback.onSuccess(value.string());
        } catch (IOException e) {
            String msg = RxException.handleException(e).getMessage();
            iCallback.onFail(msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.log(tag, "RxObservable -> onError");
        String msg = RxException.handleException(e).getMessage();
        iCallback.onFail(msg);
    }

    @Override
    public void onComplete() {
        LogUtil.log(tag, "RxObservable -> onComplete");
    }
}
