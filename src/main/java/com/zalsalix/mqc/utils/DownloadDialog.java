/*
 * Shows a progress dialog and, as soon as it appears, downloads a file from the given URL on an
 * AsyncTask into the cache directory, then hands the file to ApkUtils.install. The progress bar is
 * set up by show and updated from onProgressUpdate, so show must run before startDownload, which
 * only show calls. The Cancel button dismisses the dialog and calls the caller's callback;
 * download errors are only logged.
 */
package com.zalsalix.mqc.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import cn.finalteam.rxgalleryfinal.utils.StorageUtils;

import com.zalsalix.mqc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载dialog
 */
public class DownloadDialog {
    private Context context;

    /**
     * 显示下载进度
     */
    private ProgressBar progressBar;
    private Dialog dialog;
    /**
     * 下载地址
     */
    private String downloadUrl;

    /**
     * 构造下载dialog
     */
    public DownloadDialog(Context context, String url){
        // The URL is stored as given; its part after the last slash later becomes the saved file
        // name.
        downloadUrl = url;
        this.context = context;
    }

    /**
     * 显示下载对话框
     */
    @SuppressLint("InflateParams")
    public void show(final OnCancelCallback onCancelCallback){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.android_auto_update_dialog_loading);
        View view = LayoutInflater.from(context).inflate(R.layout.progress, null);
        progressBar = view.findViewById(R.id.progress);
        builder.setView(view);
        // The callback is invoked without a null check, so callers must pass a non-null one.
        builder.setNegativeButton(R.string.cancel, (dialogInterface, which) -> onCancelClicked(onCancelCallback, dialogInterface, which));
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
        startDownload();
    }

    private static void onCancelClicked(OnCancelCallback onCancelCallback, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        onCancelCallback.callback();
    }

    @SuppressLint("StaticFieldLeak")
    private void startDownload(){
        AsyncTask<Integer, Integer, Integer> asyncTask = new AsyncTask<Integer, Integer, Integer>() {

            @Override
            protected Integer doInBackground(Integer... params) {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(downloadUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoOutput(false);
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    // An uncompressed body keeps the bytes counted in the loop in line with the
                    // Content-Length used for the percentage.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    //连接
                    conn.connect();
                    // getContentLength returns -1 when the server gives no length; the percentage
                    // below then stays 0.
                    long contentLength = conn.getContentLength();
                    long currentLength = 0;
                    long percent = 0;
                    is = conn.getInputStream();
                    File dest = StorageUtils.getCacheDirectory(context);
                    // For example, a URL ending in /files/app.apk saves as app.apk.
                    String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                    File file = new File(dest,fileName);
                    fos = new FileOutputStream(file);
                    int temp;
                    byte[] buffer = new byte[10 * 1024];
                    while ((temp = is.read(buffer)) != -1) {
                        currentLength += temp;
                        fos.write(buffer, 0, temp);
                        // Example: with 2,000,000 bytes expected and 500,000 read, (500,000 * 100)
                        // / 2,000,000 gives 25; multiplying in long before dividing keeps integer
                        // division from dropping to 0.
                        int p = contentLength > 0 ? (int) ((currentLength * 100) / contentLength) : 0;
                        // Progress is published only when the whole percent changes, so a 10 KB
                        // read that moves no percent point posts nothing to the UI thread.
                        if (p != percent) {
                            //publishProgress 会触发 onProgressUpdate
                            publishProgress(p);
                        }
                        percent = p;
                    }

                    //install apk
                    ApkUtils.install(context, file);
                } catch (Exception e) {
                    // Any failure, such as a bad URL or a timeout, is only logged; the dialog
                    // stays open and no callback is made.
                    Log.e("DownloadDialog","download apk file error:"+e.getMessage());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Integer integers) {
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                progressBar.setProgress(values[0]);
            }
        };
        asyncTask.execute();
    }

    public interface OnCancelCallback{
        void callback();
    }
}
