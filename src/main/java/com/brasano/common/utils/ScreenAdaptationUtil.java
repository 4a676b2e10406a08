/*
 * Rescales the density values in Android DisplayMetrics so that a layout drawn for a fixed design
 * width or height fills the real screen. init must run first: it snapshots the device's original
 * metrics into matchInfo once, and setDensity and setXdpi compute from that snapshot, so repeated
 * adaptations never compound. registerActivityCallbacks applies adaptScreen to each activity as it
 * is created, while applyMetrics and applyAdaptation write the snapshot values back to undo it.
 * adaptType 0 changes density, densityDpi and scaledDensity; adaptType 1 changes only xdpi.
 */
package com.brasano.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;

/**
 * 屏幕适配设计
 * adaptType: 0 = density, 1 = xdpi
 * baseOrientation: 0 = 宽度, 1 = 高度
 */

public final class ScreenAdaptationUtil {

    /**
     * Snapshot of the unadapted metrics, shared by all methods; null until init runs.
     */
    private static MatchInfo matchInfo;

    /**
     * Guards against registering more than one lifecycle listener.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private ScreenAdaptationUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(@NonNull final Application application) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // Only the first call records values, so later init calls keep the original snapshot even
        // after the metrics have been altered.
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
            matchInfo.setWidth(displayMetrics.widthPixels);
            matchInfo.setHeight(displayMetrics.heightPixels);

            matchInfo.setDensity(displayMetrics.density);
            matchInfo.setDensityDpi(displayMetrics.densityDpi);
            matchInfo.setScaledDensity(displayMetrics.scaledDensity);
            matchInfo.setXdpi(displayMetrics.xdpi);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.registerComponentCallbacks(
                    new ComponentCallbacks() {
                        @Override
                        public void onConfigurationChanged(Configuration newConfig) {
                            // Keeps the snapshot's scaledDensity in step when the user changes
                            // font scale, so the ratio used in setDensity reflects the new
                            // setting.
                            if (newConfig != null && newConfig.fontScale > 0) {
                                matchInfo.setScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);
                            }
                        }

                        @Override
                        public void onLowMemory() {
                        }
                    });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void registerActivityCallbacks(@NonNull Application application, final float designSize, final int baseOrientation, final int adaptType) {
        // The listener captures the parameters of the first call; later calls with other values
        // are ignored.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    if (null != activity) {
                        adaptScreen(activity, designSize, baseOrientation, adaptType);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public static void adaptScreen(@NonNull Context context, float designSize, int baseOrientation, int adaptType) {
        if (designSize == 0) {
            // Zero would divide the screen size by zero in setDensity and setXdpi.
            throw new UnsupportedOperationException("The designSize cannot be equal to 0");
        }

        // Any adaptType other than 0 or 1 leaves the metrics untouched.
        if (adaptType == 0) {
            setDensity(context, designSize, baseOrientation);
        } else if (adaptType == 1) {
            setXdpi(context, designSize, baseOrientation);
        }
    }

    public static void applyAdaptation(@NonNull Context context) {
        applyMetrics(context, 0);
        applyMetrics(context, 1);
    }

    /**
     * Does nothing before init. It writes back only the fields that differ from the snapshot;
     * densityDpi is stored as a float and truncated to int here.
     */
    public static void applyMetrics(@NonNull Context context, int adaptType) {
        if (null != matchInfo) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (adaptType == 0) {
                if (displayMetrics.density != matchInfo.getDensity()) {
                    displayMetrics.density = matchInfo.getDensity();
                }
                if (displayMetrics.densityDpi != matchInfo.getDensityDpi()) {
                    displayMetrics.densityDpi = (int) matchInfo.getDensityDpi();
                }
                if (displayMetrics.scaledDensity != matchInfo.getScaledDensity()) {
                    displayMetrics.scaledDensity = matchInfo.getScaledDensity();
                }
            } else if (adaptType == 1) {
                if (displayMetrics.xdpi != matchInfo.getXdpi()) {
                    displayMetrics.xdpi = matchInfo.getXdpi();
                }
            }
        }
    }

    private static void setDensity(@NonNull Context context, float designSize, int baseOrientation) {
        float targetDensity = 1.0f;

        if (baseOrientation == 0) {
            // For example, a 1080-pixel width with designSize 360 gives a density of 3.0; any
            // baseOrientation other than 0 or 1 falls back to the width.
            targetDensity = matchInfo.getWidth() * 1.0f / designSize;
        } else if (baseOrientation == 1) {
            targetDensity = matchInfo.getHeight() * 1.0f / designSize;
        } else {
            targetDensity = matchInfo.getWidth() * 1.0f / designSize;
        }

        // 160 dpi is Android's baseline density, so a density of 3.0 becomes 480 dpi.
        int targetDensityDpi = (int) (160 * targetDensity);

        // Preserves the user's font scale: an original density of 2.0 and scaledDensity of 2.3
        // give a ratio of 1.15, so a target density of 3.0 gives a scaledDensity of 3.45.
        float scaledDensityRatio = matchInfo.getScaledDensity() /
                matchInfo.getDensity();
        float targetScaledDensity = targetDensity * scaledDensityRatio;


        // Writes into the metrics object of this context's resources rather than creating a new
        // one.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        displayMetrics.density = targetDensity;
        displayMetrics.densityDpi = targetDensityDpi;
        displayMetrics.scaledDensity = targetScaledDensity;
    }

    private static void setXdpi(@NonNull Context context, float designSize, int baseOrientation) {
        float targetXdpi = 1.0f;

        if (baseOrientation == 0) {
            // For example, a 1080-pixel width with designSize 360 gives 1080 × 72 / 360 = 216.
            targetXdpi = matchInfo.getWidth() * 72.0f / designSize;
        } else if (baseOrientation == 1) {
            targetXdpi = matchInfo.getHeight() * 72.0f / designSize;
        } else {
            targetXdpi = matchInfo.getWidth() * 72.0f / designSize;
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        displayMetrics.xdpi = targetXdpi;
    }

    /**
     * Holds the screen size and density values captured by init, plus the scaledDensity refreshed
     * on font-scale changes.
     */
    public static class MatchInfo {
        private float density;
        private float densityDpi;
        private int width;
        private int height;
        private float scaledDensity;
        private float xdpi;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public float getDensity() {
            return density;
        }

        public void setDensity(float density) {
            this.density = density;
        }

        public float getDensityDpi() {
            return densityDpi;
        }

        public void setDensityDpi(float densityDpi) {
            this.densityDpi = densityDpi;
        }

        public float getScaledDensity() {
            return scaledDensity;
        }

        public void setScaledDensity(float scaledDensity) {
            this.scaledDensity = scaledDensity;
        }

        public float getXdpi() {
            return xdpi;
        }

        public void setXdpi(float xdpi) {
            this.xdpi = xdpi;
        }
    }
}
