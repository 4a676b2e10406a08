/*
 * Password-reset screen: the user picks an area code, requests a verification code, then submits a
 * new password twice along with the code. ButterKnife clicks reach onViewClicked, which goes
 * through SingleClickAspect before handleClick dispatches on the view id. Requests go through the
 * PForgetPwd presenter, and results come back through the IVForgetPwd callbacks: the area-code
 * list, errors and notices. areaCode and areaCodes are shared by the list load, the picker and
 * both requests.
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
import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.utils.CountDownTimerUtil;
import com.brasano.common.utils.KeyboardUtils;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.pick.PickUtil;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.contrant.CForgetPwd;
import com.zalsalix.mqc.ui.presenter.PForgetPwd;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ForgetPwdActivity extends MvpBaseActivity<PForgetPwd> implements CForgetPwd.IVForgetPwd {

    /**
     * Static part of onViewClicked's execution join point, built once in the static initializer.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    private static Annotation clickAnnotation;

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_forget_pwd_area)
    TextView tvForgetPwdArea;
    @BindView(R.id.et_forget_pwd_acc)
    EditText etForgetPwdAcc;
    @BindView(R.id.et_forget_pwd_code)
    EditText etForgetPwdCode;
    @BindView(R.id.btn_forget_pwd_code)
    Button btnForgetPwdCode;
    @BindView(R.id.et_forget_pwd_login_pwd)
    EditText etForgetPwdLoginPwd;
    @BindView(R.id.et_forget_pwd_confirm_login_pwd)
    EditText etForgetPwdConfirmLoginPwd;
    @BindView(R.id.btn_forget_pwd_confirm)
    Button btnForgetPwdConfirm;

    /**
     * Sent with both requests; stays "86" until the user picks another code.
     */
    private String areaCode = "86";
    /**
     * Null until showStringListResponse sets it; while it is null, tapping the area field opens no
     * picker.
     */
    private List<String> areaCodes;

    static {
        initJoinPoints();
    }

    // join point of onViewClicked(View) for the single click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("ForgetPwdActivity.java", ForgetPwdActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.zalsalix.mqc.ui.activity.account.ForgetPwdActivity",
                        "android.view.View", "view", "", "void"), 142);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        // loadAreaCodes in initData uses presenter, so it has to be set here first.
        presenter = new PForgetPwd( this );
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText( R.string.title_forget_pwd );
    }

    @Override
    protected void initData() {
        loadAreaCodes();
    }

    private void loadAreaCodes() {
        presenter.loadOptions( "user/areacode.html", RequestManager.getParams( false ) );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy( );
        // Cancels the singleton countdown that showError starts on the code button.
        CountDownTimerUtil.getInstance().cancel();
    }

    /**
     * Click body, reached only through the closure after the aspect lets the click through. It
     * hides the keyboard for the clicked view before dispatching on its id.
     */
    static final void handleClick(ForgetPwdActivity activity, View view, JoinPoint joinPoint) {
        KeyboardUtils.hideKeyboard( view );
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                activity.finish();
                break;
            case R.id.tv_forget_pwd_area:
                KeyboardUtils.hideKeyboard( activity );
                if (activity.areaCodes != null) {
                    // The picker lists areaCodes, and the chosen first-level index is passed to
                    // onAreaPicked.
                    PickUtil.create( activity.context ).setOptions( activity.areaCodes, (option1, option2, option3, v) -> {
                        activity.onAreaPicked( option1, option2, option3, v );
                    } ).show();
                }
                break;
            case R.id.btn_forget_pwd_code:
                activity.sendVerifyCode();
                break;
            case R.id.btn_forget_pwd_confirm:
                activity.resetPassword();
                break;
            default:
                break;
        }
    }

    @JSingleClick
    @SuppressLint("SetTextI18n")
    @OnClick({R.id.tv_forget_pwd_area, R.id.btn_forget_pwd_code, R.id.btn_forget_pwd_confirm, R.id.iv_top_bar_left})
    public void onViewClicked(View view) {
        try {
            // The clicked view is recorded as the join point's argument.
            JoinPoint joinPoint = Factory.makeJP( clickJoinPoint, this, this, view );
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Order must match ForgetPwdActivity$AjcClosure1.run: activity, view, join point.
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ForgetPwdActivity$AjcClosure1( state ).linkClosureAndJoinPoint( 69648 );
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                // Looked up by name and View parameter; changing either makes getDeclaredMethod
                // throw, and the exception is rethrown below.
                annotation = ForgetPwdActivity.class.getDeclaredMethod( "onViewClicked", View.class )
                        .getAnnotation( JSingleClick.class );
                clickAnnotation = annotation;
            }
            aspect.aroundJoinPoint( proceedingJoinPoint, (JSingleClick) annotation );
        } catch (Throwable throwable) {
            throw sneakyThrow( throwable );
        }
    }

    private void sendVerifyCode() {

        Map<String, String> param = RequestManager.getInstance( ).getPhoneParams( etForgetPwdAcc.getText( ).toString( ), areaCode );
        // A null map ends the flow here and no request is sent.
        if (param == null)
            return;
        presenter.sendVerifyCode( "api/intsendmsg.html", param );
    }

    //忘记密码
    private void resetPassword() {

        // Argument order: account, new password, confirmation, verification code, area code.
        Map<String, String> param = RequestManager.getInstance( ).getPasswordResetParams( etForgetPwdAcc.getText( ).toString( ), etForgetPwdLoginPwd.getText( ).toString( )
                , etForgetPwdConfirmLoginPwd.getText( ).toString( ), etForgetPwdCode.getText( ).toString( ), areaCode );

        if (param == null)
            return;
        presenter.resetPassword( "api/forgetpasswordapi.html", param );
    }

    @Override
    public void showError(String msg) {
        showToast( msg );
        // Every error, including one from the reset request, also starts a countdown of 60 on the
        // code button.
        CountDownTimerUtil.getInstance().start( btnForgetPwdCode, 60L );
    }


    @Override
    public void showStringListResponse(ResponseBean<List<String>> response) {
        // Replaces the whole list; it may be null if the response carries no data.
        areaCodes = response.getData( );
    }

    @Override
    public void showNotice(String msg) {
        // Pressing OK finishes the activity, so a notice ends this screen.
        new JDialog.Builder( context ).setContent( msg ).setOkText( getString( R.string.sure ) )
                .setOnOkClickListener( this::finish ).build().show();
    }


    private void onAreaPicked(int option1, int option2, int option3, View v) {
        // option1 indexes areaCodes; with ["86","852"] and option1 1, areaCode becomes "852" and
        // the field shows "+852".
        areaCode = areaCodes.get( option1 );
        tvForgetPwdArea.setText( "+" + areaCode );
    }

    /**
     * The cast to T is erased, letting a checked Throwable escape undeclared; the method always
     * throws.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
