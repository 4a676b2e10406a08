/*
 * Loads the suggestion record list for the view. fetchSuggestionRecord shows loading, sends url
 * and params through the inherited model, and clears loading whichever callback fires. It then
 * gives the view either the SuggestionRecordBean or the failure code and message.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.SuggestionRecordBean;
import com.zalsalix.mqc.ui.contrant.CSuggestionRecord;

import java.util.Map;

public class PSuggestionRecord extends BasePresenter<CSuggestionRecord.IVSuggestionRecord> implements CSuggestionRecord.IPSuggestionRecord {
    public PSuggestionRecord(CSuggestionRecord.IVSuggestionRecord view) {
        super(view);
    }

    public void fetchSuggestionRecord(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<SuggestionRecordBean>>() {
            @Override
            public void onSuccess(ResponseBean<SuggestionRecordBean> response) {
                handleSuccess(response);
            }

            // The data is handed over without a null check, so the view's showSuggestionRecord
            // must accept whatever getData returns.
            public void handleSuccess(ResponseBean<SuggestionRecordBean> responseBean) {
                view.hideLoading();
                view.showSuggestionRecord(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }
}
