/*
 * Presenter for the registration screen. loadRegisterOptions fetches a list of strings without a
 * loading indicator and passes just the data to showStringList. register and sendRegisterCode each
 * bracket a request with showLoading and hideLoading and surface the server message: through
 * showNotice after registering, and through the one-argument showError after a code is sent. All
 * three send failures to the two-argument showError.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.contrant.CRegister;

import java.util.List;
import java.util.Map;

public class PRegister extends BasePresenter<CRegister.IVRegister> implements CRegister.IPRegister {
    public PRegister(CRegister.IVRegister iv) {
        super(iv);
    }

    @Override
    public void loadRegisterOptions(String url, Map<String, String> maps) {
        // Runs with no loading indicator, so neither callback calls hideLoading.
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
                // Only the data list is passed on, whereas PForgetPwd's loadOptions passes the
                // whole response.
                view.showStringList(responseBean.getData());
            }
        });
    }


    @Override
    public void register(String url, Map<String, String> maps) {
        // Paired with hideLoading in each callback below.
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

            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                // A successful registration reports its message through showNotice.
                view.showNotice(responseBean.getMessage());
            }
        });
    }

    @Override
    public void sendRegisterCode(String url, Map<String, String> maps) {
        // Paired with hideLoading in both callbacks, as in register.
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

            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                // A successful send of the code is shown through the one-argument showError with
                // the server message.
                view.showError(responseBean.getMessage());
            }
        });
    }
}
