/*
 * Splash screen that, once the permission aspect lets it through, waits until about three seconds
 * after the stored app attach time and then opens LoginActivity and finishes. initListener applies
 * the saved locale and calls next(), which builds an AspectJ join point, wraps the real body in
 * WelconmeActivity$AjcClosure1 and passes both, with next()'s @JPermission annotation, to
 * PermissionAspect.aroundPermission. Whether and when the body runs is left to the aspect. A
 * second back press within two seconds of the first restarts the app.
 */
package com.zalsalix.mqc.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.KeyEvent;

import com.brasano.aspectj.annotation.JPermission;
import com.brasano.aspectj.aspectj.PermissionAspect;
import com.brasano.common.base.AppManager;
import com.brasano.common.utils.LocaleUtils;
import com.brasano.common.utils.SPUtils;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.ui.activity.account.LoginActivity;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressLint("Registered")
public class WelconmeActivity extends MvpBaseActivity {

    /**
     * Static part of next()'s execution join point, built once in the static initializer and
     * shared by every call.
     */
    private static JoinPoint.StaticPart nextJoinPoint;
    private static Annotation nextAnnotation;

    private long lastBackPressTime;
    /**
     * Milliseconds between the stored attach time and the last focus change, subtracted from the
     * three-second wait.
     */
    private long attachDelay;

    static {
        initJoinPoints();
    }

    // join point of next() for the permission aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("WelconmeActivity.java", WelconmeActivity.class);
        nextJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "next", "com.zalsalix.mqc.ui.activity.WelconmeActivity", "", "", "", "void"), 59);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        long attachTime = SPUtils.get("app_attach_time", 0L);
        // Example: attach time 10000 and now 11200 give attachDelay 1200.
        attachDelay = System.currentTimeMillis() - attachTime;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // Applies the saved locale to this activity before the permission flow starts.
        LocaleUtils.setLocale(this, LocaleUtils.getLocale( this ));
        next();
    }

    @JPermission({
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE
            })
    private void next() {
        try {
            // Join point with this activity as both this and target, and no arguments.
            JoinPoint joinPoint = Factory.makeJP(nextJoinPoint, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Order must match WelconmeActivity$AjcClosure1.run: activity at index 0, join point
            // at index 1.
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new WelconmeActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = nextAnnotation;
            if (annotation == null) {
                // Looked up by the name "next"; renaming the method makes getDeclaredMethod throw,
                // and the exception is rethrown below.
                annotation = WelconmeActivity.class.getDeclaredMethod("next").getAnnotation(JPermission.class);
                nextAnnotation = annotation;
            }
            aspect.aroundPermission(proceedingJoinPoint, (JPermission) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged rather than wrapped;
            // writing throw lets the compiler see the branch ends here.
            throw sneakyThrow(throwable);
        }
    }


    @Override
    protected void initData() {

    }

    static final void jumpToLoginAfterDelay(WelconmeActivity activity, JoinPoint joinPoint) {
        // Wait equals 3000 ms minus attachDelay; for example attachDelay 1200 gives 1800 ms.
        long delay = 1000 * 3 - activity.attachDelay;
        // The no-argument Handler posts to the Looper of the thread that calls this method.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            activity.goToLogin();
        }, delay);
    }

    private void goToLogin() {
        navigateTo(LoginActivity.class);
        // Finishing after navigating keeps back from returning to the splash.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 5000 records the time; a second at 6500 (gap 1500, not over
            // 2000) restarts, while one at 7500 only records again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000L) {
                //第一次点击，记录时间
                lastBackPressTime = System.currentTimeMillis();
            } else {
                //重启退出应用
                AppManager.getInstance().restartApp(this);
            }
            // Back is consumed in both branches, so it never reaches the default handling that
            // would close the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The cast to T is erased, so a checked Throwable escapes without being declared; the method
     * always throws and its return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
