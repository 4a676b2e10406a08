/*
 * Presenter for the forgotten-password flow. resetPassword and sendVerifyCode each bracket a
 * request with showLoading and hideLoading and surface the server message: through showNotice
 * after a reset, and through the one-argument showError after a code is sent. loadOptions runs
 * without an indicator and hands the whole response, not just its data, to showStringListResponse.
 * Every method sends failures to the two-argument showError.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.contrant.CForgetPwd;

import java.util.List;
import java.util.Map;

public class PForgetPwd extends BasePresenter<CForgetPwd.IVForgetPwd> implements CForgetPwd.IPForgetPwd {
    public PForgetPwd(CForgetPwd.IVForgetPwd iv) {
        super(iv);
    }

    @Override
    public void resetPassword(String url, Map<String, String> maps) {
        // Paired with hideLoading in both callbacks below, so neither outcome skips it.
        view.showLoading();
        model.request(url, maps, new StringCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                handleSuccess(response);

            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                view.hideLoading();
                view.showError(errorCode,error_msg);

            }

            // This is not an override; onSuccess delegates here, and the reset message goes to
            // showNotice rather than showError.
            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                view.showNotice(responseBean.getMessage());
            }
        });
    }


    @Override
    public void loadOptions(String url, Map<String, String> maps) {
        // There is no loading indicator for this lookup, so the callbacks below make no
        // hideLoading call.
        model.request(url, maps, new StringCallback<ResponseBean<List<String>>>() {
            @Override
            public void onSuccess(ResponseBean<List<String>> response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                view.showError(errorCode, error_msg);
            }

            public void handleSuccess(ResponseBean<List<String>> responseBean) {
                // The whole ResponseBean is passed, so the view can read both the message and the
                // string list itself.
                view.showStringListResponse(responseBean);
            }
        });
    }

    @Override
    public void sendVerifyCode(String url, Map<String, String> maps) {
        // Paired with hideLoading in both callbacks, as in resetPassword.
        view.showLoading();
        model.request(url, maps, new StringCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                view.hideLoading();
                view.showError(errorCode, error_msg);
            }

            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                // A successful send is reported through the one-argument showError with the server
                // message.
                view.showError(responseBean.getMessage());
            }
        });
    }

}
