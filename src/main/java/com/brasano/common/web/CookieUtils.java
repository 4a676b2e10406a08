/*
 * Moves cookies from the app's persistent OkHttp cookie store into the X5 web engine, and tears a
 * web view down. syncCookies reads the cookies saved for the API base host, copies the ones that
 * apply to the page URL into the X5 CookieManager, then persists them. resetWebView and
 * destroyWebView are called in that order when a page closes: the first detaches clients and
 * clears the cache, the second removes and destroys the view.
 */
package com.brasano.common.web;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.brasano.common.api.httpUtil.cookie.PersistentCookieStore;
import com.brasano.common.utils.LogUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.net.URI;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies同步及清理工具类.
 */
public class CookieUtils {

    /**
     * 同步Cookies.
     *
     * @param context 上下文
     * @param url 链接
     * @param webView WebView
     */
    public static void syncCookies(Context context, WebView webView, HttpUrl url) {
        // A null URL returns before the cookie store or the manager is touched.
        if (url == null) return;
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(context);
        // The cookies the API responses left, kept under the backend's host (api.base.url, as in BaseApplication).
        List<Cookie> cookies = persistentCookieStore.get(HttpUrl.get(URI.create(System.getProperty("api.base.url", "http://www.app.example/"))));
        CookieSyncManager.createInstance(context);
        com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
        for (Cookie cookie : cookies) {
            // Cookie.matches checks domain, path and the secure flag, so a secure cookie is
            // skipped for an http page.
            if (!cookie.matches(url)) {
                continue;
            }
            LogUtil.log("HttpUrl:" + url + "\nCookie:" + cookie.name());
            // Only name and value are passed, so attributes such as expiry and path are not
            // carried over.
            String cookieValue = cookie.name() + "=" + cookie.value();
            try {
                cookieManager.setCookie(url.toString(), cookieValue);
            } catch (Exception ex) {
                // 忽略设置失败的Cookie
            }
        }
        // On API 21 and later, flush writes the cookies out directly; older versions go through
        // CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            com.tencent.smtt.sdk.CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.createInstance(context).sync();
        }
    }

    /**
     * 重置WebView.
     *
     * @param context 上下文
     * @param webView WebView
     */
    public static void resetWebView(Context context, WebView webView) {
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
    }

    /**
     * 销毁WebView.
     */
    public static void destroyWebView(WebView webView) {
        // A null view is ignored; the view is detached from its parent before destroy, so no
        // layout still holds it.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
