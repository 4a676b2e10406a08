/*
 * Presenter for the about-us screen that sends two requests through the base model and reports the
 * results to its view. fetchAboutUsList hands its response to a separate PAboutUsCallback.
 * checkVersion uses an inline callback and wraps the request in showLoading and hideLoading.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.VersionBean;
import com.zalsalix.mqc.ui.contrant.CAboutUs;

import java.util.Map;

public class PAboutUs extends BasePresenter<CAboutUs.IVAboutUs> implements CAboutUs.IPAboutUs {
    public PAboutUs(CAboutUs.IVAboutUs iv) {
        super(iv);
    }

    /**
     * Loads the about-us entries; PAboutUsCallback hands them to this presenter's view.
     */
    public void fetchAboutUsList(String url, Map<String, String> params) {
        PAboutUsCallback callback = new PAboutUsCallback();
        // The callback reaches the view only through this reference, so it must be set before the
        // request is issued.
        callback.presenter = this;
        model.request(url, params, callback);
    }

    public void checkVersion(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<VersionBean>>() {

            @Override
            public void onSuccess(ResponseBean<VersionBean> response) {
                view.hideLoading();
                view.showVersion(response);
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(msg);
            }
        });
    }
}
