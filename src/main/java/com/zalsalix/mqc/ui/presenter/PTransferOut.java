/*
 * Handles the transfer-out screen. fetchTransferOut loads an AssetsBean for showAssets without
 * touching the loading state. submitTransferOut shows loading, sends the request, and in both
 * callback branches hides loading before passing the server message or the failure code and
 * message to the view.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.AssetsBean;
import com.zalsalix.mqc.ui.contrant.CTransferOut;

import java.util.Map;

public class PTransferOut extends BasePresenter<CTransferOut.IVTransferOut> implements CTransferOut.IPTransferOut {
    public PTransferOut(CTransferOut.IVTransferOut view) {
        super(view);
    }

    /**
     * No showLoading or hideLoading here, so this fetch runs without any loading indicator. Adding
     * showLoading would require matching hideLoading calls in both callback branches.
     */
    public void fetchTransferOut(String url, Map<String, String> params) {
        model.request(url, params, new StringCallback<ResponseBean<AssetsBean>>() {
            @Override
            public void onSuccess(ResponseBean<AssetsBean> response) {
                handleSuccess(response);
            }

            public void handleSuccess(ResponseBean<AssetsBean> responseBean) {
                view.showAssets(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.showError(code, msg);
            }
        });
    }

    public void submitTransferOut(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                handleSuccess(response);
            }

            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                // On success the server's message is shown through the one-argument showError, so
                // the view reports the submit result the same way it reports errors.
                view.showError(responseBean.getMessage());
            }

            @Override
            public void onFail(String code,String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }
}
