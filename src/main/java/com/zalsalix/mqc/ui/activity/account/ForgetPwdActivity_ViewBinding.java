/*
 * Binds ForgetPwdActivity's nine view fields from the inflated layout, attaches click listeners to
 * four of them, and undoes both on unbind. Each clickable view (back arrow, area field, code
 * button, confirm button) gets a DebouncingOnClickListener that forwards to target.onViewClicked,
 * where the single-click aspect applies its own check. The four clickable views are also kept in
 * fields of this binding, so unbind can still remove their listeners after the activity's fields
 * have been nulled.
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

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;

    /**
     * Kept here because unbind nulls target's fields before it removes the listeners.
     */
    private View ivTopBarLeftView;
    private View tvForgetPwdAreaView;
    private View btnForgetPwdCodeView;
    private View btnForgetPwdConfirmView;

    @UiThread
    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are separate steps, so the same View can be stored as a typed field and
        // also given a listener; the description names both the field and the method in the
        // failure message.
        view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
        target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
        ivTopBarLeftView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target here is the constructor parameter, not this.target, so the listener keeps
                // calling the activity until unbind removes it.
                target.onViewClicked(p0);
            }
        });
        // The title view is bound with no click listener.
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd_area, "field 'tvForgetPwdArea' and method 'onViewClicked'");
        target.tvForgetPwdArea = Utils.castView(view, R.id.tv_forget_pwd_area, "field 'tvForgetPwdArea'", TextView.class);
        tvForgetPwdAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two inputs below are read only when a request is built.
        target.etForgetPwdAcc = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_acc, "field 'etForgetPwdAcc'", EditText.class);
        target.etForgetPwdCode = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_code, "field 'etForgetPwdCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_forget_pwd_code, "field 'btnForgetPwdCode' and method 'onViewClicked'");
        target.btnForgetPwdCode = Utils.castView(view, R.id.btn_forget_pwd_code, "field 'btnForgetPwdCode'", Button.class);
        btnForgetPwdCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Password and confirmation fields, read by resetPassword.
        target.etForgetPwdLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_login_pwd, "field 'etForgetPwdLoginPwd'", EditText.class);
        target.etForgetPwdConfirmLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_confirm_login_pwd, "field 'etForgetPwdConfirmLoginPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_forget_pwd_confirm, "field 'btnForgetPwdConfirm' and method 'onViewClicked'");
        target.btnForgetPwdConfirm = Utils.castView(view, R.id.btn_forget_pwd_confirm, "field 'btnForgetPwdConfirm'", Button.class);
        btnForgetPwdConfirmView = view;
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
        ForgetPwdActivity target = this.target;
        // Unbinding works only once; a second call throws because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field of the activity.
        target.ivTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.tvForgetPwdArea = null;
        target.etForgetPwdAcc = null;
        target.etForgetPwdCode = null;
        target.btnForgetPwdCode = null;
        target.etForgetPwdLoginPwd = null;
        target.etForgetPwdConfirmLoginPwd = null;
        target.btnForgetPwdConfirm = null;

        // Listeners are removed through the saved views, since the activity's fields are already
        // null at this point.
        ivTopBarLeftView.setOnClickListener(null);
        ivTopBarLeftView = null;
        tvForgetPwdAreaView.setOnClickListener(null);
        tvForgetPwdAreaView = null;
        btnForgetPwdCodeView.setOnClickListener(null);
        btnForgetPwdCodeView = null;
        btnForgetPwdConfirmView.setOnClickListener(null);
        btnForgetPwdConfirmView = null;
    }
}
