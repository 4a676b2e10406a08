package com.zalsalix.mqc.base;

import com.brasano.common.base.BaseLazyFragment;
import com.brasano.common.base.BasePresenter;

/**
 * Mvp基类Fragment
 */
public abstract class MvpBaseFragment<T extends BasePresenter> extends BaseLazyFragment<T> {

    @Override
    public void showError(String errorCode, String message) {
        // getActivity() is null once detached, and then a "0003" error throws.
        FailCallback.showError(getActivity(), errorCode, message);
    }

}
