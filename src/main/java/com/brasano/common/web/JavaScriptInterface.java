/*
 * Bridge object that page scripts call as the "android" interface. The error page reads the
 * failing URL and the message that the activity stored through the setters, and goBack and close
 * act on the hosting screen. The context must be an Activity, since closing casts it and finishes
 * it with RESULT_OK.
 */
package com.brasano.common.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * JavaScriptInterface.
 */
public class JavaScriptInterface {
    private Context context;
    private WebView webView;
    private String errorMsg;
    private String url;

    private static JavaScriptInterface instance;

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private JavaScriptInterface(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Whenever the static field is null, a new bridge bound to these arguments is returned.
     */
    public static JavaScriptInterface getInstance(Context context, WebView webView) {
        if (instance == null) {
            return new JavaScriptInterface(context, webView);
        }

        return instance;
    }

    /**
     * 刷新错误页面
     */
    @JavascriptInterface
    public String resetPage() {
        // Returns the URL set by setUrl; it is null until the activity records a failed load.
        return url;
    }

    /**
     * 获取错误页面信息
     */
    @JavascriptInterface
    public String getMsg() {
        return errorMsg;
    }

    /**
     * 返回上一页
     */
    @JavascriptInterface
    public void goBack() {
        // Called on the bridge's thread: the web view is used on its own (UI) thread.
        webView.post(() -> {
            // With no history left, the screen finishes instead.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();
            }
        });
    }

    /**
     * 关闭当前页面.
     */
    @JavascriptInterface
    public void close() {
        ((Activity) context).setResult(Activity.RESULT_OK);
        ((Activity) context).finish();
    }

    @JavascriptInterface
    public void scanning() {
    }

}
