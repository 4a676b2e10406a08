/*
 * Presenter for a password-change screen with three independent requests: loading area codes,
 * sending a verification code and submitting the new password. Each goes through the inherited
 * model and reports back through callbacks. The last two show the loading indicator before the
 * call and hide it on both failure and success, while the area-code load never touches it. Results
 * reach the view by different routes: area codes as the whole response, the update result as a
 * notice, and the verification-code result through showError.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.contrant.CUpdatePwd;

import java.util.List;
import java.util.Map;

public class PUpdatePwd extends BasePresenter<CUpdatePwd.IVUpdatePwd> implements CUpdatePwd.IPUpdatePwd {

    public PUpdatePwd(CUpdatePwd.IVUpdatePwd view) {
        super(view);
    }

    @Override
    public void loadAreaCodes(String url, Map<String, String> params) {
        // No loading indicator is shown for this lookup, so the failure branch only reports the
        // error.
        model.request(url, params, new StringCallback<ResponseBean<List<String>>>() {
            @Override
            public void onFail(String code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(ResponseBean<List<String>> result) {
                showAreaCodes(result);
            }
        });
    }

    @Override
    public void updatePwd(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean>() {
            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                showUpdateResult(result);
            }
        });
    }

    private void showAreaCodes(ResponseBean<List<String>> areaCodeResponse) {
        // The wrapped list is handed over unopened, so the view must read the data and any status
        // itself.
        view.showStringListResponse(areaCodeResponse);
    }

    private void showUpdateResult(ResponseBean response) {
        view.hideLoading();
        view.showNotice(response.getMessage());
    }

    @Override
    public void sendVerifyCode(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean>() {
            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                showVerifyResult(result);
            }
        });
    }

    private void showVerifyResult(ResponseBean response) {
        view.hideLoading();
        view.showError(response.getMessage());
    }
}
