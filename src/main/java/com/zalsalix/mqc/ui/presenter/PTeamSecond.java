/*
 * Loads the TeamSecond data for the view. fetchTeamSecond shows loading, sends url and params
 * through the inherited model, and hides loading in both callback branches. Success passes the
 * TeamSecondBean to showTeamSecond. Failure goes to showErrorDetail rather than the showError used
 * elsewhere.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.TeamSecondBean;
import com.zalsalix.mqc.ui.contrant.CTeamSecond;

import java.util.Map;

public class PTeamSecond extends BasePresenter<CTeamSecond.IVTeamSecond> implements CTeamSecond.IPTeamSecond {
    public PTeamSecond(CTeamSecond.IVTeamSecond view) {
        super(view);
    }

    public void fetchTeamSecond(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<TeamSecondBean>>() {
            @Override
            public void onSuccess(ResponseBean<TeamSecondBean> response) {
                handleSuccess(response);
            }

            public void handleSuccess(ResponseBean<TeamSecondBean> responseBean) {
                view.hideLoading();
                view.showTeamSecond(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                // Failures here call showErrorDetail with the code and message instead of
                // showError. A view implementing this contract must supply that method.
                view.showErrorDetail(code, msg);
            }
        });

    }
}
