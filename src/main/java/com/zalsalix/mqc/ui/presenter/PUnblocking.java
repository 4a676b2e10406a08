/*
 * Presenter for an unblock request: it shows the loading indicator, sends the parameters through
 * the inherited model, and hides the indicator on either outcome. A failure passes the code and
 * message to the view; a success passes only the response message to the single-argument
 * showError.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.contrant.CUnblocking;

import java.util.Map;

public class PUnblocking extends BasePresenter<CUnblocking.IVUnblock> implements CUnblocking.IPUnblock {

    public PUnblocking(CUnblocking.IVUnblock iVUnblock){
        super(iVUnblock);
    }

    @Override
    public void requestUnblock(String url,Map<String,String> map){
        view.showLoading();
        model.request(url, map, new StringCallback<ResponseBean>() {
            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code,msg);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                showUnblockResult(result);
            }
        });
    }
    /**
     * Reached for every successful callback; the response status is not inspected here.
     */
    private void showUnblockResult(ResponseBean result){
        view.hideLoading();
        view.showError(result.getMessage());
    }
}
