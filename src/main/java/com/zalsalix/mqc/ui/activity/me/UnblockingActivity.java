/*
 * Lets a user enter an account and password and ask the server to lift the block on that account.
 * Clicks on the back image and the confirm button enter onViewClicked, which wraps the call in an
 * AspectJ join point and hands it to SingleClickAspect. handleViewClick runs only if the aspect
 * proceeds, and it either closes the page or calls submitUnblock. An error reply shows a dialog
 * whose OK button finishes the activity.
 */
package com.zalsalix.mqc.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.utils.KeyboardUtils;
import com.brasano.common.utils.dialog.JDialog;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.contrant.CUnblocking;
import com.zalsalix.mqc.ui.presenter.PUnblocking;

import java.lang.annotation.Annotation;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 账号解封
 */
public class UnblockingActivity extends MvpBaseActivity<PUnblocking>
        implements CUnblocking.IVUnblock {

    /**
     * Built once by the static block when the class loads, so every click can reuse it.
     */
    private static JoinPoint.StaticPart onViewClickedStaticPart;
    /**
     * Cached JSingleClick annotation of onViewClicked; it stays null until the first click looks
     * it up.
     */
    private static Annotation singleClickAnnotation;

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.et_unblocking_account)
    EditText etUnblockingAccount;
    @BindView(R.id.et_unblocking_password)
    EditText etUnblockingPassword;
    @BindView(R.id.btn_unblocking_confirm)
    Button btnUnblockingConfirm;

    static {
        initStaticParts();
    }

    /**
     * 织入单击切面所需的连接点信息
     */
    private static void initStaticParts() {
        Factory factory = new Factory("UnblockingActivity.java", UnblockingActivity.class);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.zalsalix.mqc.ui.activity.me.UnblockingActivity",
                        "android.view.View", "view", "", "void"), 90);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unblocking;
    }

    @Override
    protected void initView() {
        presenter = new PUnblocking(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_account_unblocking);
    }

    @Override
    protected void initData() {

    }

    /**
     * 提交解封申请
     */
    private void submitUnblock() {
        Map<String, String> unblockParams = RequestManager.getInstance()
                .getUnblockParams(
                        etUnblockingAccount.getText().toString(),
                        etUnblockingPassword.getText().toString());
        // A null map from RequestManager ends the submission here, and no request is sent.
        if (unblockParams == null) {
            return;
        }

        presenter.requestUnblock("api/deblock.html", unblockParams);
    }

    @Override
    public void showError(String msg) {
        // OK on this dialog finishes the activity, so every error the presenter reports closes the
        // page.
        new JDialog.Builder(context)
                .setContent(msg)
                .setOnOkClickListener(this::finish)
                .build()
                .show();
    }

    /**
     * 点击处理，由单击切面环绕执行
     */
    static final void handleViewClick(UnblockingActivity activity, View view, JoinPoint point) {
        // Runs for every click, the back image included, before the id is checked.
        KeyboardUtils.hideKeyboard(view);

        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                activity.finish();
                break;
            case R.id.btn_unblocking_confirm:
                activity.submitUnblock();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_top_bar_left, R.id.btn_unblocking_confirm})
    @JSingleClick
    public void onViewClicked(View view) {
        try {
            // The join point records this activity as both this and target, with the clicked view
            // as its argument.
            JoinPoint point = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order must match the indexes UnblockingActivity$AjcClosure1.run reads: activity,
            // view, join point.
            Object[] state = {this, view, point};
            ProceedingJoinPoint proceedingPoint = new UnblockingActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                // Reflection runs only on the first click, and later clicks read the static cache.
                annotation = UnblockingActivity.class.getDeclaredMethod("onViewClicked", View.class)
                        .getAnnotation(JSingleClick.class);
                singleClickAnnotation = annotation;
            }
            // handleViewClick runs only if the aspect proceeds the join point.
            aspect.aroundJoinPoint(proceedingPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the aspect leave this method without being declared.
            // The throw keyword ends the flow, since rethrow never returns.
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the unchecked cast throws the
     * original Throwable unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
