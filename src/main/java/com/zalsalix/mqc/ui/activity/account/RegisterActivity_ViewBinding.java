/*
 * Connects RegisterActivity's view fields to views found under a source view, and sends clicks on
 * the back arrow, area text, code button and register button to the activity's onViewClicked. The
 * constructor fills the fields and keeps the untyped clickable views. unbind undoes both steps: it
 * nulls the fields, then removes the listeners through the kept views.
 */
package com.zalsalix.mqc.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsalix.mqc.R;

/**
 * Binds twelve views and wires four clickable ones to onViewClicked. A missing id or a wrong type
 * throws at bind time.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private RegisterActivity target;

    /**
     * Kept so that unbind can detach the click listeners.
     */
    private View ivTopBarLeftView;
    /**
     * Like ivTopBarLeftView, this and the next two fields keep the clickable views so unbind can
     * remove their listeners after the activity's fields are nulled.
     */
    private View tvRegisterAreaView;
    private View btnRegisterCodeView;
    private View btnRegisterRegistView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        View view;
        // The lookup and the cast are separate steps because the untyped View is needed again for
        // the listener and for unbind. The description string is used in the exception message
        // when the id is missing or the cast fails.
        view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
        target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
        ivTopBarLeftView = view;
        // The debouncing listener ignores a click that arrives right after one it has already
        // passed on, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so the shared onViewClicked can tell the four views
                // apart by id.
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one call, and no untyped copy is kept
        // for them.
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_register_area, "field 'tvRegisterArea' and method 'onViewClicked'");
        target.tvRegisterArea = Utils.castView(view, R.id.tv_register_area, "field 'tvRegisterArea'", TextView.class);
        tvRegisterAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etRegisterAcc = Utils.findRequiredViewAsType(source, R.id.et_register_acc, "field 'etRegisterAcc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register_code, "field 'btnRegisterCode' and method 'onViewClicked'");
        target.btnRegisterCode = Utils.castView(view, R.id.btn_register_code, "field 'btnRegisterCode'", Button.class);
        btnRegisterCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
        target.etRegisterLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_register_login_pwd, "field 'etRegisterLoginPwd'", EditText.class);
        target.etRegisterConfirmLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_register_confirm_login_pwd, "field 'etRegisterConfirmLoginPwd'", EditText.class);
        target.etRegisterPayPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pay_pwd, "field 'etRegisterPayPwd'", EditText.class);
        target.etRegisterConfirmPayPwd = Utils.findRequiredViewAsType(source, R.id.et_register_confirm_pay_pwd, "field 'etRegisterConfirmPayPwd'", EditText.class);
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
        // The register button is the last clickable view, wired the same way as the other three.
        view = Utils.findRequiredView(source, R.id.btn_register_regist, "field 'btnRegisterRegist' and method 'onViewClicked'");
        target.btnRegisterRegist = Utils.castView(view, R.id.btn_register_regist, "field 'btnRegisterRegist'", Button.class);
        btnRegisterRegistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the work, so a repeated call stops at the check above.
        this.target = null;

        // Every bound field is nulled so the activity keeps no reference to its views after
        // unbind.
        target.ivTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.tvRegisterArea = null;
        target.etRegisterAcc = null;
        target.btnRegisterCode = null;
        target.etRegisterCode = null;
        target.etRegisterLoginPwd = null;
        target.etRegisterConfirmLoginPwd = null;
        target.etRegisterPayPwd = null;
        target.etRegisterConfirmPayPwd = null;
        target.etInviteCode = null;
        target.btnRegisterRegist = null;

        // The saved views are used because the activity's fields are already null at this point.
        ivTopBarLeftView.setOnClickListener(null);
        ivTopBarLeftView = null;
        tvRegisterAreaView.setOnClickListener(null);
        tvRegisterAreaView = null;
        btnRegisterCodeView.setOnClickListener(null);
        btnRegisterCodeView = null;
        btnRegisterRegistView.setOnClickListener(null);
        btnRegisterRegistView = null;
    }
}
