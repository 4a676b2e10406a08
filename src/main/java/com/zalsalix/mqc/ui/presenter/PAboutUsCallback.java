/*
 * Receives the about-us list response and forwards either its data or the failure code and message
 * to the view of the stored presenter, which must be set before any response arrives.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.zalsalix.mqc.ui.bean.AboutUsBean;

import java.util.List;

class PAboutUsCallback extends StringCallback<ResponseBean<List<AboutUsBean>>> {
    PAboutUs presenter;

    @Override
    public void onSuccess(ResponseBean<List<AboutUsBean>> response) {
        presenter.view.showAboutUsList(response.getData());
    }

    @Override
    public void onFail(String code, String msg) {
        presenter.view.showError(code, msg);
    }
}
