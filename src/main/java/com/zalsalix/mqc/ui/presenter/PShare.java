/*
 * Fetches share data and hands it to the view without any loading indicator. fetchShare neither
 * shows nor hides loading, unlike most presenters here. The view gets showShareData with the
 * decoded ShareDataBean on success, or showError with the failure code and message.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.ShareDataBean;
import com.zalsalix.mqc.ui.contrant.CShare;

import java.util.Map;

public class PShare extends BasePresenter<CShare.IVShare> implements CShare.IPShare {
    public PShare(CShare.IVShare view) {
        super(view);
    }

    /**
     * The result comes back only through the callback, never as a return value. A caller that
     * needs the data must wait for showShareData or showError.
     */
    public void fetchShare(String url, Map<String, String> params) {
        model.request(url, params, new StringCallback<ResponseBean<ShareDataBean>>() {
            @Override
            public void onSuccess(ResponseBean<ShareDataBean> response) {
                handleSuccess(response);
            }

            public void handleSuccess(ResponseBean<ShareDataBean> responseBean) {
                view.showShareData(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.showError(code, msg);
            }
        });
    }
}
