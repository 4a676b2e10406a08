/*
 * Loads the detail of one suggestion for display. fetchSuggestionDetail shows loading, sends url
 * and params through the inherited model, and hides loading in both callback branches. On success
 * the view receives the SuggestionDetailBean; on failure it receives the code and message through
 * showError.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.SuggestionDetailBean;
import com.zalsalix.mqc.ui.contrant.CSuggestionDetail;

import java.util.Map;

public class PSuggestionDetail extends BasePresenter<CSuggestionDetail.IVSuggestionDetail> implements CSuggestionDetail.IPSuggestionDetail {
    public PSuggestionDetail(CSuggestionDetail.IVSuggestionDetail view) {
        super(view);
    }

    public void fetchSuggestionDetail(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<SuggestionDetailBean>>() {
            @Override
            public void onSuccess(ResponseBean<SuggestionDetailBean> response) {
                handleSuccess(response);
            }

            // Called only from onSuccess. Loading is cleared before showSuggestionDetail so the
            // view leaves its loading state before it renders the detail.
            public void handleSuccess(ResponseBean<SuggestionDetailBean> responseBean) {
                view.hideLoading();
                view.showSuggestionDetail(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }
}
