package com.brasano.aspectj;

import android.app.Application;

import org.aspectj.lang.JoinPoint;

import java.util.List;

/**
 * Settings of the aspects: the application, an interceptor that the aspects ask before they
 * proceed, and the listener that hears which permissions were denied.
 */
public class Aop {

    /**
     * Codes passed to the interceptor, one per aspect.
     */
    public static final int PERMISSION = 1;
    public static final int SINGLE_CLICK = 2;

    private static Application application;
    private static Interceptor interceptor;
    private static OnPermissionDeniedListener onPermissionDeniedListener;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setInterceptor(Interceptor interceptor) {
        Aop.interceptor = interceptor;
    }

    public static void setOnPermissionDeniedListener(OnPermissionDeniedListener listener) {
        onPermissionDeniedListener = listener;
    }

    /**
     * @return true when the interceptor takes the join point, so the aspect must not proceed
     */
    protected static boolean intercept(int code, JoinPoint joinPoint) {
        return interceptor != null && interceptor.intercept(code, joinPoint);
    }

    protected static void permissionDenied(List<String> denied) {
        if (onPermissionDeniedListener != null) {
            onPermissionDeniedListener.onDenied(denied);
        }
    }

    public interface Interceptor {
        boolean intercept(int code, JoinPoint joinPoint);
    }

    public interface OnPermissionDeniedListener {
        void onDenied(List<String> denied);
    }
}
