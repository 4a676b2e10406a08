/*
 * Defers lazyLoad until the fragment's activity has been created and its user-visible hint is
 * true, and runs it at most once per instance. Both onActivityCreated and setUserVisibleHint call
 * dispatchLazyLoad, because either condition can become true last.
 */
package com.brasano.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

public abstract class BaseLazyFragment<T extends BasePresenter> extends BaseFragment<T> {
    private boolean isLazyLoaded;
    private boolean viewCreated;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        dispatchLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchLazyLoad();
    }

    private void dispatchLazyLoad() {
        // viewCreated blocks the case where the visible hint is set before the view and presenter
        // are ready.
        if (getUserVisibleHint() && viewCreated && !isLazyLoaded) {
            lazyLoad();
            // The flag is never reset, so making the fragment visible again does not call lazyLoad
            // a second time.
            isLazyLoaded = true;
        }
    }

    /**
     * 需要延迟加载的一开始操作
     */
    @UiThread
    public abstract void lazyLoad();
}
