/*
 * Changes either the login password or the payment password after phone verification. initData
 * fills in the two type labels and asks the presenter for area codes, and the reply is stored for
 * the area-code picker. The two pickers update typeCode, loginPwdSelected and areaCode, which the
 * code request and the final submission then read. Every click passes through onViewClicked into
 * SingleClickAspect and reaches handleViewClick only if the aspect proceeds. After a successful
 * change, OK on the notice dialog either sends the user back to login with the stored password
 * cleared or simply closes the page.
 */
package com.zalsalix.mqc.ui.activity.me;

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
import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.base.AppManager;
import com.brasano.common.utils.CountDownTimerUtil;
import com.brasano.common.utils.KeyboardUtils;
import com.brasano.common.utils.SPUtils;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.pick.PickUtil;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.activity.account.LoginActivity;
import com.zalsalix.mqc.ui.contrant.CUpdatePwd;
import com.zalsalix.mqc.ui.presenter.PUpdatePwd;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends MvpBaseActivity<PUpdatePwd>
        implements CUpdatePwd.IVUpdatePwd {

    /**
     * Built once by initStaticParts when the class loads, and reused by every onViewClicked call.
     */
    private static JoinPoint.StaticPart onViewClickedStaticPart;
    private static Annotation singleClickAnnotation;

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_update_pwd_type)
    TextView tvUpdatePwdType;
    @BindView(R.id.tv_update_pwd_area_code)
    TextView tvUpdatePwdAreaCode;
    @BindView(R.id.et_update_pwd_phone)
    EditText etUpdatePwdPhone;
    @BindView(R.id.et_update_pwd_code)
    EditText etUpdatePwdCode;
    @BindView(R.id.btn_update_pwd_get_code)
    Button btnUpdatePwdGetCode;
    @BindView(R.id.et_update_pwd_new_pwd)
    EditText etUpdatePwdNewPwd;
    @BindView(R.id.et_update_pwd_new_pwd_confirm)
    EditText etUpdatePwdNewPwdConfirm;
    @BindView(R.id.btn_update_pwd_confirm)
    Button btnUpdatePwdConfirm;

    /**
     * Index 0 is the login label and index 1 the pay label, in the order initData adds them and
     * the picker shows them.
     */
    private List<String> typeOptions;// 类型选择列表
    /**
     * This default agrees with loginPwdSelected = true, so a user who never opens the type picker
     * changes the login password with code "1".
     */
    private String typeCode = "1";// 更新类型（1：登录密码；2：支付密码）
    private boolean loginPwdSelected = true;// 是否更换登录密码
    private List<String> areaCodes;// 区号选择列表
    /**
     * Read by both the code request and the submission; it stays "86" until the user picks another
     * area code.
     */
    private String areaCode = "86";// 区号

    static {
        initStaticParts();
    }

    /**
     * 织入单击切面所需的连接点信息
     */
    private static void initStaticParts() {
        Factory factory = new Factory("UpdatePwdActivity.java", UpdatePwdActivity.class);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.zalsalix.mqc.ui.activity.me.UpdatePwdActivity",
                        "android.view.View", "view", "", "void"), 159);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void initView() {
        presenter = new PUpdatePwd(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_update_pwd);
    }

    @Override
    protected void initData() {
        // 初始化选项列表
        typeOptions = new ArrayList<>();
        typeOptions.add(getString(R.string.update_pwd_type_login));
        typeOptions.add(getString(R.string.update_pwd_type_pay));

        // Starts the area code request, and the reply arrives later through
        // showStringListResponse.
        loadAreaCodes();
    }

    /**
     * 加载区号
     */
    private void loadAreaCodes() {
        String url = "user/areacode.html";
        presenter.loadAreaCodes(url, RequestManager.getParams(false));
    }

    /**
     * 发送验证码
     */
    private void requestSmsCode() {
        Map<String, String> phoneParams = RequestManager.getInstance()
                .getPhoneParams(etUpdatePwdPhone.getText().toString(), areaCode);
        // A null map from RequestManager ends the call here, and no code request is sent.
        if (phoneParams == null) {
            return;
        }

        presenter.sendVerifyCode("api/intsendmsg.html", phoneParams);
    }

    /**
     * 修改密码
     */
    private void submitChange() {
        // typeCode and areaCode come from the pickers or their defaults, and the four text fields
        // are passed as typed.
        Map<String, String> params = RequestManager.getInstance()
                .getUpdatePwdParams(
                        typeCode,
                        areaCode,
                        etUpdatePwdPhone.getText().toString(),
                        etUpdatePwdCode.getText().toString(),
                        etUpdatePwdNewPwd.getText().toString(),
                        etUpdatePwdNewPwdConfirm.getText().toString());
        // A null map ends the call here, and no change request is sent.
        if (params == null) {
            return;
        }

        presenter.updatePwd("user/changepassword.html", params);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        // Only a sent code comes here (failures go to showError(code, msg)): it starts the 60-second
        // countdown on the get-code button.
        CountDownTimerUtil.getInstance().start(btnUpdatePwdGetCode, 60L);
    }

    @Override
    public void showStringListResponse(ResponseBean<List<String>> response) {
        // 保存区号
        areaCodes = response.getData();
    }

    @Override
    public void showNotice(String msg) {
        // OK runs onPasswordUpdated, which decides between logging in again and closing the page.
        new JDialog.Builder(context)
                .setContent(msg)
                .setOnOkClickListener(this::onPasswordUpdated)
                .build()
                .show();
    }

    /**
     * 密码修改成功：登录密码需重新登录，否则关闭页面
     */
    private void onPasswordUpdated() {
        // onTypeSelected sets this flag. When it is true, the saved password is blanked and every
        // activity is finished before LoginActivity opens, so the user has to sign in again.
        if (loginPwdSelected) {
            SPUtils.put("password", "");
            AppManager.getInstance().finishAllActivities();
            navigateTo(LoginActivity.class);
        } else {
            finish();
        }
    }

    /**
     * 点击处理，由单击切面环绕执行
     */
    static final void handleViewClick(UpdatePwdActivity activity, View view, JoinPoint point) {
        // Hides the keyboard on every click, before the id is checked.
        KeyboardUtils.hideKeyboard(view);

        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                activity.finish();
                break;
            case R.id.tv_update_pwd_type:
                // The picker lists typeOptions, and the index the user chooses comes back as
                // option1 in onTypeSelected.
                KeyboardUtils.hideKeyboard(activity);
                PickUtil.create(activity.context)
                        .setOptions(activity.typeOptions, (option1, option2, option3, v)
                                -> activity.onTypeSelected(option1, option2, option3, v))
                        .show();
                break;
            case R.id.tv_update_pwd_area_code:
                KeyboardUtils.hideKeyboard(activity);
                // areaCodes stays null until the area code reply arrives.
                if (activity.areaCodes != null) {
                    PickUtil.create(activity.context)
                            .setOptions(activity.areaCodes, (option1, option2, option3, v)
                                    -> activity.onAreaCodeSelected(option1, option2, option3, v))
                            .show();
                }
                break;
            case R.id.btn_update_pwd_get_code:
                activity.requestSmsCode();
                break;
            case R.id.btn_update_pwd_confirm:
                activity.submitChange();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_top_bar_left, R.id.tv_update_pwd_type, R.id.tv_update_pwd_area_code,
            R.id.btn_update_pwd_get_code, R.id.btn_update_pwd_confirm})
    @SuppressLint("SetTextI18n")
    @JSingleClick
    public void onViewClicked(View view) {
        try {
            // The join point names this activity as this and target, with the clicked view as its
            // argument.
            JoinPoint point = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Must stay in the order UpdatePwdActivity$AjcClosure1.run reads: activity, view, join
            // point.
            Object[] state = {this, view, point};
            ProceedingJoinPoint proceedingPoint = new UpdatePwdActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                // Looked up by reflection on the first click only, then kept in the static field
                // for later clicks.
                annotation = UpdatePwdActivity.class.getDeclaredMethod("onViewClicked", View.class)
                        .getAnnotation(JSingleClick.class);
                singleClickAnnotation = annotation;
            }
            // handleViewClick runs only if the aspect proceeds the join point; otherwise this
            // click has no further effect.
            aspect.aroundJoinPoint(proceedingPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            // rethrow passes any Throwable on unchanged, whether checked or not. The throw keyword
            // ends the flow, since rethrow never returns.
            throw rethrow(throwable);
        }
    }

    /**
     * 选择更新密码类型
     */
    private void onTypeSelected(int option1, int option2, int option3, View v) {
        // Example: option1 = 1 shows the pay label. The equals check against the login label is
        // then false, so loginPwdSelected becomes false and typeCode becomes "2".
        tvUpdatePwdType.setText(typeOptions.get(option1));
        loginPwdSelected = getString(R.string.update_pwd_type_login)
                .equals(typeOptions.get(option1));
        typeCode = loginPwdSelected ? "1" : "2";
    }

    /**
     * 选择区号
     */
    private void onAreaCodeSelected(int option1, int option2, int option3, View v) {
        // option1 indexes areaCodes in the same order the picker listed them.
        areaCode = areaCodes.get(option1);
        // Example: with areaCodes ["86", "852"], option1 = 1 gives areaCode "852" and the label
        // "+852".
        tvUpdatePwdAreaCode.setText("+" + areaCode);
    }

    /**
     * T is inferred as RuntimeException at the call site, so the unchecked cast throws the
     * original Throwable as it is.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
