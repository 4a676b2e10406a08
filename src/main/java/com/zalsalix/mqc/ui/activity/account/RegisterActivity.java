/*
 * Runs the registration screen, which takes an area code, a phone account, an SMS code, login and
 * payment passwords with their confirmations, and an invite code. At start it asks the presenter
 * for the area-code list, which arrives in showStringList. Picking an entry sets areaCode, which
 * both the code request and the register request send. Clicks go through a join point and
 * SingleClickAspect, then reach handleViewClick via RegisterViewClickClosure. The notice dialog's
 * OK button closes the screen.
 */
package com.zalsalix.mqc.ui.activity.account;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.utils.CountDownTimerUtil;
import com.brasano.common.utils.KeyboardUtils;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.pick.PickUtil;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.contrant.CRegister;
import com.zalsalix.mqc.ui.presenter.PRegister;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>Description:用户注册页面 </p>
 *
 */
@SuppressLint("Registered")
public class RegisterActivity extends MvpBaseActivity<PRegister> implements CRegister.IVRegister {

    /**
     * Built once by the static initializer and reused to make each click's join point.
     */
    private static JoinPoint.StaticPart onViewClickedStaticPart;
    /**
     * Read by reflection on the first click and cached for later clicks.
     */
    private static Annotation singleClickAnnotation;

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_register_area)
    TextView tvRegisterArea;
    @BindView(R.id.et_register_acc)
    EditText etRegisterAcc;
    @BindView(R.id.btn_register_code)
    Button btnRegisterCode;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.et_register_login_pwd)
    EditText etRegisterLoginPwd;
    @BindView(R.id.et_register_confirm_login_pwd)
    EditText etRegisterConfirmLoginPwd;
    @BindView(R.id.et_register_pay_pwd)
    EditText etRegisterPayPwd;
    @BindView(R.id.et_register_confirm_pay_pwd)
    EditText etRegisterConfirmPayPwd;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.btn_register_regist)
    Button btnRegisterRegist;
    /**
     * Starts as "86" and only onAreaSelected changes it, so requests sent before a pick use "86".
     */
    private String areaCode = "86";
    /**
     * Null until showStringList delivers the list; clicking the area label while it is still null
     * requests the list again.
     */
    private List<String> areaCodes;

    static {
        initJoinPoints();
    }

    //创建点击事件的切点信息
    private static void initJoinPoints() {
        Factory factory = new Factory("RegisterActivity.java", RegisterActivity.class);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.zalsalix.mqc.ui.activity.account.RegisterActivity",
                        "android.view.View", "view", "", "void"), 155);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown utility is one shared instance that drives btnRegisterCode, so it is
        // cancelled when this screen is destroyed.
        CountDownTimerUtil.getInstance().cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        //注入p层
        presenter = new PRegister(this);
    }

    @Override
    protected void initListener() {
        //设置标题
        tvTopBarTitle.setText(R.string.title_register);
    }

    @Override
    protected void initData() {
        loadAreaCodes();
    }

    private void loadAreaCodes() {
        Map<String, String> map = RequestManager.getParams(false);
        // The request goes to user/areacode.html, and the answer arrives in showStringList.
        presenter.loadRegisterOptions("user/areacode.html", map);
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        Map<String, String> map = RequestManager.getInstance().getPhoneParams(etRegisterAcc.getText().toString(), areaCode);
        // A null map means no parameters were built for the phone and area code, so no code is
        // requested.
        if (map == null) return;
        presenter.sendRegisterCode("api/intsendmsg.html", map);
    }

    private void register() {
        // All eight values are passed exactly as typed, areaCode included. Checking them is left
        // to getRegisterParams, and a null result sends nothing.
        Map<String, String> map = RequestManager.getInstance().getRegisterParams(etRegisterAcc.getText().toString(), etRegisterLoginPwd.getText().toString(), etRegisterConfirmLoginPwd.getText().toString(), etRegisterPayPwd.getText().toString(), etRegisterConfirmPayPwd.getText().toString(), etInviteCode.getText().toString(), etRegisterCode.getText().toString(), areaCode);
        if (map == null) return;
        presenter.register("api/registerapi.html", map);
    }


    @Override
    public void showError(String msg) {
        showToast(msg);
        // Each message passed to showError shows a toast and then starts a 60-second countdown on
        // btnRegisterCode.
        CountDownTimerUtil.getInstance().start(btnRegisterCode, 60L);
    }

    @Override
    public void showStringList(List<String> datas) {
        areaCodes = datas;
    }

    @Override
    public void showNotice(String message) {
        // The OK button calls finish(), which closes the register screen.
        JDialog dialog = new JDialog.Builder(context).setContent(message).setOnOkClickListener(() -> finish()).setOkText(getString(R.string.sure)).build();
        dialog.show();
    }

    /**
     * Handles every bound click. It wraps this activity, the view and a new join point in
     * RegisterViewClickClosure, and SingleClickAspect decides whether handleViewClick runs.
     */
    @JSingleClick
    @SuppressLint("SetTextI18n")
    @OnClick({R.id.iv_top_bar_left, R.id.tv_register_area, R.id.btn_register_code, R.id.btn_register_regist})
    public void onViewClicked(View view) {
        //经单击切面处理后再执行点击事件
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new RegisterViewClickClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = RegisterActivity.class.getDeclaredMethod("onViewClicked", View.class).getAnnotation(JSingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            // The original throwable leaves this method unwrapped, through the unchecked rethrow
            // helper.
            throw rethrow(throwable);
        }
    }

    //处理view点击事件
    static final void handleViewClick(RegisterActivity activity, View view, JoinPoint point) {
        //隐藏键盘
        KeyboardUtils.hideKeyboard(view);
        //通过资源ID作为标准
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                activity.finish();
                break;
            case R.id.tv_register_area:
                // This also hides the keyboard through the activity, in addition to the view-based
                // call made for every click.
                KeyboardUtils.hideKeyboard(activity);
                if (activity.areaCodes != null)
                    PickUtil.create(activity.context).setOptions(activity.areaCodes, (option1, option2, option3, v) -> activity.onAreaSelected(option1, option2, option3, v)).show();
                else activity.loadAreaCodes();
                break;
            case R.id.btn_register_code:
                activity.sendVerifyCode();
                break;
            case R.id.btn_register_regist:
                activity.register();
                break;
            default:
                break;
        }
    }

    private void onAreaSelected(int option1, int option2, int option3, View v) {
        // option1 indexes areaCodes: picking an entry "44" sets areaCode to "44" and the label to
        // "+44".
        areaCode = areaCodes.get(option1);
        tvRegisterArea.setText("+"+areaCode);
    }

    //不声明受检异常而抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets any throwable propagate without a throws clause, and callers write
        // "throw rethrow(...)".
        throw (T) thrown;
    }
}
