package com.brasano.common.base;

import com.brasano.common.api.httpUtil.HttpProxy;
import com.brasano.common.api.httpUtil.ICallback;

import java.io.File;
import java.util.Map;

/**
 * Model of the presenters: posts a form to a path relative to the base URL, or uploads one file
 * with the form's fields, through the backend that HttpProxy.init installed.
 */
public class BaseModel {

    public void request(String url, Map<String, String> params, ICallback callback) {
        HttpProxy.obtain().formPost(url, params, callback);
    }

    /**
     * @param formKey  form field of the file, such as "file"
     * @param mimeType media type of the file, such as "image/jpeg"
     */
    public void upload(String url, File file, String formKey, String mimeType, Map<String, String> params, ICallback callback) {
        HttpProxy.obtain().uploadFile(url, file, formKey, mimeType, params, callback);
    }
}
