/*
 * Base activity that routes presenter errors through FailCallback, passing itself as the context
 * for the dialog.
 */
package com.zalsalix.mqc.base;

import com.brasano.common.base.BaseActivity;
import com.brasano.common.base.BasePresenter;

/**
 * Mvp基类Activity
 */
public abstract class MvpBaseActivity<T extends BasePresenter> extends BaseActivity<T> {

    @Override
    public void showError(String errorCode, String message) {
        FailCallback.showError(this, errorCode, message);
    }

}
