/*
 * Declares the operations an HTTP backend must provide, and HttpProxy forwards each call here
 * unchanged. Every method reports through an ICallback instead of returning a value, and each
 * overload differs only by an extra parameter map.
 */
package com.brasano.common.api.httpUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface IHttpProxy {
    void formPost(String url, Map<String, String> params, ICallback cb);

    void json(String url, Map<String, String> params, ICallback cb);

    void get(String url, Map<String, String> params, ICallback cb);

    void executePost(String url, Map<String, String> params, ICallback cb);

    /**
     * FileCallback treats the string passed to onSuccess as the saved file's path.
     */
    void downloadFile(String url, String fileDir, String fileName, ICallback cb);

    void downloadFile(String url, Map<String, String> params, String fileDir, String fileName, ICallback cb);

    void uploadFile(String url, File file, String fileKey, String mimeType, ICallback cb);

    void uploadFile(String url, File file, String fileKey, String mimeType, Map<String, String> params, ICallback cb);

    void uploadFiles(String url, List<File> files, String fileKey, String mimeType, ICallback cb);

    void uploadFiles(String url, List<File> files, String fileKey, String mimeType, Map<String, String> params, ICallback cb);

    void onDestory();
}
