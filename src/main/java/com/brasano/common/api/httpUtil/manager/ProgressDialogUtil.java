package com.brasano.common.api.httpUtil.manager;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 上传/下载进度框. The producers report bytes done and bytes in total; the dialog shows them in KB.
 */
public class ProgressDialogUtil {

    private final ProgressDialog dialog;

    public ProgressDialogUtil(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgressNumberFormat("%1d/%2d KB");
        dialog.setCancelable(false);
    }

    /**
     * Creates the bar for total bytes and shows the first count.
     */
    public void show(float current, long total) {
        dialog.setMax((int) (total / 1024));
        dialog.setProgress((int) (current / 1024));
        dialog.show();
    }

    public void setProgress(float current) {
        dialog.setProgress((int) (current / 1024));
    }

    public void cancel() {
        dialog.dismiss();
    }
}
