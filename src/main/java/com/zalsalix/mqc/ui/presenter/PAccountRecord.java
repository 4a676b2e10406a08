/*
 * Presenter for the account record screen that loads record types and record entries through the
 * base model and passes each result's data to its view. Only the entry request shows and hides a
 * loading indicator. Both requests report failures through showError with a code and message.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.AccountRecordBean;
import com.zalsalix.mqc.ui.bean.AccountRecordTypeBean;
import com.zalsalix.mqc.ui.contrant.CAccountRecord;

import java.util.Map;

public class PAccountRecord extends BasePresenter<CAccountRecord.IVAccountRecord> implements CAccountRecord.IPAccountRecord {
    public PAccountRecord(CAccountRecord.IVAccountRecord iv) {
        super(iv);
    }

    public void fetchAccountRecordTypes(String url, Map<String, String> params) {
        model.request(url, params, new StringCallback<ResponseBean<AccountRecordTypeBean>>() {

            @Override
            public void onSuccess(ResponseBean<AccountRecordTypeBean> response) {
                // Only the data part of the response is passed on; the rest of the ResponseBean is
                // dropped.
                view.showAccountRecordType(response.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.showError(code, msg);
            }
        });
    }

    public void fetchAccountRecords(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<AccountRecordBean>>() {

            @Override
            public void onSuccess(ResponseBean<AccountRecordBean> response) {
                // hideLoading comes first on both branches, so the indicator closes whether the
                // request succeeds or fails.
                view.hideLoading();
                view.showAccountRecord(response.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }
}
