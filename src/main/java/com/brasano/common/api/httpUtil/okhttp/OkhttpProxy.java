/*
 * Adapts the IHttpProxy interface to OkhttpUtil, joining each request path onto a base URL that is
 * fixed at construction. The form POST, GET and single-file upload with params forward to
 * OkhttpUtil along with a CallBackUtil.CallBackString. That callback relays the outcome to the
 * caller's ICallback: a failure passes only the exception's message to onFail, and a response
 * string goes to onSuccess.
 */
package com.brasano.common.api.httpUtil.okhttp;

import com.brasano.common.api.httpUtil.ICallback;
import com.brasano.common.api.httpUtil.IHttpProxy;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OkhttpProxy implements IHttpProxy{

    private String url;

    public OkhttpProxy(String url) {
        this.url = url;
    }

    @Override
    public void executePost(String path, Map<String, String> params, final ICallback callback) {

    }

    @Override
    public void json(String path, Map<String, String> params, ICallback callback) {

    }

    @Override
    public void formPost(String path, Map<String, String> params, final ICallback callback) {
        // The anonymous adapter converts OkhttpUtil's callback into ICallback; callback is final
        // so the inner class can capture it.
        OkhttpUtil.okHttpPost(url+path, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Only the message is passed on, so the Call and the exception type are lost, and
                // getMessage may return null.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void get(String path, Map<String, String> map, final ICallback resultCallback) {

        // Uses the same relay pattern as formPost, passing map to OkhttpUtil as given.
        OkhttpUtil.okHttpGet(url+path, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                resultCallback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                resultCallback.onSuccess(response);
            }
        });
    }

    @Override
    public void uploadFile(String path, File file, String fileKey, String mimeType, ICallback callback) {

    }

    @Override
    public void uploadFiles(String path, List<File> files, String fileKey, String mimeType, ICallback callback) {

    }

    @Override
    public void uploadFile(String path, File file, String fileKey, String mimeType, Map<String, String> params, final ICallback callback) {
        // Hands the file, form key, MIME type and params to OkhttpUtil, with the same relay of the
        // result.
        OkhttpUtil.okHttpUploadFile(url+path,file ,fileKey , mimeType, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void uploadFiles(String path, List<File> files, String fileKey, String mimeType, Map<String, String> params, ICallback callback) {

    }

    @Override
    public void downloadFile(String path, String fileDir, String fileName, ICallback callback) {

    }

    @Override
    public void downloadFile(String url, Map<String, String> map, String fileDir, String fileName, ICallback callback) {

    }

    @Override
    public void onDestory() {

    }

}
