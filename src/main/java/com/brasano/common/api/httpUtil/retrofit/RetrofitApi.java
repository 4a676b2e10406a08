/*
 * Declares the Retrofit endpoints the proxy calls. Each one takes a full or relative URL through
 * @Url in place of a fixed path, and returns the raw response body as an RxJava Observable.
 */
package com.brasano.common.api.httpUtil.retrofit;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitApi {
    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> args);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> formPost(@Url String url, @FieldMap Map<String, String> args);

    @POST
    Observable<ResponseBody> json(@Url String url, @Body RequestBody jsonBody);

    /**
     * Sends the map as query parameters on a POST with no body, unlike formPost, which sends them
     * form-encoded in the body.
     */
    @POST
    Observable<ResponseBody> executePost(@Url String url, @QueryMap Map<String, String> args);

    @POST
    Observable<ResponseBody> uploadFile(@Url String url, @Body RequestBody multipartBody);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

}
