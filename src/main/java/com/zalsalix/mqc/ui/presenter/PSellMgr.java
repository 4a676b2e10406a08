/*
 * Loads sell-management data for one screen. fetchSellMgr shows the view's loading state, then
 * sends url and params through the inherited model. When the request ends, both callback branches
 * hide loading; success passes the decoded SellMgrBean to the view, and failure forwards the code
 * and message. The view given to the constructor is the one both branches report to.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.SellMgrBean;
import com.zalsalix.mqc.ui.contrant.CSellMgr;

import java.util.Map;

public class PSellMgr extends BasePresenter<CSellMgr.IVSellMgr> implements CSellMgr.IPSellMgr {
    public PSellMgr(CSellMgr.IVSellMgr view) {
        super(view);
    }

    public void fetchSellMgr(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<SellMgrBean>>() {
            @Override
            public void onSuccess(ResponseBean<SellMgrBean> response) {
                handleSuccess(response);
            }

            // Called only from onSuccess. It clears loading before showSellMgr, the same order
            // onFail uses before showError, so the view never draws results while still in its
            // loading state.
            public void handleSuccess(ResponseBean<SellMgrBean> responseBean) {
                view.hideLoading();
                view.showSellMgr(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }
}
