/*
 * Base activity that drives a presenter-based screen through a fixed onCreate order. The order is:
 * no title bar, immersive status bar, portrait lock, layout, ButterKnife binding, initView,
 * presenter attach, network observer registration, initListener, and then initData. onDestroy
 * reverses this by destroying the presenter, removing the activity from AppManager and
 * unregistering from NetworkManager. It also pins font scale to 1, shows a shared loading dialog,
 * navigates with an existence check, and exits on a double back press.
 */
package com.brasano.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brasano.common.R;
import com.brasano.common.utils.DialogUtil;
import com.brasano.common.utils.LogUtil;
import com.brasano.common.utils.StatusBarUtil.StatusBarUtil;
import com.brasano.common.utils.ToastUtils;
import com.brasano.common.utils.UMShareUtil;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.network_util.utils.NetworkManager;

/**
 * 基类Activity
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements IBaseView {
    /**
     * Subclasses must assign this in initView or earlier, because onCreate attaches it right after
     * initView and skips the attach when it is null.
     */
    protected T presenter;
    protected Context context;

    private DialogUtil loadingDialog = null;

    /**
     * This starts at 0, so the first back press is always more than 2000 ms later and only shows
     * the toast.
     */
    private long lastBackPressTime;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //非默认值
        if (newConfig.fontScale != 1) {
            // This call is made only for getResources' side effect, which resets the scale before
            // the superclass handles the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //非默认值
        if (res != null && res.getConfiguration().fontScale != 1) {
            Configuration newConfig = res.getConfiguration();
            // The Configuration returned by getResources is changed in place and then applied. For
            // example, a system font scale of 1.3 is forced back to 1, so sp text ignores the
            // user's font size setting.
            newConfig.fontScale = 1;
            //设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestNoTitle();
        initStatusBar();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        context = this;
        // Binding comes after setContentView so the annotated views can be found.
        ButterKnife.bind(this);
        initView();
        if (presenter != null) {
            presenter.attachView(this);
        }
        NetworkManager.getDefault().registerObserver(this);
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMShareUtil.resumeAnalytics(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMShareUtil.pauseAnalytics(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        // AppManager.removeActivity also calls finish, which has no effect on an activity that is
        // already being destroyed.
        AppManager.getInstance().removeActivity(this);
        NetworkManager.getDefault().unRegisterObserver(this);
    }

    /**
     * 设置无标题
     */
    public void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 设置沉浸式状态栏
     */
    private void initStatusBar() {
        StatusBarUtil.setStatusBarStyle(this, true);
        StatusBarUtil.setImmersive(this);
    }

    /**
     * Toast → R.string
     *
     * @param stringRes string
     */
    public void showToast(@StringRes int stringRes) {
        ToastUtils.show(stringRes);
    }

    /**
     * Toast → String
     *
     * @param content string
     */
    public void showToast(String content) {
        ToastUtils.show(content);
    }

    /**
     * 跳转页面
     *
     * @param cls 跳转Activity
     */
    public void navigateTo(Class<?> cls) {
        navigateTo(cls, null);
    }

    /**
     * 跳转页面
     *
     * @param cls            跳转Activity
     * @param data           跳转需要的参数
     */
    public void navigateTo(Class<?> cls, Bundle data) {
        // A negative request code makes startActivityForResult act like startActivity, so no
        // result comes back.
        navigateTo(cls, data, -1);
    }

    /**
     * 跳转页面
     *
     * @param cls            跳转Activity
     * @param data           跳转需要的参数
     * @param code           返回code
     */
    public void navigateTo(Class<?> cls, Bundle data, int code) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (data != null)
            intent.putExtras(data);
        // 校验是否存在
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityForResult(intent, code);
        } else {
            LogUtil.log("activity not found for " + cls.getSimpleName());
        }
    }

    /**
     * 双击退出
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // This does not override onKeyDown, so a subclass must call it from its own onKeyDown for
        // the double-press exit to work. For example, presses at 10000 ms and 11500 ms are 1500 ms
        // apart, which is at most 2000, so restartApp runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast("再按一次真的会退出了哦~");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().restartApp(this);
            }
            return true;
        }
        // Keys other than back fall through to the framework's onKeyDown.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * loadingView
     */
    private View loadingView;

    /**
     * CreateLoadingView
     */
    private void createLoadingView() {
        // The view is inflated and its animation started only once per activity, and later dialogs
        // reuse it.
        if (loadingView == null) {
            loadingView = Utils.inflateView(R.layout.dialog_loading);

            ImageView img = (ImageView) loadingView.findViewById(R.id.img);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
            img.startAnimation(animation);

        }
    }

    /**
     * Show loading dialog
     */
    @Override
    public void showLoading() {
        createLoadingView();
        // hideLoading sets the dialog to null, so the next showLoading builds a new DialogUtil
        // around the same cached loadingView.
        if (loadingDialog == null) {
            loadingDialog = new DialogUtil(this, loadingView);
            loadingDialog.show();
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
        showToast(errorMsg == null ? "" : errorMsg);
    }

    /**
     * 绑定监听
     */
    protected abstract void initListener();

    /**
     * 获取布局Id
     *
     * @return Layout Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();
}
