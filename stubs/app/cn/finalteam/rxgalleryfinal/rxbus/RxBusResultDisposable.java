/*
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable), written
 * for this project: no registry serves the library. Only the members the app calls.
 */
package cn.finalteam.rxgalleryfinal.rxbus;

import io.reactivex.observers.DisposableObserver;

/**
 * Receives the gallery's result events. Errors thrown by onEvent are logged, not rethrown.
 */
public abstract class RxBusResultDisposable<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        android.util.Log.e("RxGalleryFinal", "result handler failed", e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onEvent(T t) throws Exception;
}
