/*
 * Presenter for a notices screen. loadNotices calls showLoading, asks the inherited model for a
 * NoticesBean, and hands its data to showNotices. A failure is passed to the two-argument
 * showError instead.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.NoticesBean;
import com.zalsalix.mqc.ui.contrant.CNotices;

import java.util.Map;

public class PNotices extends BasePresenter<CNotices.IVNotices> implements CNotices.IPNotices {
    public PNotices(CNotices.IVNotices iv) {
        super(iv);
    }

    @Override
    public void loadNotices(String url, Map<String, String> maps) {
        // Matched by hideLoading at the start of both callbacks, before the result or error
        // reaches the view.
        view.showLoading();
        model.request(url, maps, new StringCallback<ResponseBean<NoticesBean>>() {
            @Override
            public void onSuccess(ResponseBean<NoticesBean> response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                view.hideLoading();
                view.showError(errorCode,error_msg);

            }

            // This is reached only through onSuccess, which delegates here. Just the data part of
            // the response reaches the view.
            public void handleSuccess(ResponseBean<NoticesBean> responseBean) {
                view.hideLoading();
                view.showNotices(responseBean.getData());
            }
        });

    }
}
