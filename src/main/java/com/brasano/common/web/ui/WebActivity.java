/*
 * Screen that shows one web page, given by the web_url and web_title extras, inside an X5WebView.
 * initListener binds the views, asks for permissions, reads the extras and creates a VasSonic
 * session, and only then builds the web view, whose load path depends on that session and on the
 * parsed URL. Its client blocks ad URLs, hands payment and app schemes to other apps, syncs
 * cookies before each load and swaps in a bundled error page on failure. The chrome client serves
 * file inputs through a permission request and a single-image gallery pick. onDestroy releases the
 * session, then resets and destroys the view.
 */
package com.brasano.common.web.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.brasano.common.R;
import com.brasano.common.base.BaseActivity;
import com.brasano.common.utils.ScreenAdaptationUtil;
import com.brasano.common.utils.ToastUtils;
import com.brasano.common.web.ADFilterTool;
import com.brasano.common.web.CookieUtils;
import com.brasano.common.web.JavaScriptInterface;
import com.brasano.common.web.X5WebView;
import com.brasano.common.web.vas_sonic.SonicJavaScriptInterface;
import com.brasano.common.web.vas_sonic.SonicSessionClientImpl;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import okhttp3.HttpUrl;

/**
 * Web界面.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    ImageView backButton;
    ImageView closeButton;
    TextView titleView;
    ProgressBar progressBar;
    ViewGroup webViewContainer;
    private String title;
    /**
     * Built in createWebView and null until then, which onResume, onPause and onKeyDown check for.
     */
    private com.tencent.smtt.sdk.WebView webView;
    private URL url;
    private JavaScriptInterface jsInterface;
    private String currentUrl = "about:blank";

    /**
     * Null when createSession returned none, in which case requests are not routed through Sonic.
     */
    private SonicSession sonicSession;
    private SonicSessionClientImpl sonicClient;

    /**
     * Single-Uri and Uri-array chooser callbacks, waiting for a gallery result or a cancel.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbacks;

    /**
     * True from opening the gallery until a crop result arrives; while it is set, onResume answers
     * pending chooser callbacks with null.
     */
    private boolean pendingImageSelect = false;
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        // 如果从 WebView 打开图片选择器返回但未选择文件，需要通知 WebView 取消选择
        if (pendingImageSelect) {
            // Each callback is answered once and then cleared, so it is never answered twice.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放 SonicSession
        if (sonicSession != null) {
            // The session is destroyed first; the view is then reset (clients removed, JavaScript
            // off, cache cleared) before it is detached and destroyed.
            sonicSession.destroy();
            sonicSession = null;
        }
        CookieUtils.resetWebView(context, webView);
        CookieUtils.destroyWebView(webView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initView() { }

    @SuppressLint("CheckResult")
    @Override
    public void initListener() {
        // Views are bound here rather than in the empty initView, so this must run before
        // createWebView uses the container.
        webViewContainer = findViewById(R.id.webView1);
        backButton = findViewById(R.id.iv_top_bar_left);
        closeButton = findViewById(R.id.iv_top_bar_close);
        titleView = findViewById(R.id.tv_top_bar_title);
        progressBar = findViewById(R.id.progressBar1);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The outcome only shows a toast on refusal; loading goes on either way.
        new RxPermissions(this).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA
        ).subscribe(granted -> handleStoragePermission(granted));
        // 适配分辨率
        ScreenAdaptationUtil.applyAdaptation(context);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                String webUrl = bundle.getString("web_url");
                title = bundle.getString("web_title");
                titleView.setText(title);
                // preCreateSession sets up a session ahead of time and createSession returns one
                // to bind a client to; when it returns null, sonicClient stays null and
                // createWebView loads the URL itself.
                SonicSessionConfig config = new SonicSessionConfig.Builder().build();
                SonicEngine.getInstance().preCreateSession(webUrl, config);
                sonicSession = SonicEngine.getInstance().createSession(webUrl, config);
                if (null != sonicSession) {
                    sonicClient = new SonicSessionClientImpl();
                    sonicSession.bindClient(sonicClient);
                }
                // The URL is parsed last, so any exception in the Sonic setup above leaves it
                // null; a malformed URL is printed and also leaves it null.
                url = new URL(webUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception ignored) {
            }
        }
        try {
            // Build.VERSION.SDK holds the API level as a string, so it is parsed before comparing.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ignored) {
        }
        // Runs last because the web view's load path depends on url and sonicClient, set above.
        createWebView();
    }

    private void handleStoragePermission(Boolean granted) throws Exception {
        // A grant needs nothing more; a refusal is only reported with a toast.
        if (granted) {
        } else {
            ToastUtils.show(getString(R.string.permission_authorization_failure));
        }
    }

    @Override
    public void initData() {
    }

    private void initProgressBar() {
        // A max of 100 matches the 0 to 100 range that onProgressChanged passes in.
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
    }

    private void createWebView() {
        webView = new X5WebView(this, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions fills the webView1 container.
        webViewContainer.addView(webView, params);
        jsInterface = JavaScriptInterface.getInstance(context, webView);
        // Registers under the same name the X5WebView constructor uses; the field is kept so
        // onReceivedError can hand the failing URL to this bridge.
        webView.addJavascriptInterface(jsInterface, "android");
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initProgressBar();
        webView.setWebViewClient(new WebViewClient() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Each navigation goes back to no-cache, undoing the LOAD_CACHE_ELSE_NETWORK that
                // the top bar back button sets.
                WebActivity.this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                // These schemes go to another app; if none can handle the intent, startActivity
                // throws, and returning false leaves the URL to the web view.
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("intent://") || url.startsWith("mqqapi://")) {
                    try {
                        Intent intent;
                        if (url.startsWith("intent://")) {
                            // An intent: link carries its own intent; the page may open only a
                            // browsable activity with it, as a browser does.
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                } else if (url.startsWith("tel:")) {
                    // tel: links are consumed without opening anything.
                    return true;
                } else if (url.toLowerCase().startsWith("label://update_view".toLowerCase())) {
                    webView.loadUrl(currentUrl);
                    return true;
                } else {
                    // 处理同步Cookie
                    CookieUtils.syncCookies(context, webView, HttpUrl.get(URI.create(url)));
                    // 本地文件禁用JavaScript
                    if ("file".equals(Uri.parse(url).getScheme())) {
                        webView.getSettings().setJavaScriptEnabled(false);
                    } else {
                        webView.getSettings().setJavaScriptEnabled(true);
                    }
                    // 处理H5链接
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        // Both branches load the URL themselves; returning true for web links
                        // stops the engine from loading it a second time.
                        webView.loadUrl(url);
                        return false;
                    } else {
                        webView.loadUrl(url);
                        return true;
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // The request form forwards its URL to the string form, so both share the ad
                // filter and the Sonic routing.
                return shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // An ad URL gets an empty response with no MIME type, encoding or body, so the
                // resource is never fetched; other URLs go to the Sonic session when there is one.
                if (!ADFilterTool.isAdUrl(context, url)) {
                    if (sonicSession != null) {
                        return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                    } else {
                        return super.shouldInterceptRequest(webView, url);
                    }
                } else {
                    return new WebResourceResponse(null, null, null);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书错误时交给默认处理，取消加载
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // The progress bar is hidden and loading is stopped; errors from stop or clear are
                // ignored so the error page still loads.
                progressBar.setVisibility(View.GONE);
                try {
                    webView.stopLoading();
                } catch (Exception ignored) {
                }
                try {
                    webView.clearView();
                } catch (Exception ignored) {
                }
                // about:blank first drops the failed content, then the bundled error page is
                // shown; currentUrl and the bridge get the failing URL so the page's refresh can
                // reload it.
                webView.loadUrl("about:blank");
                webView.loadUrl("file:///android_asset/web/error.html");
                currentUrl = failingUrl;
                jsInterface.setUrl(failingUrl);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (sonicSession != null) {
                    // Sonic is told the page is done before the progress bar hides.
                    sonicSession.getSessionClient().pageFinish(url);
                }
                progressBar.setVisibility(View.GONE);
                // Turns image loading on if X5WebView left it off before KitKat, so images load
                // after the text.
                if (!WebActivity.this.webView.getSettings().getLoadsImagesAutomatically()) {
                    WebActivity.this.webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
        webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is shown only when no web_title extra was given.
                if (TextUtils.isEmpty(WebActivity.this.title)) {
                    titleView.setText(title == null ? "" : title);
                }
            }
            private IX5WebChromeClient.CustomViewCallback customViewCallback;
            private View customView;
            private View customViewContainer;

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // For full-screen content, the web_filechooser container is swapped out of its
                // parent for the custom view, and onHideCustomView puts it back; the layout must
                // have that id on a FrameLayout.
                customViewContainer = WebActivity.this.findViewById(R.id.web_filechooser);
                FrameLayout videoViewContainer = (FrameLayout) customViewContainer;
                customViewCallback = callback;
                ViewGroup parent = (ViewGroup) videoViewContainer.getParent();
                parent.removeView(videoViewContainer);
                parent.addView(view);
                customView = view;
            }

            @Override
            public void onHideCustomView() {
                // The engine is told the custom view is gone before the container is restored in
                // the same parent.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(customViewContainer);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView view,
                    ValueCallback<Uri[]> callback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is kept until the gallery or a refusal answers it; returning true
                // tells the engine the chooser is handled here.
                filePathCallbacks = callback;
                requestImagePermission();
                return true;
            }
        });
        Intent intent = new Intent();
        // Removes any interface bound as searchBoxJavaBridge_ from this view.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // The load start time is stored in an intent passed to the bridge registered as "sonic".
        intent.putExtra(SonicJavaScriptInterface.PARAM_LOAD_URL_TIME, System.currentTimeMillis());
        webView.addJavascriptInterface(new SonicJavaScriptInterface(sonicClient, intent), "sonic");
        if (null != sonicClient) {
            sonicClient.bindWebView(webView);
            sonicClient.clientReady();
        } else if (url == null) {
            webView.loadUrl("http://");
        } else {
            CookieUtils.syncCookies(context, webView, HttpUrl.get(url));
            webView.loadUrl(url.toString());
        }
        // A final cookie sync after the load call.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
    }

    @SuppressLint("CheckResult")
    private void requestImagePermission() {
        // RxPermissions emits true only when every requested permission is granted.
        new RxPermissions(this).request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(granted -> handleCameraPermission(granted));
    }

    private void handleCameraPermission(Boolean granted) throws Exception {
        if (granted){
            // Granted permissions open the gallery; otherwise the chooser is cancelled.
            openImageGallery();
        } else {
            ToastUtils.show(getString(R.string.permission_authorization_failure));
            // The page's file input is answered with nothing, so it can open again.
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }
        }
    }

    private void openImageGallery() {
        // Set before the gallery opens so onResume can tell a return without a pick.
        pendingImageSelect = true;
        RxGalleryFinalApi.getInstance((Activity) context).openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                Logger.i("只要选择图片就会触发");
            }
        }).onCropImageResult(new IRadioImageCheckedListener() {
            @Override
            public void cropAfter(Object result) {
                pendingImageSelect = false;
                // The crop result is taken as a file path and given to whichever callback is
                // pending, as one Uri or as a one-element array.
                Uri uri = Uri.fromFile(new File(result.toString()));
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(uri);
                    filePathCallback = null;
                }
                if (filePathCallbacks != null) {
                    filePathCallbacks.onReceiveValue(new Uri[]{uri});
                    filePathCallbacks = null;
                }
            }

            @Override
            public boolean isActivityFinish() {
                Logger.i("返回false不关闭，返回true则为关闭");
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history and finishes the screen at its start; other keys
        // keep the default handling.
        if (webView != null && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_top_bar_left) {
            if (webView != null && webView.canGoBack()) {
                // Going back reads from the cache when it can; the next shouldOverrideUrlLoading
                // sets no-cache again.
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.iv_top_bar_close) {
            // Close finishes the screen regardless of history.
            finish();
        }
    }

}
