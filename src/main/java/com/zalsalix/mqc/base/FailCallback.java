/*
 * Shows a server error to the user according to its code. An empty or null code, code "0002" and
 * any unknown code all show the message as a toast, with a null message shown as empty text. Code
 * "0003" instead shows a dialog that cannot be dismissed; its only button closes every activity
 * tracked by AppManager and then opens the login screen with the same context.
 */
package com.zalsalix.mqc.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.brasano.common.base.AppManager;
import com.brasano.common.utils.ToastUtils;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.activity.account.LoginActivity;

import java.util.Objects;

/**
 * 异常处理类
 */
public class FailCallback {

    public static void showError(Context context, String errorCode, String message) {

        if (TextUtils.isEmpty(errorCode)) {
            ToastUtils.show(message == null ? "" : message);
            return;
        }

        // A String switch compares with equals, so the code must match exactly, leading zeros
        // included.
        switch (errorCode) {
            case "0002":
                ToastUtils.show(message == null ? "" : message);
                break;

            case "0003":
                // Only the token branch needs a context. A null context throws
                // NullPointerException here.
                AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(context));
                builder.setTitle(R.string.warning);
                builder.setMessage(R.string.token_invalid);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, (DialogInterface dialog, int which) -> {
                    AppManager.getInstance().finishAllActivities();
                    context.startActivity(new Intent(context, LoginActivity.class));
                });
                builder.show();
                break;

            default:
                ToastUtils.show(message == null ? "" : message);
                break;
        }
    }

}
