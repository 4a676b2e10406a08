/*
 * Loads the share record list for the view. fetchShareRecord shows loading, sends url and params
 * through the inherited model, and clears loading in both callback branches. It then passes either
 * the ShareRecordBean or the failure code and message to the view.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.ShareRecordBean;
import com.zalsalix.mqc.ui.contrant.CShareRecord;

import java.util.Map;

public class PShareRecord extends BasePresenter<CShareRecord.IVShareRecord> implements CShareRecord.IPShareRecord {
    public PShareRecord(CShareRecord.IVShareRecord view) {
        super(view);
    }

    public void fetchShareRecord(String url, Map<String, String> params) {
        // showLoading here is matched by hideLoading in both onSuccess and onFail. A new outcome
        // branch added below must also call hideLoading, or the view stays in its loading state.
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<ShareRecordBean>>() {
            @Override
            public void onSuccess(ResponseBean<ShareRecordBean> response) {
                handleSuccess(response);
            }

            public void handleSuccess(ResponseBean<ShareRecordBean> responseBean) {
                view.hideLoading();
                view.showShareRecord(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }
}
