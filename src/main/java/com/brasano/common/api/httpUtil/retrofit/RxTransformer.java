package com.brasano.common.api.httpUtil.retrofit;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxTransformer {
    /**
     * Each Disposable is added to proxy.mDisposable, which must be non-null, as
     * apiService() ensures. Results are observed on the main thread.
     */
    public static ObservableTransformer switchSchedulers(RetrofitProxy proxy) {
        return observable -> observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> proxy.mDisposable.add((Disposable) disposable))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
