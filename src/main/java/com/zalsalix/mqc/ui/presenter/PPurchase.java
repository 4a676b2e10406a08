/*
 * Presenter for a purchase screen. loadPurchase fetches a PurchaseDataBean and shows its data.
 * submitPurchase posts the given fields and shows only the returned message, through the
 * one-argument showError. Each method calls showLoading before the request and hideLoading first
 * in both callbacks, so the indicator closes whatever the outcome. Both send failures to the
 * two-argument showError.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.PurchaseDataBean;
import com.zalsalix.mqc.ui.contrant.CPurchase;

import java.util.Map;

public class PPurchase extends BasePresenter<CPurchase.IVPurchase> implements CPurchase.IPPurchase {
    public PPurchase(CPurchase.IVPurchase iv) {
        super(iv);
    }

    @Override
    public void loadPurchase(String url, Map<String, String> maps) {
        // Both callbacks call hideLoading first, pairing with this call whatever the outcome.
        view.showLoading();
        model.request(url, maps, new StringCallback<ResponseBean<PurchaseDataBean>>() {
            @Override
            public void onSuccess(ResponseBean<PurchaseDataBean> response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                view.hideLoading();
                view.showError(errorCode,error_msg);
            }

            // This is not a StringCallback override; onSuccess is its only caller.
            public void handleSuccess(ResponseBean<PurchaseDataBean> responseBean) {
                view.hideLoading();
                view.showPurchaseData(responseBean.getData());
            }
        });
    }




    @Override
    public void submitPurchase(String url, Map<String, String> maps) {
        // Paired with hideLoading in both callbacks below.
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
                // A successful submission is reported through the one-argument showError with the
                // server message.
                view.showError(responseBean.getMessage());
            }
        });

    }
}
