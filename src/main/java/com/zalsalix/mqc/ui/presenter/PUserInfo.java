/*
 * Presenter for a user-profile screen that loads profile data, uploads an avatar file and submits
 * image details, each through the inherited model. The upload and submit calls show the loading
 * indicator first and hide it on both failure and success; the profile load shows none. On success
 * the profile and upload results are unwrapped with getData before reaching the view, whereas the
 * submit result is passed as the whole response.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.bean.UserInfoDataBean;
import com.zalsalix.mqc.ui.contrant.CUserInfo;

import java.io.File;
import java.util.Map;

public class PUserInfo extends BasePresenter<CUserInfo.IVUserInfo> implements CUserInfo.IPUserInfo{

    public PUserInfo(CUserInfo.IVUserInfo view) {
        super(view);
    }

    @Override
    public void loadUserInfo(String url, Map<String, String> params) {
        model.request(url, params, new StringCallback<ResponseBean<UserInfoDataBean>>() {
            @Override
            public void onFail(String code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(ResponseBean<UserInfoDataBean> result) {
                showUserInfo(result);
            }
        });
    }

    @Override
    public void uploadAvatar(String url, File file, String formKey, String mimeType, Map<String, String> params) {
        view.showLoading();
        // The upload sends the file under formKey with the given mimeType alongside the plain
        // parameters, and expects upload image data back.
        model.upload(url, file, formKey, mimeType, params, new StringCallback<ResponseBean<UploadImgBean>>() {
            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(ResponseBean<UploadImgBean> result) {
                showUploadResult(result);
            }
        });
    }

    @Override
    public void submitImageInfo(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<UploadImgBean>>() {
            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(ResponseBean<UploadImgBean> result) {
                showSubmitResult(result);
            }
        });
    }

    private void showUserInfo(ResponseBean<UserInfoDataBean> userInfoDataBeanResponseBean) {
        // Only the payload from getData reaches the view; whatever it returns, null included, is
        // passed on without a check.
        view.showUserInfo(userInfoDataBeanResponseBean.getData());
    }

    private void showUploadResult(ResponseBean<UploadImgBean> uploadImgBeanResponseBean) {
        view.hideLoading();
        view.showUploadImg(uploadImgBeanResponseBean.getData());
    }

    private void showSubmitResult(ResponseBean<UploadImgBean> response) {
        view.hideLoading();
        // The full response is passed on, letting the view read the message as well as the data.
        view.showUploadResult(response);
    }
}
