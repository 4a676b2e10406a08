/*
 * Binds LoginActivity's fields to views found in the source view and sends clicks on five of them
 * to onViewClicked. The constructor looks up each required view by id and casts it to the field's
 * type. It keeps the clickable views so unbind can detach their listeners. unbind then clears the
 * fields and may be called only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the bindings as cleared.
   */
  private LoginActivity target;

  /**
   * A view that was given a click listener, kept only so unbind can remove that listener.
   */
  private View view2131231262;

  private View view2131231211;

  private View view2131231112;

  private View view2131231161;

  private View view2131231115;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    // The language text on the right of the top bar is both a field and a click source. It is
    // looked up once, cast, stored and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_top_bar_right, "field 'tvLoginLanguage' and method 'onViewClicked'");
    target.tvLoginLanguage = Utils.castView(view, R.id.tv_top_bar_right, "field 'tvLoginLanguage'", TextView.class);
    view2131231262 = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener before doClick, and then through
    // the activity's own single-click aspect in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLoginAcc = Utils.findRequiredViewAsType(source, R.id.et_login_acc, "field 'etLoginAcc'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etLoginCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_code, "field 'ivLoginCode' and method 'onViewClicked'");
    target.ivLoginCode = Utils.castView(view, R.id.iv_login_code, "field 'ivLoginCode'", ImageView.class);
    view2131231211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_to_register, "field 'btnLoginToRegister' and method 'onViewClicked'");
    target.btnLoginToRegister = Utils.castView(view, R.id.btn_login_to_register, "field 'btnLoginToRegister'", Button.class);
    view2131231112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_pwd, "field 'tvLoginForgetPwd' and method 'onViewClicked'");
    target.tvLoginForgetPwd = Utils.castView(view, R.id.tv_login_forget_pwd, "field 'tvLoginForgetPwd'", TextView.class);
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131231115 = view;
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
    LoginActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvLoginLanguage = null;
    target.etLoginAcc = null;
    target.etLoginPwd = null;
    target.etLoginCode = null;
    target.ivLoginCode = null;
    target.btnLoginToRegister = null;
    target.tvLoginForgetPwd = null;
    target.btnLogin = null;

    // Each listener holds target, so removing it stops the views from keeping the activity
    // reachable.
    view2131231262.setOnClickListener(null);
    view2131231262 = null;
    view2131231211.setOnClickListener(null);
    view2131231211 = null;
    view2131231112.setOnClickListener(null);
    view2131231112 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
  }
}
