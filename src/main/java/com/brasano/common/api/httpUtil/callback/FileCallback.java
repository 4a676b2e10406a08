/*
 * Adapts the string callback for downloads: the success string is taken as a file path and passed
 * on as a File if it exists, otherwise reported as a failure with a null error number.
 */
package com.brasano.common.api.httpUtil.callback;

import com.brasano.common.api.httpUtil.ICallback;
import com.brasano.common.utils.LogUtil;

import java.io.File;

public abstract class FileCallback implements ICallback {
    public abstract void onSuccess(File file);

    public abstract void onFail(String errorNo, String errorMsg);

    @Override
    public void onSuccess(String result) {
        LogUtil.log("####### File onSuccess："+result);
        File file = new File(result);
        if (file.exists()) {
            onSuccess(file);
        } else {
            onFail(null, "File download failed");
        }
    }

    @Override
    public void onFail(String errorMsg) {
        onFail(null, errorMsg);
    }
}
