/*
 * Drives the transaction detail screen with four server calls that share one view.
 * fetchTransactionDetail loads the TrasactionDetailBean. fetchTransactionMessage and
 * submitTransaction read only the response message. uploadTransactionImage sends one file and
 * returns an UploadImgBean. Each shows loading first and hides it in both callback branches, and
 * each sends failures to showError with a code and a message.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.TrasactionDetailBean;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.contrant.CTransactionDetail;

import java.io.File;
import java.util.Map;

public class PTransactionDetail extends BasePresenter<CTransactionDetail.IVTransactionDetail> implements CTransactionDetail.IPTransactionDetail {
    public PTransactionDetail(CTransactionDetail.IVTransactionDetail view) {
        super(view);
    }

    /**
     * Loads the detail record. The decoded TrasactionDetailBean is passed to showTransactionDetail
     * as returned by getData().
     */
    public void fetchTransactionDetail(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<TrasactionDetailBean>>() {
            @Override
            public void onSuccess(ResponseBean<TrasactionDetailBean> response) {
                handleSuccess(response);
            }

            public void handleSuccess(ResponseBean<TrasactionDetailBean> responseBean) {
                view.hideLoading();
                view.showTransactionDetail(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }

    /**
     * Reads only the server's message. On success that message is shown through the one-argument
     * showError, so the view displays it on the same path it uses for errors.
     */
    public void fetchTransactionMessage(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                handleSuccess(response);
            }

            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                view.showError(responseBean.getMessage());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }

    /**
     * Sends params to the server and, on success, passes the response message to showNotice
     * instead of showError. This is the only call in this class that reports success through
     * showNotice.
     */
    public void submitTransaction(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                handleSuccess(response);
            }

            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                view.showNotice(responseBean.getMessage());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }

    /**
     * Uploads one file through model.upload with formKey, mimeType and params passed on unchanged.
     * On success the view receives the decoded UploadImgBean through showUploadImg.
     */
    public void uploadTransactionImage(String url, File file, String formKey, String mimeType, Map<String, String> params) {
        view.showLoading();
        model.upload(url, file, formKey, mimeType, params, new StringCallback<ResponseBean<UploadImgBean>>() {
            @Override
            public void onSuccess(ResponseBean<UploadImgBean> response) {
                handleSuccess(response);
            }

            public void handleSuccess(ResponseBean<UploadImgBean> responseBean) {
                view.hideLoading();
                view.showUploadImg(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }
}
