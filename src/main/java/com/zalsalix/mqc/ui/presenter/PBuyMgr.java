/*
 * Presenter for the buy-management screen. Each method passes an endpoint URL and form fields to
 * the inherited model's request, with an anonymous StringCallback that sends the outcome to the
 * inherited view. loadBuyMgr delivers the typed BuyMgrBean payload to showBuyMgr, while
 * submitBuyMgr reads only the response message. Both methods wrap the request in showLoading and
 * hideLoading, and the presenter keeps no state of its own.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.BuyMgrBean;
import com.zalsalix.mqc.ui.contrant.CBuyMgr;

import java.util.Map;

public class PBuyMgr extends BasePresenter<CBuyMgr.IVBuyMgr> implements CBuyMgr.IPBuyMgr {
    /**
     * The view goes to BasePresenter, which is where the view and model used below come from.
     */
    public PBuyMgr(CBuyMgr.IVBuyMgr iv) {
        super(iv);
    }

    @Override
    public void loadBuyMgr(String url, Map<String, String> maps) {
        // showLoading runs before the request, and each callback below calls hideLoading first, so
        // every outcome pairs the two calls.
        view.showLoading();
        model.request(url, maps, new StringCallback<ResponseBean<BuyMgrBean>>() {
            @Override
            public void onSuccess(ResponseBean<BuyMgrBean> response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                view.hideLoading();
                view.showError(errorCode, error_msg);
            }

            // This is not a StringCallback override; it is reached only through onSuccess above.
            public void handleSuccess(ResponseBean<BuyMgrBean> responseBean) {
                view.hideLoading();
                view.showBuyMgr(responseBean.getData());
            }
        });
    }


    @Override
    public void submitBuyMgr(String url, Map<String, String> maps) {
        view.showLoading();
        // The raw ResponseBean is used because only the message is read, not a data payload.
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
                // On success the server message goes to the one-argument showError, not the
                // two-argument form used in onFail.
                view.showError(responseBean.getMessage());
            }
        });
    }
}
