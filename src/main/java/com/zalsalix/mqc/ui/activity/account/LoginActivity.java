/*
 * Runs the sign-in screen. It restores the saved account fields, draws a captcha image, reads the
 * device id and asks the presenter for a version check, then waits for clicks. Each bound click
 * enters onViewClicked, which builds a join point and passes it to SingleClickAspect along with
 * the method's JSingleClick annotation. When the aspect proceeds, LoginViewClickClosure calls
 * handleViewClick, which dispatches by view id. The presenter answers through showLoginResponse or
 * showVersion, and both buttons of the update dialog end in restartApp.
 */
package com.zalsalix.mqc.ui.activity.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.base.AppManager;
import com.brasano.common.utils.CodeUtils;
import com.brasano.common.utils.KeyboardUtils;
import com.brasano.common.utils.LocaleUtils;
import com.brasano.common.utils.SPUtils;
import com.brasano.common.utils.SystemUtils;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.VersionUtils;
import com.brasano.common.utils.pick.PickUtil;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.ListManager;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.activity.MainActivity;
import com.zalsalix.mqc.ui.bean.LoginBean;
import com.zalsalix.mqc.ui.bean.VersionBean;
import com.zalsalix.mqc.ui.contrant.CLogin;
import com.zalsalix.mqc.ui.presenter.PLogin;
import com.zalsalix.mqc.utils.DownloadDialog;

import java.lang.annotation.Annotation;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>Description:登陆界面 </p>
 */
@SuppressLint("Registered")
public class LoginActivity extends MvpBaseActivity<PLogin> implements CLogin.IVLogin {

    /**
     * Static join-point description built once by the static initializer and reused by every
     * onViewClicked call to make that click's join point.
     */
    private static JoinPoint.StaticPart onViewClickedStaticPart;
    /**
     * JSingleClick annotation of onViewClicked, looked up by reflection on the first click and
     * cached here for later clicks.
     */
    private static Annotation singleClickAnnotation;

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_top_bar_right)
    TextView tvLoginLanguage;
    @BindView(R.id.et_login_acc)
    EditText etLoginAcc;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.iv_login_code)
    ImageView ivLoginCode;
    @BindView(R.id.btn_login_to_register)
    Button btnLoginToRegister;
    @BindView(R.id.tv_login_forget_pwd)
    TextView tvLoginForgetPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Text of the captcha now shown in ivLoginCode; it is replaced each time the image is redrawn
     * and compared case-insensitively on login.
     */
    private String captchaCode;
    /**
     * Value returned by TelephonyManager.getDeviceId in initData, sent with the login request; it
     * may be null when the platform gives no id.
     */
    private String deviceId;

    static {
        initJoinPoints();
    }

    //创建点击事件的切点信息
    private static void initJoinPoints() {
        // The signature describes onViewClicked(View view) returning void, which is what
        // SingleClickAspect receives through each join point made from this static part.
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.zalsalix.mqc.ui.activity.account.LoginActivity",
                        "android.view.View", "view", "", "void"), 193);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Sets presenter, which checkVersion in initData and the login click both use, so it must
     * exist before those run.
     */
    @Override
    protected void initView() {
        //注入p层
        presenter = new PLogin(this);
    }

    /**
     * Fills the views: it hides the back icon, shows the language switch on the right of the top
     * bar, restores the saved account and password, and draws the first captcha.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initListener() {
        //设置文本
        ivTopBarLeft.setVisibility(View.GONE);
        tvTopBarTitle.setText(R.string.sign_in);
        tvTopBarTitle.setTextColor(Utils.getColor(R.color.colorBlack));
        tvLoginLanguage.setText(R.string.login_language);
        tvLoginLanguage.setTextColor(Utils.getColor(R.color.colorBlack));
        tvLoginLanguage.setVisibility(View.VISIBLE);
        //获取帐号密码
        etLoginAcc.setText(SPUtils.get("account", ""));
        // After a successful login the stored password is "", so this field comes back empty even
        // when the account is restored.
        etLoginPwd.setText(SPUtils.get("password", ""));
        //验证码
        Bitmap bitmap = CodeUtils.create(context).createBitmap(R.drawable.fade_red_5, SystemUtils.dp2px(context, 80.0F), SystemUtils.dp2px(context, 30.0F));
        // The image is 80 by 30 dp converted to pixels for the screen density, and every redraw of
        // the captcha uses the same size.
        ivLoginCode.setImageBitmap(bitmap);
        //获取验证码
        captchaCode = CodeUtils.create(context).getCode();
    }

    /**
     * Starts the version check when the screen opens; the presenter's result arrives in
     * showVersion.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @Override
    protected void initData() {
        //获取imei
        deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        //检查版本更新
        checkVersion();
    }

    private void checkVersion() {
        Map<String, String> map = RequestManager.getInstance().getTypeParams();
        // The request goes to api/versionupdate.html with the parameters from getTypeParams.
        presenter.checkVersion("api/versionupdate.html", map);
    }

    /**
     * 校验验证码并登录
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void verifyCaptchaAndLogin() {
        // Both sides are lower-cased before the comparison, so typing "ab3x" matches a shown code
        // "AB3X".
        if (!etLoginCode.getText().toString().toLowerCase().equals(captchaCode.toLowerCase())) {
            showToast(R.string.account_code_tip);
            //防止验证码错误则重新设置一次
            Bitmap bitmap = CodeUtils.create(context).createBitmap(R.drawable.fade_red_5, SystemUtils.dp2px(context, 80.0F), SystemUtils.dp2px(context, 30.0F));
            ivLoginCode.setImageBitmap(bitmap);
            captchaCode = CodeUtils.create(context).getCode();
        } else {
            Map<String, String> map = RequestManager.getInstance().getLoginParams(etLoginAcc.getText().toString(), etLoginPwd.getText().toString(), deviceId);
            // A null map means getLoginParams built no parameters, so no request is sent and the
            // captcha is not redrawn.
            if (map == null) return;
            presenter.login("api/loginapi.html", map);
        }
    }

    /**
     * Assumes getData() is non-null. It stores the token and account, blanks the saved password
     * and opens MainActivity with the user object under "login_data".
     */
    @Override
    public void showLoginResponse(ResponseBean<LoginBean> bean) {
        showToast(bean.getMessage());
        SPUtils.put("token", bean.getData().getToken());
        SPUtils.put("account", etLoginAcc.getText().toString());
        // The password is not kept on the device: the token stands for the login.
        SPUtils.put("password", "");
        //跳转并携带对象
        Bundle bundle = new Bundle();
        bundle.putParcelable("login_data", bean.getData().getUser());
        navigateTo(MainActivity.class, bundle);
    }

    @Override
    public void showVersion(VersionBean bean) {
        // An update is offered only when switchX is "1" and compareVersion returns -1 for the
        // installed version name against the server's; requireNonNull throws if the installed name
        // is null.
        if ("1".equals(bean.getSwitchX()) && VersionUtils.compareVersion(Objects.requireNonNull(VersionUtils.getVersionName(context)), bean.getVersion()) == -1) {
            showUpdateDialog(bean.getNote(), bean.getUrl());
        }
    }

    private void showUpdateDialog(String note, final String url) {
        // setCancelable(false) keeps back presses and outside touches from closing the dialog, so
        // the user has to pick download or cancel.
        new AlertDialog.Builder(this).setTitle(R.string.android_auto_update_dialog_title).setMessage(note).setPositiveButton(R.string.android_auto_update_dialog_btn_download, (dialog, which) -> downloadUpdate(url, dialog, which)).setNegativeButton(R.string.android_auto_update_dialog_btn_cancel, (dialog, which) -> exitApp(dialog, which)).setCancelable(false).show();
    }

    //下载更新
    private void downloadUpdate(String url, DialogInterface dialog, int which) {
        // The dialog downloads from url, and the callback given to show runs exitAfterDownload.
        DownloadDialog downloadDialog = new DownloadDialog(context, url);
        downloadDialog.show(() -> {
            exitAfterDownload();
        });
    }

    private void exitAfterDownload() {
        AppManager.getInstance().restartApp(context);
    }

    //取消更新
    private void exitApp(DialogInterface dialog, int which) {
        // Cancelling restarts the app instead of returning to this screen, the same outcome as
        // finishing a download.
        AppManager.getInstance().restartApp(context);
    }

    /**
     * Handles every bound click. It does not act directly: it wraps this activity, the view and a
     * new join point in LoginViewClickClosure, and SingleClickAspect.aroundJoinPoint decides
     * whether handleViewClick runs.
     */
    @JSingleClick
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.tv_top_bar_right, R.id.iv_login_code, R.id.btn_login_to_register, R.id.tv_login_forget_pwd, R.id.btn_login})
    public void onViewClicked(View view) {
        //经单击切面处理后再执行点击事件
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LoginViewClickClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = LoginActivity.class.getDeclaredMethod("onViewClicked", View.class).getAnnotation(JSingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the aspect or from the reflective lookup, such as
            // NoSuchMethodException, leaves this method unchanged and unwrapped.
            throw rethrow(throwable);
        }
    }

    //处理点击事件
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    static final void handleViewClick(LoginActivity activity, View view, JoinPoint point) {
        //隐藏键盘
        KeyboardUtils.hideKeyboard(view);
        //根据资源ID为标准
        switch (view.getId()) {
            // Shows a picker built from ListManager.getLanguages(), and the chosen index goes to
            // onLanguageSelected. Click ids not listed here fall through and do nothing.
            case R.id.tv_top_bar_right:
                //选择语言
                PickUtil.create(activity.context).setOptions(ListManager.getLanguages(), (option1, option2, option3, v) -> activity.onLanguageSelected(option1, option2, option3, v)).show();
                break;
            case R.id.iv_login_code:
                //验证码
                Bitmap bitmap = CodeUtils.create(activity.context).createBitmap(R.drawable.fade_red_5, SystemUtils.dp2px(activity.context, 80.0F), SystemUtils.dp2px(activity.context, 30.0F));
                activity.ivLoginCode.setImageBitmap(bitmap);
                // Tapping the image draws a new captcha and replaces the code that login is
                // checked against.
                activity.captchaCode = CodeUtils.create(activity.context).getCode();
                break;
            case R.id.btn_login_to_register:
                activity.navigateTo(RegisterActivity.class);
                break;
            case R.id.tv_login_forget_pwd:
                activity.navigateTo(ForgetPwdActivity.class);
                break;
            case R.id.btn_login:
                // Login always checks the captcha first; the request is only sent when it matches.
                activity.verifyCaptchaAndLogin();
                break;
        }
    }

    /**
     * Only index 0 (Chinese, stored as "zh_CN") and index 1 (English, "en_US") do anything. Any
     * other index leaves the language unchanged, so the order of ListManager.getLanguages() must
     * match.
     */
    private void onLanguageSelected(int option1, int option2, int option3, View v) {
        switch (option1) {
            case 0:
                //Chinese
                SPUtils.put("language", "zh_CN");
                switchLocale(Locale.CHINESE);
                break;
            case 1:
                //English
                SPUtils.put("language", "en_US");
                switchLocale(Locale.ENGLISH);
                break;
        }
    }

    private void switchLocale(Locale locale) {
        LocaleUtils.setLocale(context, locale);
        // All activities, this one included, are finished before LoginActivity is started again,
        // so the screen comes back under the new locale.
        AppManager.getInstance().finishAllActivities();
        navigateTo(LoginActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses, back included, are left to the base class's handleKeyDown.
        return super.handleKeyDown(keyCode, event);
    }

    //不声明受检异常而抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the erased type T is unchecked, so the original throwable, checked or not,
        // propagates as is. The RuntimeException return type lets callers write "throw
        // rethrow(...)" to end a block.
        throw (T) thrown;
    }
}
