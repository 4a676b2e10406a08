package com.brasano.common.base;

/**
 * Presenter side of the MVP pair.
 */
public interface IBasePresenter {

    void destroy();
}
