/*
 * Shows text toasts from any thread by posting to the main looper, replacing any toast already
 * showing. The static toast field holds the latest toast; cancel clears it and ViewToastRunnable
 * also writes it. ViewToastRunnable reads the package-private gravity and offset fields as well.
 * Text toasts are restyled with the optional message color, gravity and background before they are
 * shown.
 */
package com.brasano.common.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast
 */

public final class ToastUtils {
    /**
     * Bound to the main looper so that showToast works when called off the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    static Toast toast;
    static int gravity = -1;
    static int xOffset = -1;
    static int yOffset = -1;
    /**
     * This value marks no custom color; backgroundColor and messageColor are applied only when
     * they differ from it.
     */
    private static int backgroundColor = -0x1000001;
    /**
     * -1 marks no background resource; when one is set it takes precedence over backgroundColor.
     */
    private static int backgroundRes = -1;
    private static int messageColor = -0x1000001;

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Show the toast for short period of time.
     *
     * @param message The message.
     */
    public static void show(@NonNull final CharSequence message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Show the toast for short period of time.
     *
     * @param resId The resource id for message.
     */
    public static void show(@StringRes final int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 销毁
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            // Clearing the reference makes a later cancel do nothing until a new toast is created.
            toast = null;
        }
    }

    /**
     * Show the toast for the given duration.
     *
     * @param resId    The resource id for message.
     * @param duration How long to display the message.
     */
    private static void show(@StringRes final int resId, final int duration) {
        // Resolves the string resource through the application context on the calling thread, then
        // shows it like plain text.
        showToast(Utils.getApplication().getResources().getText(resId).toString(), duration);
    }


    private static void showToast(final CharSequence message, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread and cancels the previous toast, so toasts replace each
                // other instead of queuing.
                cancel();
                toast = Toast.makeText(Utils.getApplication(), message, duration);
                // From target SDK 30 a text toast has no view, so it is shown unstyled.
                if (toast.getView() == null) {
                    toast.show();
                    return;
                }
                TextView tvMessage = ((TextView) toast.getView().findViewById(android.R.id.message));
                // Captured before setTextAppearance, which resets the text color, so the default
                // can be restored when no messageColor is set.
                final int defaultColor = tvMessage.getCurrentTextColor();

                TextViewCompat.setTextAppearance(tvMessage, android.R.style.TextAppearance);
                if (messageColor != -0x1000001) {
                    tvMessage.setTextColor(ToastUtils.messageColor);
                } else {
                    tvMessage.setTextColor(defaultColor);
                }

                // Gravity is applied when any of the three values differs from -1; the others are
                // passed as they stand, so setting only gravity still passes -1 offsets.
                if (gravity != -1 || xOffset != -1 || yOffset != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                applyBackgroundToViews(tvMessage);
                toast.show();
            }
        });
    }

    /**
     * 设置背景
     */
    static void applyBackground() {
        // Used by ViewToastRunnable for custom-view toasts; unlike applyBackgroundToViews it has
        // no message view to clear, and it tints an existing background rather than replacing it.
        View toastView = toast.getView();
        if (backgroundRes != -1) {
            toastView.setBackgroundResource(backgroundRes);
        } else if (backgroundColor != -0x1000001) {
            Drawable background = toastView.getBackground();
            if (background != null) {
                background.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
            } else {
                ViewCompat.setBackground(toastView, new ColorDrawable(backgroundColor));
            }
        }
    }

    /**
     * 设置背景试图
     *
     * @param tvMessage
     */
    private static void applyBackgroundToViews(TextView tvMessage) {
        View toastView = toast.getView();
        if (backgroundRes != -1) {
            toastView.setBackgroundResource(backgroundRes);
            tvMessage.setBackgroundColor(Color.TRANSPARENT);
        } else if (backgroundColor != -0x1000001) {
            // When only one of the two views has a background, the color tints that one; when
            // neither has one, the toast view gets a solid color.
            Drawable bg = toastView.getBackground();
            Drawable tvBg = tvMessage.getBackground();
            if (bg != null && tvBg != null) {//当toast和message都有背景时，color作用到toast的背景上，message背景设为透明
                bg.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
                tvMessage.setBackgroundColor(Color.TRANSPARENT);
            } else if (bg != null) {
                bg.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
            } else if (tvBg != null) {
                tvBg.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
            } else {
                toastView.setBackgroundColor(backgroundColor);
            }
        }
    }
}
