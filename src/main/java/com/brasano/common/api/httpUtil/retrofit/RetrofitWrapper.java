/*
 * Builds one shared OkHttp client and Retrofit instance and hands out API implementations from it.
 * The client gets logging, header, cache and cookie handling, TLS from the platform trust store,
 * and fixed timeouts. getInstance creates the instance lazily under double-checked locking on the
 * volatile field. As a result, the url and switchLog of the first call fix the base URL and
 * logging for all later callers.
 */
package com.brasano.common.api.httpUtil.retrofit;

import com.brasano.common.api.httpUtil.cookie.CookieManger;
import com.brasano.common.api.httpUtil.manager.InterceptorUtils;
import com.brasano.common.utils.Utils;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitWrapper {
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private Retrofit mRetrofit;
    private static volatile RetrofitWrapper instance;

    public static RetrofitWrapper getInstance(String url, boolean switchLog) {
        if (instance == null) {
            synchronized (RetrofitWrapper.class) {
                if (instance == null) {
                    instance = new RetrofitWrapper(url, switchLog);
                }
            }
        }
        return instance;
    }

    /**
     * Public, so direct calls create separate clients outside the singleton.
     */
    public RetrofitWrapper(String url, boolean switchLog) {
        builder.addInterceptor(InterceptorUtils.getHttpLoggingInterceptor(switchLog))
                .retryOnConnectionFailure(true);
        builder.addInterceptor(InterceptorUtils.getRequestHeader() );
        // The cache interceptor is added at both levels: as a network interceptor it sees
        // responses from the server, and as an application interceptor it also runs for responses
        // served from cache.
        builder.addNetworkInterceptor(InterceptorUtils.getCacheInterceptor());
        builder.addInterceptor(InterceptorUtils.getCacheInterceptor());
        builder.cookieJar(new CookieManger(Utils.getApplication()));
        // initSSL and initTimeOut must run before builder.build() below, since later changes to
        // the builder do not reach the built client.
        initSSL();
        initTimeOut();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
    }

    public <T> T create(Class<T> tClass) {
        return mRetrofit.create(tClass);
    }

    private void initSSL() {
        try {

            // use the platform's default trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // The first trust manager is cast to X509TrustManager. If this or any earlier step
            // throws, the stack trace is printed and the client keeps OkHttp's default TLS setup.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTimeOut() {
        // A call fails after 10 seconds without a connection, or 20 seconds stalled on a read or a
        // write.
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
    }

}
