/*
 * Presenter for a deal screen. loadDeal fetches a ThlDealBean and shows no loading indicator, so
 * its callbacks only forward the data or the error. confirmDeal brackets its request with
 * showLoading and hideLoading and sends the returned message to showTradeResult. Both methods go
 * through the inherited model's request and reach the screen only through the inherited view.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.ThlDealBean;
import com.zalsalix.mqc.ui.contrant.CDeal;

import java.util.Map;

public class PDeal extends BasePresenter<CDeal.IVDeal> implements CDeal.IPDeal {
    public PDeal(CDeal.IVDeal iv) {
        super(iv);
    }

    @Override
    public void loadDeal(String url, Map<String, String> maps) {
        // There is no showLoading here, so neither callback calls hideLoading; adding one means
        // adding the other to both callbacks.
        model.request(url, maps, new StringCallback<ResponseBean<ThlDealBean>>() {
            @Override
            public void onSuccess(ResponseBean<ThlDealBean> response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                view.showError(errorCode, error_msg);
            }

            // This is reached only from onSuccess and passes getData straight to the view,
            // unchecked.
            public void handleSuccess(ResponseBean<ThlDealBean> responseBean) {
                view.showThlDeal(responseBean.getData());
            }
        });
    }


    @Override
    public void confirmDeal(String url, Map<String, String> maps) {
        view.showLoading();
        // Only the message of the response is used, so the raw ResponseBean type is enough.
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
                // hideLoading comes before the message, matching the showLoading call made before
                // the request.
                view.hideLoading();
                view.showTradeResult(responseBean.getMessage());
            }
        });
    }
}
