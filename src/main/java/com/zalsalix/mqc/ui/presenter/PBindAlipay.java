/*
 * Presenter for binding an Alipay account: it loads the current Alipay data, uploads an image
 * file, and submits the binding, all through the base model. The upload and the bind request show
 * a loading indicator and close it on both outcomes, but the data fetch does not. Each success
 * passes either data or the full response to a view method. Each failure goes to showError with a
 * code and message.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.AlipayDataBean;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.contrant.CBindAlipay;

import java.io.File;
import java.util.Map;

public class PBindAlipay extends BasePresenter<CBindAlipay.IVBindAlipay> implements CBindAlipay.IPBindAlipay {
    public PBindAlipay(CBindAlipay.IVBindAlipay iv) {
        super(iv);
    }

    public void fetchAlipayData(String url, Map<String, String> params) {
        model.request(url, params, new StringCallback<ResponseBean<AlipayDataBean>>() {

            @Override
            public void onSuccess(ResponseBean<AlipayDataBean> response) {
                view.showAlipayData(response.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.showError(code, msg);
            }
        });
    }

    /**
     * The argument order differs from model.upload: here the URL comes after the form field name,
     * file and media type, but in the model call it comes first.
     */
    public void uploadAlipayImage(String imgFormName, File file, String mediaType, String url, Map<String, String> params) {
        view.showLoading();
        model.upload(url, file, imgFormName, mediaType, params, new StringCallback<ResponseBean<UploadImgBean>>() {
            @Override
            public void onSuccess(ResponseBean<UploadImgBean> response) {
                view.hideLoading();
                view.showUploadImg(response.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }

    public void bindAlipay(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean>() {

            @Override
            public void onSuccess(ResponseBean response) {
                view.hideLoading();
                // The whole response is handed over, not just its data, so the view can read the
                // outcome itself.
                view.showResponse(response);
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }
}
