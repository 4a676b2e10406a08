/*
 * Carries out the app's HTTP calls through Retrofit. Each method gets the API from the shared
 * RetrofitWrapper and builds the request, then applies RxTransformer so the call runs on the IO
 * scheduler and its results arrive on the main thread. It subscribes an observer that passes the
 * outcome to the caller's ICallback. Each subscription is added to mDisposable, so onDestory
 * cancels every call still running. Uploads of one file, several files, or files with extra fields
 * all end in the multipart uploadFiles, and both download overloads end in the one that builds a
 * query string.
 */
package com.brasano.common.api.httpUtil.retrofit;

import android.net.Uri;

import com.brasano.common.api.httpUtil.ICallback;
import com.brasano.common.api.httpUtil.IHttpProxy;
import com.brasano.common.api.httpUtil.retrofit.observable.RxDownloadObserver;
import com.brasano.common.api.httpUtil.retrofit.observable.RxObservable;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RetrofitProxy implements IHttpProxy {
    /**
     * Base URL handed to RetrofitWrapper. Because the wrapper is a singleton, only the URL and log
     * flag of the first proxy to call apiService take effect.
     */
    private String url;

    private boolean switchLog = false;

    public RetrofitProxy(String url) {
        this.url = url;
    }

    public RetrofitProxy(String url, boolean switchLog) {
        this.url = url;
        this.switchLog = switchLog;
    }

    public CompositeDisposable mDisposable;

    /**
     * Must run before compose(...), since RxTransformer adds each subscription to mDisposable.
     * Every caller keeps that order because this call sits at the head of each chain.
     */
    private RetrofitApi apiService() {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        return RetrofitWrapper.getInstance(url, switchLog).create(RetrofitApi.class);
    }

    @Override
    public void formPost(String url, Map<String, String> paramsMap, ICallback callBack) {
        Observable<ResponseBody> observable = apiService().formPost(url, paramsMap);
        observable.compose(RxTransformer.switchSchedulers(this))
                .subscribe(new RxObservable(callBack));
    }

    @Override
    public void json(String url, Map<String, String> paramsMap, ICallback callBack) {
        // Each map value becomes a JSON string field; for example {id=5} is sent as {"id":"5"}.
        JSONObject jsonObject = new JSONObject(paramsMap);
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody jsonBody = RequestBody.create(mediaType, jsonObject.toString());
        Observable<ResponseBody> observable = apiService().json(url, jsonBody);
        observable.compose(RxTransformer.switchSchedulers(this))
                .subscribe(new RxObservable(callBack));
    }

    @Override
    public void get(String url, Map<String, String> paramsMap, ICallback callBack) {
        apiService().get(url, paramsMap)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(new RxObservable(callBack));
    }

    @Override
    public void executePost(String url, Map<String, String> paramsMap, ICallback callBack) {
        apiService().executePost(url, paramsMap)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(new RxObservable(callBack));
    }

    @Override
    public void downloadFile(String url, String destFileDir, String destFileName, ICallback callBack) {
        downloadFile(url, null, destFileDir, destFileName, callBack);
    }

    @Override
    public void downloadFile(String url, Map<String, String> params, String destFileDir, String destFileName, ICallback callBack) {
        // Builds the query by hand: {a=1, b=2} gives "?a=1&b=2" after the trailing character is
        // cut. Keys and values are URL-encoded, in map iteration order. An empty map gives
        // substring(0, 0), which adds nothing.
        if (params != null) {
            String paramsString = "?";
            for (String key : params.keySet()) {
                paramsString += Uri.encode(key) + "=" + Uri.encode(params.get(key)) + "&";
            }
            // With a null map the URL is used exactly as passed in.
            url += paramsString.substring(0, paramsString.length() - 1);
        }
        apiService().downloadFile(url)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(new RxDownloadObserver(destFileDir, destFileName, callBack));
    }


    @Override
    public void uploadFile(String url, File file, String uploadFileKey, String mimeType, ICallback callBack) {
        uploadFile(url, file, uploadFileKey, mimeType, null, callBack);
    }

    @Override
    public void uploadFile(String url, File file, String uploadFileKey, String mimeType, Map<String, String> paramsMap, ICallback callBack) {
        List<File> fileList = new ArrayList<File>();
        fileList.add(file);
        uploadFiles(url, fileList, uploadFileKey, mimeType, paramsMap, callBack);
    }

    @Override
    public void uploadFiles(String url, List<File> fileList, String uploadFileKey, String mimeType, ICallback callBack) {
        uploadFiles(url, fileList, uploadFileKey, mimeType, null, callBack);
    }

    @Override
    public void uploadFiles(String url, List<File> fileList, String uploadFileKey, String mimeType, Map<String, String> paramsMap, ICallback callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (paramsMap != null && !paramsMap.isEmpty()) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (File file : fileList) {
            // A null mimeType falls back to multipart/form-data for each file part. Every file
            // goes under the same uploadFileKey, with its own file name.
            RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType == null ? "multipart/form-data" : mimeType), file);
            builder.addFormDataPart(uploadFileKey, file.getName(), fileBody);
        }
        // OkHttp refuses to build a multipart body that has no parts, so an empty file list with
        // no fields throws here.
        RequestBody requestBody = builder.build();

        // 封装请求进度
        FileRequestBody fileRequestBody = new FileRequestBody(requestBody, callBack);

        apiService().uploadFile(url, fileRequestBody)
                .compose(RxTransformer.switchSchedulers(RetrofitProxy.this))
                .subscribe(new RxObservable(callBack));
    }

    @Override
    public void onDestory() {
        if (mDisposable != null) {
            mDisposable.dispose();
            // Set to null so that the next apiService call creates a fresh composite; a disposed
            // composite would dispose each new subscription as soon as it is added.
            mDisposable = null;
        }
    }
}
