/*
 * Presenter for the login screen. login brackets its request with showLoading and hideLoading and
 * hands the whole typed response to showLoginResponse. checkVersion runs without an indicator and
 * delivers only the VersionBean data to showVersion. Failures from either method go to the
 * two-argument showError.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.LoginBean;
import com.zalsalix.mqc.ui.bean.VersionBean;
import com.zalsalix.mqc.ui.contrant.CLogin;

import java.util.Map;

/**
 * Description 网络请求用 PLogin
 */

public class PLogin extends BasePresenter<CLogin.IVLogin> implements CLogin.IPLogin {

    public PLogin(CLogin.IVLogin iv) {
        super(iv);
    }

    @Override
    public void login(String url, Map<String, String> maps) {
        // Paired with hideLoading at the start of both callbacks.
        view.showLoading();
        model.request(url, maps, new StringCallback<ResponseBean<LoginBean>>() {
            @Override
            public void onSuccess(ResponseBean<LoginBean> response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                view.hideLoading();
                view.showError(errorCode, error_msg);
            }

            public void handleSuccess(ResponseBean<LoginBean> responseBean) {
                view.hideLoading();
                // The full ResponseBean is passed, not getData, so the view sees the message as
                // well as the LoginBean.
                view.showLoginResponse(responseBean);
            }
        });
    }

    @Override
    public void checkVersion(String url, Map<String, String> maps) {
        // No loading indicator is shown for the version check, so no hideLoading is needed in its
        // callbacks.
        model.request(url, maps, new StringCallback<ResponseBean<VersionBean>>() {
            @Override
            public void onSuccess(ResponseBean<VersionBean> response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                view.showError(errorCode, error_msg);
            }

            public void handleSuccess(ResponseBean<VersionBean> responseBean) {
                view.showVersion(responseBean.getData());
            }
        });
    }

}
