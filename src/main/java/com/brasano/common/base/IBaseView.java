package com.brasano.common.base;

/**
 * View side of the MVP pair. BaseActivity and BaseFragment implement it; the presenters call
 * showLoading() before a request and hideLoading() when it ends.
 */
public interface IBaseView {

    void showLoading();

    void hideLoading();

    void showError(String errorCode, String errorMsg);
}
