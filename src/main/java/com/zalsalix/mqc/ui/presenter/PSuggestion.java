/*
 * Drives the suggestion screen through two server calls. submitSuggestion sends params and reports
 * only the server's message, while uploadSuggestionImage sends one file through model.upload and
 * gives the view the decoded UploadImgBean. Both show loading before the call and hide it in each
 * callback branch, so the loading state is balanced however the request ends. Failures from either
 * call reach the view as showError with a code and a message.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.contrant.CSuggestion;

import java.io.File;
import java.util.Map;

public class PSuggestion extends BasePresenter<CSuggestion.IVSuggestion> implements CSuggestion.IPSuggestion {
    public PSuggestion(CSuggestion.IVSuggestion view) {
        super(view);
    }

    public void submitSuggestion(String url, Map<String, String> params) {
        view.showLoading();
        // The callback is typed with the raw ResponseBean because only getMessage is read on
        // success; no typed data payload is decoded.
        model.request(url, params, new StringCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                handleSuccess(response);
            }

            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                // On success the server's message goes to the one-argument showError overload, the
                // same method the view uses for errors. The two-argument form is used only by
                // onFail, which carries a code.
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
     * Uploads one file. formKey, mimeType and params go to model.upload as given, and success gives
     * the view an UploadImgBean.
     */
    public void uploadSuggestionImage(String url, File file, String formKey, String mimeType, Map<String, String> params) {
        view.showLoading();
        model.upload(url, file, formKey, mimeType, params, new StringCallback<ResponseBean<UploadImgBean>>() {
            @Override
            public void onSuccess(ResponseBean<UploadImgBean> response) {
                handleSuccess(response);
            }

            public void handleSuccess(ResponseBean<UploadImgBean> responseBean) {
                view.hideLoading();
                // getData() is passed to showUploadImg as returned, with no check here, so the
                // view must handle whatever the response decoded to.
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
