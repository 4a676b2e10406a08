/*
 * Serves the team screen with two independent requests through the inherited model. fetchTeam
 * decodes a TeamBean and passes it to showTeam. fetchTeamMessage reads only the server's message
 * and passes it to the one-argument showError. Both show loading first and hide it in each
 * callback branch; failures go to showError with a code and a message.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.TeamBean;
import com.zalsalix.mqc.ui.contrant.CTeam;

import java.util.Map;

public class PTeam extends BasePresenter<CTeam.IVTeam> implements CTeam.IPTeam {
    public PTeam(CTeam.IVTeam view) {
        super(view);
    }

    public void fetchTeam(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<TeamBean>>() {
            @Override
            public void onSuccess(ResponseBean<TeamBean> response) {
                handleSuccess(response);
            }

            public void handleSuccess(ResponseBean<TeamBean> responseBean) {
                view.hideLoading();
                view.showTeam(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }

    public void fetchTeamMessage(String url, Map<String, String> params) {
        view.showLoading();
        // The raw ResponseBean is enough here because the success path reads only getMessage, not
        // any typed data.
        model.request(url, params, new StringCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                handleSuccess(response);
            }

            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                // Even on success, the text reaches the view through showError(String). Any change
                // to how success messages look must be made in that view method.
                view.showError(responseBean.getMessage());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }
}
