/*
 * Factories for OkHttp interceptors. Each returns a lambda that takes the request from the chain,
 * may rewrite the request or the response, and returns the response. The cache interceptor reads
 * the connectivity service through Utils' application, so that application must be set before a
 * request passes through it.
 */
package com.brasano.common.api.httpUtil.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brasano.common.api.httpUtil.HttpConstant;
import com.brasano.common.utils.LogUtil;
import com.brasano.common.utils.Utils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp拦截器
 */
public class InterceptorUtils {

    /**
     * 日志拦截器: logs each request line and the response code, time and body (up to 1 MB) while
     * enabled.
     */
    public static Interceptor getHttpLoggingInterceptor(final boolean enabled) {
        return chain -> {
            Request request = chain.request();
            // When logging is off, the request goes on untouched and is neither timed nor logged.
            if (!enabled) {
                return chain.proceed(request);
            }
            long start = System.nanoTime();
            LogUtil.log(HttpConstant.TAG, "--> " + request.method() + " " + request.url());
            Response response = chain.proceed(request);
            // Nanoseconds to milliseconds, for example 250,000,000 ns / 1,000,000 = 250 ms.
            long tookMs = (System.nanoTime() - start) / 1000000;
            LogUtil.log(HttpConstant.TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)\n"
                    + response.peekBody(1024 * 1024).string());
            return response;
        };
    }

    /**
     * 公共请求头
     */
    public static Interceptor getRequestHeader() {
        // header() replaces any Accept value already on the request instead of adding a second
        // one.
        return chain -> chain.proceed(chain.request().newBuilder()
                .header("Accept", "application/json")
                .build());
    }

    /**
     * 缓存拦截器: without a network the request may only be answered from the cache; with one the
     * response is marked as not to be reused.
     */
    public static Interceptor getCacheInterceptor() {
        return chain -> {
            Request request = chain.request();
            boolean connected = isNetworkConnected();
            if (!connected) {
                // With FORCE_CACHE, OkHttp serves only a cached response and answers 504 when none
                // is stored.
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            }
            Response response = chain.proceed(request);
            if (connected) {
                return response.newBuilder()
                        .header("Cache-Control", "public, max-age=0")
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        };
    }

    private static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
