package com.zalsalix.mqc.base;

import com.brasano.common.base.AppManager;
import com.brasano.common.base.BaseLazyFragment;
import com.brasano.common.base.BasePresenter;

/**
 * Mvp基类Fragment
 */
public abstract class MvpBaseFragment<T extends BasePresenter> extends BaseLazyFragment<T> {

    @Override
    public void showError(String errorCode, String message) {
        // getActivity() is null once detached: the prompt then shows on the current activity.
        FailCallback.showError(getActivity() != null ? getActivity() : AppManager.getInstance().currentActivity(), errorCode, message);
    }

    /**
     * Runs after initView and the presenter's attachView, before the first load.
     */
    @Override
    public void afterActivityCreated() {
        initStatusBar();
        initExtra();
        initOther();
    }

    /**
     * First load of the tab, once, when it is first visible: loadData, then requestData.
     */
    @Override
    public void lazyLoad() {
        loadData();
        requestData();
    }

    public void initStatusBar() {
    }

    public void initExtra() {
    }

    public void initOther() {
    }

    public void loadData() {
    }

    /**
     * Sends the tab's first request.
     */
    public void requestData() {
    }

}
