/*
 * Binds UpdatePwdActivity's ten view fields from a source view. Five of these views get debounced
 * listeners that all call onViewClicked: the back image, the type label, the area-code label, the
 * get-code button and the confirm button. Those five are also kept in private fields, because
 * unbind nulls the activity's fields first and still has to detach each listener. unbind then
 * clears this binding, so a second call throws.
 */
package com.zalsalix.mqc.ui.activity.me;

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

public class UpdatePwdActivity_ViewBinding implements Unbinder {
    private UpdatePwdActivity target;

    /**
     * One field per clickable view. Each is set together with its listener in the constructor and
     * cleared in unbind, so adding a clickable view needs all three steps.
     */
    private View topBarLeftView;
    private View typeView;
    private View areaCodeView;
    private View getCodeView;
    private View confirmView;

    @UiThread
    public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout, and the message names
        // the field and method.
        view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
        target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
        topBarLeftView = view;
        // All five listeners share Butter Knife's debouncing, so a click that arrives while
        // another bound click is still pending is dropped before it reaches onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        // Lookup and cast are split because the same view serves both as a TextView field and as a
        // listener target.
        view = Utils.findRequiredView(source, R.id.tv_update_pwd_type, "field 'tvUpdatePwdType' and method 'onViewClicked'");
        target.tvUpdatePwdType = Utils.castView(view, R.id.tv_update_pwd_type, "field 'tvUpdatePwdType'", TextView.class);
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update_pwd_area_code, "field 'tvUpdatePwdAreaCode' and method 'onViewClicked'");
        target.tvUpdatePwdAreaCode = Utils.castView(view, R.id.tv_update_pwd_area_code, "field 'tvUpdatePwdAreaCode'", TextView.class);
        areaCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Fields with no click handler use the combined find-and-cast call and are not kept for
        // unbind.
        target.etUpdatePwdPhone = Utils.findRequiredViewAsType(source, R.id.et_update_pwd_phone, "field 'etUpdatePwdPhone'", EditText.class);
        target.etUpdatePwdCode = Utils.findRequiredViewAsType(source, R.id.et_update_pwd_code, "field 'etUpdatePwdCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_update_pwd_get_code, "field 'btnUpdatePwdGetCode' and method 'onViewClicked'");
        target.btnUpdatePwdGetCode = Utils.castView(view, R.id.btn_update_pwd_get_code, "field 'btnUpdatePwdGetCode'", Button.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etUpdatePwdNewPwd = Utils.findRequiredViewAsType(source, R.id.et_update_pwd_new_pwd, "field 'etUpdatePwdNewPwd'", EditText.class);
        target.etUpdatePwdNewPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_update_pwd_new_pwd_confirm, "field 'etUpdatePwdNewPwdConfirm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_update_pwd_confirm, "field 'btnUpdatePwdConfirm' and method 'onViewClicked'");
        // castView throws if the view it finds is not a Button.
        target.btnUpdatePwdConfirm = Utils.castView(view, R.id.btn_update_pwd_confirm, "field 'btnUpdatePwdConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdatePwdActivity target = this.target;
        // target is read and cleared first, so a repeated unbind fails here before it touches any
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the activity drop its view references. The listeners are
        // removed below through this binding's own copies.
        target.ivTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.tvUpdatePwdType = null;
        target.tvUpdatePwdAreaCode = null;
        target.etUpdatePwdPhone = null;
        target.etUpdatePwdCode = null;
        target.btnUpdatePwdGetCode = null;
        target.etUpdatePwdNewPwd = null;
        target.etUpdatePwdNewPwdConfirm = null;
        target.btnUpdatePwdConfirm = null;

        // Passing null removes each debounced listener, so the views no longer hold a path back to
        // the activity.
        topBarLeftView.setOnClickListener(null);
        topBarLeftView = null;
        typeView.setOnClickListener(null);
        typeView = null;
        areaCodeView.setOnClickListener(null);
        areaCodeView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
