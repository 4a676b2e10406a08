/*
 * Presenter that fetches award data through the base model. It wraps the request in showLoading
 * and hideLoading and passes either the award data or the failure code and message to its view.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.AwardBean;
import com.zalsalix.mqc.ui.contrant.CAward;

import java.util.Map;

public class PAward extends BasePresenter<CAward.IVAward> implements CAward.IPAward {
    public PAward(CAward.IVAward iv) {
        super(iv);
    }


    public void fetchAward(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<AwardBean>>() {

            @Override
            public void onSuccess(ResponseBean<AwardBean> response) {
                // hideLoading runs on both branches before the view is updated, so the indicator
                // does not stay open after a response.
                view.hideLoading();
                view.showAward(response.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }
}
