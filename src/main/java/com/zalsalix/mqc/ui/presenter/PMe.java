/*
 * Presenter for the personal-centre screen. loadMe fetches MeDataBean without an indicator.
 * uploadAvatar sends a file through the model's upload and returns an UploadImgBean.
 * submitImageInfo posts form fields and hands back the whole response. loadTotalBuy shows the
 * response message through showTotalBuy. All but loadMe call showLoading before the request and
 * hideLoading at the start of both callbacks. Failures always go to the two-argument showError.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.MeDataBean;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.contrant.CMe;

import java.io.File;
import java.util.Map;

public class PMe extends BasePresenter<CMe.IVMe> implements CMe.IPMe {
    public PMe(CMe.IVMe iv) {
        super(iv);
    }

    /**
     * 个人中心获取数据
     */
    @Override
    public void loadMe(String url, Map<String, String> maps) {
        // Runs with no loading indicator, so the callbacks below only forward the data or the
        // error.
        model.request(url, maps, new StringCallback<ResponseBean<MeDataBean>>() {
            @Override
            public void onSuccess(ResponseBean<MeDataBean> response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                view.showError(errorCode, error_msg);
            }

            public void handleSuccess(ResponseBean<MeDataBean> responseBean) {
                // Only the data part of the response is passed on.
                view.showMeData(responseBean.getData());
            }
        });
    }

    @Override
    public void uploadAvatar(String url, File file, String formKey, String mimeType, Map<String, String> maps) {
        // Paired with hideLoading in both upload callbacks.
        view.showLoading();
        // Uses the upload of the model; file, formKey and mimeType are passed on together with
        // the form fields.
        model.upload(url, file, formKey, mimeType, maps, new StringCallback<ResponseBean<UploadImgBean>>() {
            @Override
            public void onSuccess(ResponseBean<UploadImgBean> response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                view.hideLoading();
                view.showError(errorCode, error_msg);
            }

            public void handleSuccess(ResponseBean<UploadImgBean> responseBean) {
                view.hideLoading();
                // The view receives the UploadImgBean data only, not the response message.
                view.showUploadImg(responseBean.getData());
            }
        });
    }

    public void submitImageInfo(String url, Map<String, String> maps) {
        view.showLoading();
        model.request(url, maps, new StringCallback<ResponseBean<UploadImgBean>>() {
            @Override
            public void onSuccess(ResponseBean<UploadImgBean> response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errorCode, String error_msg) {
                view.hideLoading();
                view.showError(errorCode, error_msg);
            }

            public void handleSuccess(ResponseBean<UploadImgBean> responseBean) {
                view.hideLoading();
                // Passing the full ResponseBean lets the view read both the message and the
                // UploadImgBean.
                view.showUploadResult(responseBean);
            }
        });
    }

    @Override
    public void loadTotalBuy(String url, Map<String, String> maps) {
        // This showLoading is matched by hideLoading in both callbacks.
        view.showLoading();
        // The raw ResponseBean is used because only getMessage is read on success.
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
                // The total is taken from the message text of the response, not from a data
                // payload.
                view.showTotalBuy(responseBean.getMessage());
            }
        });
    }
}
