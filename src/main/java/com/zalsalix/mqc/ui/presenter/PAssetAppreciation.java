/*
 * Presenter that loads the user's assets and submits an appreciation request through the base
 * model. fetchAssets passes the asset data to the view without a loading indicator.
 * appreciateAssets shows one and, on success, only displays the server's message.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.AssetsBean;
import com.zalsalix.mqc.ui.contrant.CAssetAppreciation;

import java.util.Map;

public class PAssetAppreciation extends BasePresenter<CAssetAppreciation.IVAssetAppreciation> implements CAssetAppreciation.IPAssetAppreciation {
    public PAssetAppreciation(CAssetAppreciation.IVAssetAppreciation iv) {
        super(iv);
    }

    public void fetchAssets(String url, Map<String, String> params) {
        model.request(url, params, new StringCallback<ResponseBean<AssetsBean>>() {

            @Override
            public void onSuccess(ResponseBean<AssetsBean> response) {
                view.showAssets(response.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.showError(code, msg);
            }
        });
    }

    public void appreciateAssets(String url, Map<String, String> params) {
        view.showLoading();
        // The raw ResponseBean type is used because this request's data is never read; only its
        // message is.
        model.request(url, params, new StringCallback<ResponseBean>() {

            @Override
            public void onSuccess(ResponseBean response) {
                view.hideLoading();
                // A successful response is also routed through showError, which here just displays
                // the server's message text.
                view.showError(response.getMessage());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }
}
