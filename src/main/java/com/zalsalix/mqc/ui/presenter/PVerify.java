/*
 * Presenter for a verification flow: loading existing verification data, uploading a verification
 * image and submitting the verification, each through the inherited model. All three show the
 * loading indicator before the call and hide it on every outcome. Result and error displays are
 * wrapped in isViewAttached checks, except the upload's failure branch, which calls showError
 * directly.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.bean.VerifyDataBean;
import com.zalsalix.mqc.ui.contrant.CVerify;

import java.io.File;
import java.util.Map;

public class PVerify extends BasePresenter<CVerify.IVVerify> implements CVerify.IPVerify {
    public PVerify(CVerify.IVVerify view) {
        super(view);
    }

    @Override
    public void uploadVerifyImage(String url, File file, String formKey, String mimeType, Map<String, String> params) {
        view.showLoading();
        // The file is sent under formKey with mimeType, together with the extra parameters.
        model.upload(url, file, formKey, mimeType, params, new StringCallback<ResponseBean<UploadImgBean>>() {
            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(ResponseBean<UploadImgBean> result) {
                showVerifyImageUploadResult(result);
            }
        });
    }

    private void showVerifyImageUploadResult(ResponseBean<UploadImgBean> response){
        view.hideLoading();
        // hideLoading runs before this check, so it is called even when isViewAttached is false;
        // only the image display is skipped.
        if(isViewAttached()){
            view.showUploadImg(response.getData());
        }
    }

    @Override
    public void submitVerify(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean>() {
            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                // The error is shown only while isViewAttached holds; the loading indicator above
                // is hidden regardless.
                if(isViewAttached()){
                    view.showError(code, msg);
                }
            }

            @Override
            public void onSuccess(ResponseBean result) {
                showVerifySubmitResult(result);
            }
        });
    }

    private void showVerifySubmitResult(ResponseBean response){
        view.hideLoading();
        if(isViewAttached()){
            // The whole response goes to the view, unlike the data load below, which unwraps it
            // with getData.
            view.showVerifyResponse(response);
        }
    }

    @Override
    public void loadVerifyData(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<VerifyDataBean>>() {
            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                if(isViewAttached()){
                    view.showError(code, msg);
                }
            }

            @Override
            public void onSuccess(ResponseBean<VerifyDataBean> result) {
                showVerifyData(result);
            }
        });
    }

    private void showVerifyData(ResponseBean<VerifyDataBean> response){
        view.hideLoading();
        if(isViewAttached()){
            view.showVerifyData(response.getData());
        }
    }
}
