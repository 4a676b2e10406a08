/*
 * X5 web view that configures itself on construction. It turns on JavaScript, file access, zoom,
 * wide viewport, DOM storage and geolocation, and turns off the HTTP cache. It points cache,
 * database and geolocation data at app-private directories and registers the JavaScriptInterface
 * bridge as "android". Its built-in client loads every link in the same view; callers such as
 * WebActivity replace it with their own.
 */
package com.brasano.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Method;

/**
 * X5WebView.
 */
public class X5WebView extends WebView {

    /**
     * Returning true after loadUrl keeps each navigation inside this view rather than handing it
     * to another app.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }
    };
    private Context context;

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setWebViewClient(webViewClient);
        // context must be set before initSettings, which reads it for the bridge and for getDir;
        // if this assignment moved later, it would still be null there.
        this.context = context;
        initSettings();
        getRootView().setClickable(true);
    }

    private void initSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE ignores the HTTP cache and fetches every resource from the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDefaultTextEncodingName("utf-8");
        // A fixed 100 percent text zoom keeps page text from following the system font scale.
        webSetting.setTextZoom(100);
        webSetting.setSavePassword(false);
        // Pages reach the bridge as window.android, for example window.android.getMsg().
        addJavascriptInterface(JavaScriptInterface.getInstance(context, this), "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(webSetting.getMixedContentMode());
        }
        // Before KitKat, images start off, and WebActivity turns them on in onPageFinished once
        // the page text has loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
             webSetting.setLoadsImagesAutomatically(true);
        } else {
           webSetting.setLoadsImagesAutomatically(false);
        }
        setMixedContentMode(webSetting);
        // getDir creates each folder in app-private storage if it does not exist yet.
        String appCachePath = context.getDir("appcache", Context.MODE_PRIVATE).getPath();
        String databasePath = context.getDir("databases", Context.MODE_PRIVATE).getPath();
        String geoLocation = context.getDir("geolocation", Context.MODE_PRIVATE).getPath();
        webSetting.setAppCachePath(appCachePath);
        webSetting.setDatabasePath(databasePath);
        webSetting.setGeolocationDatabasePath(geoLocation);
    }

    /**
     * Applies the mode directly on API 21 and later, then again by reflection; any reflection
     * failure, such as a missing method, is only logged.
     */
    private void setMixedContentMode(WebSettings webSetting) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(2);
        }
        try {
            java.lang.reflect.Method m = WebSettings.class.getMethod("setMixedContentMode", new Class[]{int.class});
            if (m == null) {
                android.util.Log.e("WebSettings", "Error getting setMixedContentMode method");
            } else {
                m.invoke(webSetting, 2);
                android.util.Log.i("WebSettings", "Successfully set MIXED_CONTENT_COMPATIBILITY_MODE");
            }
        } catch (Exception e) {
            android.util.Log.e("WebSettings", "Error calling setMixedContentMode: " + e.getMessage(), e);
        }
    }

    public X5WebView(Context context) {
        this(context, null);
        setBackgroundColor(85621);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On each finger down, a scroll change is reported with old and new positions equal to the
        // current ones, so scroll listeners get a call without any movement.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
        }
        return super.onTouchEvent(event);
    }

}
