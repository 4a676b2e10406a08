/*
 * Loads the transfer record list for the view. fetchTransferRecord shows loading, sends url and
 * params through the inherited model, and hides loading in both callback branches. On success the
 * view receives the TransferRecordBean; on failure it receives the code and message through
 * showError.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.TransferRecordBean;
import com.zalsalix.mqc.ui.contrant.CTransferRecord;

import java.util.Map;

public class PTransferRecord extends BasePresenter<CTransferRecord.IVTransferRecord> implements CTransferRecord.IPTransferRecord {
    public PTransferRecord(CTransferRecord.IVTransferRecord view) {
        super(view);
    }

    public void fetchTransferRecord(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<TransferRecordBean>>() {
            @Override
            public void onSuccess(ResponseBean<TransferRecordBean> response) {
                handleSuccess(response);
            }

            // Called only from onSuccess. getData() goes to showTransferRecord unchecked, so the
            // view must handle whatever value the response carries.
            public void handleSuccess(ResponseBean<TransferRecordBean> responseBean) {
                view.hideLoading();
                view.showTransferRecord(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }
}
