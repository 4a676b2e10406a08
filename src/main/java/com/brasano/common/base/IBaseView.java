package com.brasano.common.base;

/**
 * View side of the MVP pair. BaseActivity and BaseFragment implement it; the presenters call
 * hideLoading() before a request (it shows the loading dialog) and showLoading() when it ends.
 */
public interface IBaseView {

    void hideLoading();

    void showLoading();

    void showError(String errorCode, String errorMsg);
}
