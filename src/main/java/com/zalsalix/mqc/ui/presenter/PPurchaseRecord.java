/*
 * Presenter for the purchase-record list. loadPurchaseRecords calls showLoading, requests a
 * PurchaseRecordBean from the inherited model, and calls hideLoading in whichever callback runs.
 * On success the data reaches showPurchaseRecord only while isViewAttached holds. A failure goes
 * to the two-argument showError.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.PurchaseRecordBean;
import com.zalsalix.mqc.ui.contrant.CPurchaseRecord;

import java.util.Map;

public class PPurchaseRecord extends BasePresenter<CPurchaseRecord.IVPurchaseRecord> implements CPurchaseRecord.IPPurchaseRecord {
    public PPurchaseRecord(CPurchaseRecord.IVPurchaseRecord iv) {
        super(iv);
    }

    @Override
    public void loadPurchaseRecords(String url, Map<String, String> maps) {
        // Paired with hideLoading at the start of both callbacks below.
        view.showLoading();
        model.request(url, maps, new StringCallback<ResponseBean<PurchaseRecordBean>>() {
            @Override
            public void onSuccess(ResponseBean<PurchaseRecordBean> response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                // The failure path makes no isViewAttached check before calling the view, unlike
                // handleSuccess.
                view.hideLoading();
                view.showError(errorCode,error_msg);
            }

            public void handleSuccess(ResponseBean<PurchaseRecordBean> responseBean) {
                view.hideLoading();
                // This is the only presenter here that checks the view is attached before
                // delivering data. hideLoading above runs either way.
                if (isViewAttached()) {
                    view.showPurchaseRecord(responseBean.getData());
                }
            }
        });

    }
}
