/*
 * Saves a downloaded response body to a file and reports progress, the saved path or an error
 * message to an ICallback. onNext copies the body in 8 KB chunks to fileName inside fileDir,
 * creating the directory if needed. After each chunk it sends the running byte count and the total
 * length to onProgress through a one-item Observable subscribed on the Android main-thread
 * scheduler. After a flush, onSuccess gets the absolute path. I/O failures in onNext and stream
 * errors in onError are both turned into a message by RxException for onFail.
 */
package com.brasano.common.api.httpUtil.retrofit.observable;

import com.brasano.common.api.httpUtil.ICallback;
import com.brasano.common.api.httpUtil.RxException;
import com.brasano.common.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class RxDownloadObserver extends DisposableObserver<ResponseBody> {
    private ICallback iCallback;
    private String tag = "http";
    private String fileDir, fileName;

    public RxDownloadObserver(String fileDir, String fileName, ICallback iCallback) {
        this.iCallback = iCallback;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    @Override
    public void onNext(ResponseBody value) {
        LogUtil.log(tag, "RxDownloadObserver -> onNext");


        byte[] bytes = new byte[8192];
        int len;
        long sum;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = value.byteStream();
            // OkHttp returns -1 here when the length is unknown, and that value is passed on to
            // every onProgress call as the total.
            long total = value.contentLength();
            sum = 0;
            File dir = new File(fileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File outFile = new File(dir, fileName);
            fos = new FileOutputStream(outFile);
            // read returns -1 at end of stream. Only the first len bytes of the buffer are valid,
            // so the write and the sum both use len rather than the buffer size.
            while ((len = is.read(bytes)) != -1) {
                sum = sum + len;
                fos.write(bytes, 0, len);
                // cur is a snapshot of sum for this chunk. For example, a 20000-byte body gives
                // callbacks with 8192, 16384 and 20000, assuming each read fills the buffer.
                Observable.just(sum).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long cur) throws Exception {
                        iCallback.onProgress(cur, total);
                    }
                });
            }
            // The flush comes before onSuccess, so the reported path points to a file whose bytes
            // have already been handed to the OS.
            fos.flush();
            iCallback.onSuccess(outFile.getAbsolutePath());
        } catch (IOException e) {
            String msg = RxException.handleException(e).getMessage();
            iCallback.onFail(msg);
        } finally {
            // Each close error is swallowed. Closing the output in its own try means a failure
            // closing the body or input stream still lets the file stream close.
            try {
                value.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.log(tag, "RxDownloadObserver -> onError");
        String msg = RxException.handleException(e).getMessage();
        iCallback.onFail(msg);
    }

    @Override
    public void onComplete() {
        LogUtil.log(tag, "RxDownloadObserver -> onComplete");
    }
}
