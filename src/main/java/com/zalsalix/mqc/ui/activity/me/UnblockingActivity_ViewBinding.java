/*
 * Binds UnblockingActivity's five view fields from a source view. The back image and the confirm
 * button get debounced listeners that call onViewClicked. Both clickable views are also held here
 * so that unbind can detach their listeners after it nulls the activity's fields. unbind throws if
 * called twice.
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

public class UnblockingActivity_ViewBinding implements Unbinder {
    private UnblockingActivity target;

    /**
     * The two clickable views are kept for unbind, because the activity's matching fields are
     * nulled before the listeners are removed.
     */
    private View topBarLeftView;
    private View confirmView;

    @UiThread
    public UnblockingActivity_ViewBinding(final UnblockingActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming this field and method if the layout has no view with this
        // id.
        view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
        target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
        topBarLeftView = view;
        // The debouncing listener drops a click that arrives while another bound click is still
        // pending, and it does this before the aspect's own single-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        target.etUnblockingAccount = Utils.findRequiredViewAsType(source, R.id.et_unblocking_account, "field 'etUnblockingAccount'", EditText.class);
        target.etUnblockingPassword = Utils.findRequiredViewAsType(source, R.id.et_unblocking_password, "field 'etUnblockingPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_unblocking_confirm, "field 'btnUnblockingConfirm' and method 'onViewClicked'");
        // castView throws if the view it finds is not a Button.
        target.btnUnblockingConfirm = Utils.castView(view, R.id.btn_unblocking_confirm, "field 'btnUnblockingConfirm'", Button.class);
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
        UnblockingActivity target = this.target;
        // target is cleared before the views, so a repeat call fails here rather than on null
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.etUnblockingAccount = null;
        target.etUnblockingPassword = null;
        target.btnUnblockingConfirm = null;

        topBarLeftView.setOnClickListener(null);
        topBarLeftView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
