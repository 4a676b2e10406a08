package com.brasano.common.api.httpUtil.okhttp;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Plain OkHttp calls for OkhttpProxy: each runs on OkHttp's threads and reports through the
 * CallBackUtil it is given.
 */
public class OkhttpUtil {

    private static final OkHttpClient client = new OkHttpClient();

    /** Posts the params as a url-encoded form. */
    public static void okHttpPost(String url, Map<String, String> params, CallBackUtil callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(callBack);
    }

    /** Gets the url with the params added to its query. */
    public static void okHttpGet(String url, Map<String, String> params, CallBackUtil callBack) {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                query.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        client.newCall(new Request.Builder().url(query.build()).get().build()).enqueue(callBack);
    }

    /**
     * Posts a multipart form: the params as text fields, then the file under fileKey, sent with
     * mimeType as its media type (the order of HttpProxy's form key and MIME type).
     */
    public static void okHttpUploadFile(String url, File file, String fileKey, String mimeType, Map<String, String> params, CallBackUtil callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        body.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(callBack);
    }
}
