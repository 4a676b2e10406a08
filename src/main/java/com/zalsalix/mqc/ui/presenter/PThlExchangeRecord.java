/*
 * Loads the ThlExchangeRecord list for the view. fetchThlExchangeRecord shows loading, sends url
 * and params through the inherited model, and clears loading in both callback branches. It then
 * passes either the ThlExchangeRecordBean or the failure code and message to the view.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.ThlExchangeRecordBean;
import com.zalsalix.mqc.ui.contrant.CThlExchangeRecord;

import java.util.Map;

public class PThlExchangeRecord extends BasePresenter<CThlExchangeRecord.IVThlExchangeRecord> implements CThlExchangeRecord.IPThlExchangeRecord {
    public PThlExchangeRecord(CThlExchangeRecord.IVThlExchangeRecord view) {
        super(view);
    }

    public void fetchThlExchangeRecord(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<ThlExchangeRecordBean>>() {
            @Override
            public void onSuccess(ResponseBean<ThlExchangeRecordBean> response) {
                handleSuccess(response);
            }

            // Called only from onSuccess. hideLoading comes before showThlExchangeRecord, matching
            // onFail, so the loading state is never left on once a result has arrived.
            public void handleSuccess(ResponseBean<ThlExchangeRecordBean> responseBean) {
                view.hideLoading();
                view.showThlExchangeRecord(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }
}
