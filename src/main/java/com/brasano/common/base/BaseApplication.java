/*
 * Application base that prepares process-wide services. A static block sets the default refresh
 * header for every SmartRefreshLayout. attachBaseContext installs MultiDex and records the attach
 * time. onCreate sets up, in order: the Utils application reference, locale, lifecycle callbacks,
 * screen adaptation, the network manager, the HTTP proxy, the initialize service, and AOP. Font
 * scale is pinned to 1 through getResources, and a saved locale is reapplied on each configuration
 * change. Denied runtime permissions are shown in a toast and can trigger an app restart.
 */
package com.brasano.common.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.brasano.aspectj.Aop;
import com.brasano.common.api.httpUtil.HttpProxy;
import com.brasano.common.api.httpUtil.retrofit.RetrofitProxy;
import com.brasano.common.service.InitializeService;
import com.brasano.common.utils.LocaleUtils;
import com.brasano.common.utils.SPUtils;
import com.brasano.common.utils.ScreenAdaptationUtil;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.network_util.utils.NetworkManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;

/**
 * 基础Application
 */
public class BaseApplication extends Application {
    /**
     * Set in onCreate and used as the toast context in handlePermissionDenied. Before onCreate it
     * is null.
     */
    private BaseApplication application;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createRefreshHeader(context, layout));
    }

    /**
     * Runs for each refresh layout that needs a header. It sets two fixed primary colors on the
     * layout and returns a new ClassicsHeader.
     */
    private static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        layout.setPrimaryColors(Color.parseColor("#f2f3f8"), Color.parseColor("#aaaaaa"));
        return new ClassicsHeader(context);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(base);
        // The current time in milliseconds is stored under the key app_attach_time through
        // SPUtils, using the base context because the application is not fully attached yet.
        SPUtils.put(base, "app_attach_time", System.currentTimeMillis());
        MultiDex.install(this);
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //非默认值
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
        // When LocaleUtils returns null, the system locale from the new configuration is left as
        // it is.
        Locale locale = LocaleUtils.getLocale(BaseApplication.this);
        if (locale != null) {
            Locale.setDefault(locale);
            // The changes go on a copy so the Configuration passed in by the framework is not
            // changed.
            Configuration config = new Configuration(newConfig);
            // setLocale exists from API 17 onward, and older versions need the public locale
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //非默认值
        if (res != null && res.getConfiguration().fontScale != 1) {
            // The Configuration is changed in place and reapplied, so any font scale other than 1,
            // such as 1.3, is forced back to 1.
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;
            //设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.setApplication(this);
        // The saved locale is applied before the lifecycle callbacks and screen adaptation are
        // registered, so the first activity already gets it.
        LocaleUtils.updateLocale(this, LocaleUtils.getLocale(this));
        //注册监听Activity的生命周期
        BaseLifecycleCallback.getInstance().register(this);
        ScreenAdaptationUtil.init(this);
        ScreenAdaptationUtil.registerActivityCallbacks(this,375f, 0, 0);


        NetworkManager.getDefault().init(this);

        // The HTTP proxy is installed before InitializeService starts. The system property
        // api.base.url points it at another backend.
        HttpProxy.init(new RetrofitProxy(System.getProperty("api.base.url", "http://api.example/"), false));
        // The service starts only after the proxy is installed, so its requests go through that
        // proxy.
        InitializeService.start(this);
        initStaticHooks();

        initAop();

    }

    private void initAop() {

        Aop.init(this);
        // The interceptor cannot declare checked exceptions, so any Throwable from
        // shouldInterceptAop is rethrown unchanged through sneakyThrow.
        Aop.setInterceptor((code, joinPoint) -> {
            try {
                return shouldInterceptAop(code, joinPoint);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        });
        // These are the four permissions whose combined denial triggers a restart in
        // handlePermissionDenied.
        List<String> tracked = new ArrayList<>();
        tracked.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tracked.add(Manifest.permission.CALL_PHONE);
        tracked.add(Manifest.permission.ACCESS_FINE_LOCATION);
        tracked.add(Manifest.permission.READ_PHONE_STATE);
        //设置运行时权限被拒绝时的回调
        Aop.setOnPermissionDeniedListener((denied) -> {
            handlePermissionDenied(tracked,denied);

        });



    }

    /**
     * For example, if denied holds only CALL_PHONE, the copy loses three entries and retainAll
     * returns true, so there is no restart. If denied holds all four tracked permissions, nothing
     * is removed and the app restarts.
     */
    private void handlePermissionDenied(List<String> tracked, List<String> denied) {

        // Arrays.toString lists every denied permission, including ones that are not tracked.
        Toast.makeText(application, String.format("拒绝权限 -> %s", Arrays.toString(denied.toArray())), Toast.LENGTH_SHORT).show();
        // retainAll on a copy returns false only when all of tracked appears in denied, and only
        // then does the app restart; tracked itself stays the same for later calls.
        if (!new ArrayList<>(tracked).retainAll(denied)) {
            //重启
            AppManager.getInstance().restartApp(this);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Always returns false, so the interceptor never reports an interception.
     */
    private static boolean shouldInterceptAop(int code, JoinPoint joinPoint) throws Throwable {
        return false;
    }

    @SuppressLint("StaticFieldLeak")
    private void initStaticHooks() {

    }

    // rethrows a checked throwable from a lambda that cannot declare it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Generic casts are erased, so this cast is not checked at runtime and the original
        // throwable is thrown as is. The RuntimeException return type only lets callers write
        // throw.
        throw (E) thrown;
    }

}
