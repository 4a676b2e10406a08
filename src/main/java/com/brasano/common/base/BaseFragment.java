/*
 * Base fragment with a presenter and a loading dialog. onCreateView inflates the root view once
 * and keeps it for the fragment's lifetime. It rebinds ButterKnife on each call. onViewCreated
 * then runs initListener and initData. After that, onActivityCreated runs createPresenter,
 * initView, the presenter attach and afterActivityCreated. As a result, initListener and initData
 * run before the presenter exists or is attached. It also provides toasts, navigation with an
 * existence check, and opening WebActivity with a URL and title.
 */
package com.brasano.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brasano.common.R;
import com.brasano.common.utils.DialogUtil;
import com.brasano.common.utils.LogUtil;
import com.brasano.common.utils.ToastUtils;
import com.brasano.common.utils.Utils;
import com.brasano.common.web.ui.WebActivity;

/**
 * @param <T> 基类Fragment
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IBaseView {
    protected T presenter;
    public Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because rootView survives onDestroyView, a recreated view hierarchy reuses the same
        // View, with its earlier state, instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // The unbinder is replaced on every bind, and onDestroyView releases the most recent one.
        unbinder = ButterKnife.bind(this, rootView);
        // This stays null if the fragment is not attached when the view is created.
        context = getActivity();
        return rootView;
    }

    protected View rootView = null;
    Unbinder unbinder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter has not been created or attached yet at this point, so these callbacks
        // must not rely on it.
        initListener();
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Either createPresenter or initView may assign presenter, and it is attached only when
        // one of them did.
        createPresenter();
        initView();
        if (presenter != null) {
            presenter.attachView(this);
        }
        afterActivityCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This relies on onCreateView having run, because that is the only place unbinder is set.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Toast -> String
     */
    public void showToast(String content) {
        ToastUtils.show(content);
    }

    /**
     * 跳转页面
     *
     * @param cls 跳转的类名
     */
    public void navigateTo(Class<?> cls) {
        navigateTo(cls, null);
    }

    /**
     * 跳转页面
     *
     * @param cls  跳转的类名
     * @param data 跳转需要的参数
     */
    public void navigateTo(Class<?> cls, Bundle data) {
        // A request code of -1 means no result is delivered.
        navigateTo(cls, data, -1);
    }

    public void navigateTo(Class<?> cls, int code) {
        navigateTo(cls, null, code);
    }

    /**
     * 跳转页面
     *
     * @param cls            跳转的类名
     * @param data           跳转需要的参数
     */
    public void navigateTo(Class<?> cls, Bundle data, int requestCode) {
        Intent intent = new Intent();
        // This needs the fragment to be attached, since getActivity is used without a null check.
        intent.setClass(getActivity(), cls);
        if (data != null)
            intent.putExtras(data);
        // 校验是否存在
        if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            // Starting from the fragment sends the result to this fragment's onActivityResult
            // rather than only to the host activity.
            startActivityForResult(intent, requestCode);
        } else {
            LogUtil.log("activity not found for " + cls.getSimpleName());
        }
    }

    /**
     * loadingView
     */
    private View loadingView;

    /**
     * CreateLoadingView
     */
    private void createLoadingView() {
        // The view and its animation are created once and reused. The application context is used
        // so the animation does not hold this fragment's activity.
        if (loadingView == null) {
            loadingView = Utils.inflateView(R.layout.dialog_loading);
            ImageView img = (ImageView) loadingView.findViewById(R.id.img);
            if (loadingAnimation == null) {
                loadingAnimation = AnimationUtils.loadAnimation(Utils.getApplication(), R.anim.loading_animation);
            }
            img.startAnimation(loadingAnimation);

        }
    }

    private Animation loadingAnimation;

    private DialogUtil loadingDialog;

    /**
     * Show loading dialog
     */
    @Override
    public void showLoading() {
        createLoadingView();
        if (loadingDialog == null) {
            // When the fragment is detached, no dialog is created and the call does nothing.
            if (getContext() != null) {
                loadingDialog = new DialogUtil(getContext(), loadingView);
                loadingDialog.show();
            }
        } else {
            //--如果没有显示中才设置显示
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Hide loading dialog
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * @param errorMsg 错误消息
     */
    @Override
    public void showError(String errorCode, String errorMsg) {
        //服务器返回错误码
        if(errorMsg!=null) {
            showToast(errorMsg);
        }

    }

    /**
     * 初始化监听
     */
    public abstract void initListener();

    /**
     * 获取LayoutId
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * Creates the presenter, for fragments that do not set it in initView. Runs just before
     * initView.
     */
    protected void createPresenter() {
    }

    /**
     * afterActivityCreated
     */
    public abstract void afterActivityCreated();

    /**
     * 初始化数据
     */
    public abstract void initData();


    /**
     * openWeb
     * @param url
     * @param title
     */
    public void openWeb(String url, String title) {
        // A null or empty URL shows a placeholder toast instead of opening a page.
        if (TextUtils.isEmpty(url)) {
            showToast("开发中...");
            return;
        }

        // The URL and title go into the extras under the keys web_url and web_title.
        Bundle webData = new Bundle();
        webData.putString("web_url", url);
        webData.putString("web_title", title);
        navigateTo(WebActivity.class, webData);
    }
}
