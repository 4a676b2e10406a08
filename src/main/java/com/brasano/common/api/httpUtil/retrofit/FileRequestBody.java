/*
 * Wraps another request body so that writing it reports upload progress: writeTo sends the bytes
 * through a counting sink, which posts the running total and the total length to the callback on
 * the Android main thread after each chunk it passes on. Length and content type come unchanged
 * from the wrapped body.
 */
package com.brasano.common.api.httpUtil.retrofit;

import android.annotation.SuppressLint;

import com.brasano.common.api.httpUtil.ICallback;
import com.brasano.common.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class FileRequestBody extends RequestBody {
    private RequestBody requestBody;
    private ICallback callback;

    /**
     * @param requestBody {@link RequestBody}
     * @param callback    传递进度的回调
     */
    public FileRequestBody(RequestBody requestBody, ICallback callback) {
        this.requestBody = requestBody;
        this.callback = callback;
        LogUtil.log("FileRequestBody");
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        LogUtil.log("writeTo");
        // The counting sink is buffered, so the wrapped body's many small writes reach it in
        // larger chunks. The flush pushes the last partial chunk through; without it the final
        // bytes and the last progress report would be held back.
        BufferedSink progressSink = Okio.buffer(sink(sink));
        requestBody.writeTo(progressSink);
        progressSink.flush();
    }


    private Sink sink(Sink sink) {
        LogUtil.log("sink");
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = 0L;

            @SuppressLint("CheckResult")
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // contentLength() here resolves to the outer body's length, and a length of 0
                // makes this check repeat on every write. For a 17384-byte body written as 8192,
                // 8192 and 1000 bytes, the callback gets 8192, 16384 and 17384, each against
                // 17384.
                if (contentLength == 0) {
                    //获得contentLength的值，后续不再调用
                    contentLength = contentLength();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                // Each report is posted to the main thread and runs later, carrying the total as
                // it stood at this write.
                Observable.just(bytesWritten)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long written) throws Exception {
                                callback.onProgress(written, contentLength);
                            }
                        });

            }
        };
    }


}
