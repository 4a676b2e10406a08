/*
 * Presenter for the home screen. loadHome fetches a HomeDataBean and passes its data to
 * showHomeData, and signIn posts the given fields and shows the returned message through
 * showSignResult. Both methods call showLoading before the model request and hideLoading first in
 * each callback, so the indicator closes before any result or error reaches the view.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.HomeDataBean;
import com.zalsalix.mqc.ui.contrant.CHome;

import java.util.Map;

public class PHome extends BasePresenter<CHome.IVHome> implements CHome.IPHome {
    public PHome(CHome.IVHome iv) {
        super(iv);
    }

    /**
     * 首页获取数据
     */
    @Override
    public void loadHome(String url, Map<String, String> maps) {
        // Paired with the hideLoading calls in onFail and handleSuccess; dropping either side
        // leaves the two unbalanced.
        view.showLoading();
        model.request(url, maps, new StringCallback<ResponseBean<HomeDataBean>>() {
            @Override
            public void onSuccess(ResponseBean<HomeDataBean> response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                view.hideLoading();
                view.showError(errorCode, error_msg);
            }

            // This is called only from onSuccess; hideLoading runs before showHomeData so the
            // indicator is gone before the data is drawn.
            public void handleSuccess(ResponseBean<HomeDataBean> responseBean) {
                view.hideLoading();
                view.showHomeData(responseBean.getData());
            }
        });
    }

    @Override
    public void signIn(String url, Map<String, String> maps) {
        // Brackets the sign-in request the same way loadHome does; each callback below calls
        // hideLoading.
        view.showLoading();
        model.request(url, maps, new StringCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                view.hideLoading();
                view.showError(errorCode, error_msg);
            }

            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                // Only the message of the response is shown; any data in it is ignored.
                view.showSignResult(responseBean.getMessage());
            }
        });
    }

}
