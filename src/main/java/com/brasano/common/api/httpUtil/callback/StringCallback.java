/*
 * Turns a raw response string into a typed result. The body is first read as a ResponseBean to
 * check its code, and only a SUCCEED code makes the whole body be parsed again into the subclass's
 * type argument. Other codes, parse failures and empty bodies go to onFail(errorNo, errorMsg),
 * with a null number for local errors. A progress dialog opens on the first progress update and is
 * closed before either outcome is dispatched.
 */
package com.brasano.common.api.httpUtil.callback;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.HttpConstant;
import com.brasano.common.api.httpUtil.ICallback;
import com.brasano.common.api.httpUtil.RxException;
import com.brasano.common.api.httpUtil.manager.JsonUtil;
import com.brasano.common.api.httpUtil.manager.ProgressDialogUtil;
import com.brasano.common.base.AppManager;
import com.brasano.common.utils.LogUtil;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Must be subclassed with a concrete type argument, e.g. new StringCallback<User>(){}; with a raw
 * subclass the cast below throws and the request is reported as failed.
 */
public abstract class StringCallback<Result> implements ICallback {

    public abstract void onSuccess(Result result);
    public abstract void onFail(String errorNo, String errorMsg);

    private ProgressDialogUtil dialogUtil = null;
    private Activity activity;

    protected StringCallback() {
        // Captured at construction, so the dialog attaches to the activity in front when the
        // callback was created.
        activity = AppManager.getInstance().currentActivity();
    }


    @Override
    public void onSuccess(String result) {
        hideProgress();
        ResponseBean responseBean = null;
        try {
            responseBean = JsonUtil.parseJsonWithGson(result, ResponseBean.class);
        } catch (JsonSyntaxException e) {
            // A malformed body goes through the one-argument onFail, so errorNo arrives as null.
            onFail(RxException.handleException(e).getMessage());
            return;
        }

        // An empty body parses to null without throwing: it is reported as unreadable too.
        if (responseBean == null) {
            onFail(RxException.handleException(new JsonSyntaxException("empty response")).getMessage());
            return;
        }

        switch (responseBean.getCode()) {
            case HttpConstant.ResultCode.SUCCEED:
                Result t;
                try {
                    //反射写法
                    Type superclass = getClass().getGenericSuperclass();
                    // Reads only the direct superclass: for X extends StringCallback<List<User>>
                    // this is List<User>, but an intermediate subclass must itself carry the type
                    // argument.
                    Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];

                    // The full body is parsed into Result, so Result must model the whole
                    // response, including code and message.
                    t = JsonUtil.createGson().fromJson(result, type);
                } catch (Exception e) {
                    onFail(e.getMessage());
                    break;
                }
                // Outside the try: a failing success handler is not reported as a failed request.
                onSuccess(t);
                break;
            default:
                // A server-side failure: the response's code, e.g. "0002", becomes errorNo,
                // together with its message.
                onFail(responseBean.getCode(), responseBean.getMessage());
                break;
        }
    }

    /**
     * 解析返回数据会出现的问题:content为null问题；解析对象错误
     */
    private Result getResult(Object callback, String result) {
        LogUtil.log(result);
        Type genericSuperclass = callback.getClass().getGenericSuperclass();
        Type[] actualTypeArguments = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
        LogUtil.log((Object) ("getGenericSuperclas --> " + genericSuperclass + "\ngetActualTypeArguments --> " + actualTypeArguments[0]));


        Object resultObj = null;
        if (actualTypeArguments[0] instanceof ParameterizedType) {
            resultObj = JsonUtil.jsonToArrayList(result, (Class) ((ParameterizedType) actualTypeArguments[0]).getActualTypeArguments()[0]);
        } else {
            try {
                resultObj = JsonUtil.parseJsonWithGson(result, (Class) actualTypeArguments[0]);
            } catch (Exception ex) {
            }
        }
        return (Result) resultObj;
    }


    @Override
    public void onFail(String errorMsg) {
        hideProgress();
        LogUtil.log(errorMsg);
        onFail(null, errorMsg);
    }

    private Class<?> analysisClassInfo(Object object) {
        Type genericSuperclass = object.getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
        return (Class<?>) params[0];
    }

    @Override
    public void onProgress(float current, long total) {
        // The first update shows the dialog with the total; later ones only move the progress, so
        // a changed total is ignored.
        if (dialogUtil == null) {
            dialogUtil = new ProgressDialogUtil(activity);
            dialogUtil.show(current, total);
        } else {
            dialogUtil.setProgress(current);
        }
    }

    @SuppressLint("NewApi")
    private void hideProgress() {
        if (dialogUtil != null) {
            try {
                // Cancel errors are swallowed and the field is cleared in finally, so the next
                // progress update starts a fresh dialog.
                dialogUtil.cancel();
            } catch (Exception e) {
            } finally {
                dialogUtil = null;
            }
        }

    }
}
