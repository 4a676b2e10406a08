/*
 * Forwards every HTTP operation, from form and JSON posts and GET to downloads and single or
 * multiple uploads, to one implementation installed through init. Callers code against IHttpProxy
 * while the backend can be swapped. obtain lazily creates the single shared instance. The delegate
 * is static, so init may run before or after obtain, but it must run before any request, or the
 * forwarding call throws NullPointerException.
 */
package com.brasano.common.api.httpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpProxy implements IHttpProxy {

    private Map<String, String> mParams;
    /**
     * Volatile so that a thread passing the first, unlocked null check never sees a partly
     * constructed instance.
     */
    private volatile static HttpProxy _instance;
    private static IHttpProxy mIHttpProcessor;

    private HttpProxy() {
        mParams = new HashMap<>();
    }

    public static HttpProxy obtain() {
        if (_instance == null) {
            // The second check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (HttpProxy.class) {
                if (_instance == null) {
                    _instance = new HttpProxy();
                }
            }
        }
        return _instance;

    }

    /**
     * Replaces the delegate for every caller at once; calling it again sends later requests to the
     * new implementation.
     */
    public static void init(IHttpProxy httpProcessor) {
        mIHttpProcessor = httpProcessor;
    }


    @Override
    public void formPost(String url, Map<String, String> params, ICallback cb) {
        mIHttpProcessor.formPost(url, params, cb);
    }

    @Override
    public void json(String url, Map<String, String> params, ICallback cb) {
        mIHttpProcessor.json(url, params, cb);
    }

    @Override
    public void get(String url, Map<String, String> params, ICallback cb) {
        mIHttpProcessor.get(url, params, cb);
    }

    @Override
    public void executePost(String url, Map<String, String> params, ICallback cb) {
        mIHttpProcessor.executePost(url, params, cb);
    }

    @Override
    public void downloadFile(String url, String fileDir, String fileName, ICallback cb) {
        mIHttpProcessor.downloadFile(url, fileDir, fileName, cb);
    }

    @Override
    public void downloadFile(String url, Map<String, String> params, String fileDir, String fileName, ICallback cb) {
        mIHttpProcessor.downloadFile(url, params, fileDir, fileName, cb);
    }

    @Override
    public void uploadFile(String url, File file, String fileKey, String mimeType, ICallback cb) {
        mIHttpProcessor.uploadFile(url, file, fileKey, mimeType, cb);
    }

    @Override
    public void uploadFile(String url, File file, String fileKey, String mimeType, Map<String, String> params, ICallback cb) {
        mIHttpProcessor.uploadFile(url, file, fileKey, mimeType, params, cb);
    }

    @Override
    public void uploadFiles(String url, List<File> files, String fileKey, String mimeType, ICallback cb) {
        mIHttpProcessor.uploadFiles(url, files, fileKey, mimeType, cb);
    }

    @Override
    public void uploadFiles(String url, List<File> files, String fileKey, String mimeType, Map<String, String> params, ICallback cb) {
        mIHttpProcessor.uploadFiles(url, files, fileKey, mimeType, params, cb);
    }

    @Override
    public void onDestory() {
        mIHttpProcessor.onDestory();
    }
}
