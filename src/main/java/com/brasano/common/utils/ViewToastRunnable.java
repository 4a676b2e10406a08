/*
 * Shows a caller-supplied view as a toast. The view and duration fields must be set before it
 * runs; it then replaces ToastUtils' shared toast and applies the same gravity and background
 * settings as text toasts.
 */
package com.brasano.common.utils;

import android.view.View;
import android.widget.Toast;

/**
 * 以自定义View显示Toast
 */

final class ViewToastRunnable implements Runnable {

    View view;
    int duration;

    @Override
    public void run() {
        ToastUtils.cancel();
        ToastUtils.toast = new Toast(Utils.getApplication());
        ToastUtils.toast.setView(view);
        ToastUtils.toast.setDuration(duration);
        if (ToastUtils.gravity != -1 || ToastUtils.xOffset != -1 || ToastUtils.yOffset != -1) {
            ToastUtils.toast.setGravity(ToastUtils.gravity, ToastUtils.xOffset, ToastUtils.yOffset);
        }
        ToastUtils.applyBackground();
        ToastUtils.toast.show();
    }
}
