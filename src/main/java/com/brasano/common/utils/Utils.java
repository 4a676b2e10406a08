/*
 * Keeps the Application in a static field and resolves layouts, colours and strings through it, so
 * callers need no Context of their own; setApplication must run before any other call, because
 * every helper reads that field.
 */
package com.brasano.common.utils;

import android.app.Application;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application及常用资源工具
 */
public final class Utils {

    /**
     * Set once by BaseApplication.onCreate; every helper below needs it.
     */
    private static Application application;

    private Utils() {
        // Throwing here also stops instantiation through reflection, which the private modifier
        // alone would not.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void setApplication(Application app) {
        // A second call replaces the stored Application.
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * 加载布局, without a parent, so the root's layout params are dropped.
     */
    public static View inflateView(@LayoutRes int layoutId) {
        // Views inflated from the Application context take the application's theme, not an
        // activity's.
        return LayoutInflater.from(getApplication()).inflate(layoutId, null);
    }

    public static int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(getApplication(), colorId);
    }

    public static String getString(@StringRes int stringId) {
        return getApplication().getString(stringId);
    }

    /**
     * 空集合转为空列表
     */
    public static <T> List<T> nonNullList(List<T> list) {
        // A non-null list is returned as it is, so changes to the result reach the caller's list;
        // null gets a new, mutable list on each call.
        return list == null ? new ArrayList<T>() : list;
    }
}
