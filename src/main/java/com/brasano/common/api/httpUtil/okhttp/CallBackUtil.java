package com.brasano.common.api.httpUtil.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkhttpUtil's callbacks: the answer or the failure of a call is handed over on the main thread.
 */
public abstract class CallBackUtil<T> implements Callback {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    /** Reads the body of a successful answer into the type the callback hands over. */
    abstract T onParseResponse(Response response) throws IOException;

    @Override
    public void onFailure(final Call call, final IOException e) {
        mainHandler.post(() -> onFailure(call, (Exception) e));
    }

    @Override
    public void onResponse(final Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            final T result = onParseResponse(response);
            mainHandler.post(() -> onResponse(result));
        } catch (IOException e) {
            onFailure(call, e);
        } finally {
            response.close();
        }
    }

    /** Hands over the body as a String. */
    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        String onParseResponse(Response response) throws IOException {
            return response.body().string();
        }
    }
}
