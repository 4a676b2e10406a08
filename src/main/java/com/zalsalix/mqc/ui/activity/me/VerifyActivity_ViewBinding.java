/*
 * Binds VerifyActivity's seven view fields from a root view and sends clicks on the back arrow,
 * both ID-photo images and the confirm button to onViewClicked. Every id is required, so the
 * constructor fails on a missing id or on a view of another type. The four clickable views are
 * kept in their own fields. unbind clears the target's fields, removes the four listeners through
 * the kept views and throws if it runs a second time.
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

public class VerifyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind nulls it and checks it to detect a repeated call.
   */
  private VerifyActivity target;

  /**
   * One kept view per clickable id, four in all, so unbind can detach the listeners after the
   * target's fields are null.
   */
  private View ivTopBarLeftView;

  /**
   * Front and back photos have separate views and listeners, but the same handler tells them apart
   * by id.
   */
  private View ivVerifyFrontView;

  private View ivVerifyBackView;

  private View btnVerifyConfirmView;

  @UiThread
  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    ivTopBarLeftView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without clicks are found and cast in one step.
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.etVerifyName = Utils.findRequiredViewAsType(source, R.id.et_verify_name, "field 'etVerifyName'", EditText.class);
    target.etVerifyIdNo = Utils.findRequiredViewAsType(source, R.id.et_verify_id_no, "field 'etVerifyIdNo'", EditText.class);
    // Same steps as the back arrow: find, cast, keep the view, attach a listener.
    view = Utils.findRequiredView(source, R.id.iv_verify_front, "field 'ivVerifyFront' and method 'onViewClicked'");
    target.ivVerifyFront = Utils.castView(view, R.id.iv_verify_front, "field 'ivVerifyFront'", ImageView.class);
    ivVerifyFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_verify_back, "field 'ivVerifyBack' and method 'onViewClicked'");
    target.ivVerifyBack = Utils.castView(view, R.id.iv_verify_back, "field 'ivVerifyBack'", ImageView.class);
    ivVerifyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Confirm clicks also pass through the debouncing listener, so a fast double tap cannot call
    // submitVerify twice.
    view = Utils.findRequiredView(source, R.id.btn_verify_confirm, "field 'btnVerifyConfirm' and method 'onViewClicked'");
    target.btnVerifyConfirm = Utils.castView(view, R.id.btn_verify_confirm, "field 'btnVerifyConfirm'", Button.class);
    btnVerifyConfirmView = view;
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
    VerifyActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the target is treated as unbound from here on.
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.etVerifyName = null;
    target.etVerifyIdNo = null;
    target.ivVerifyFront = null;
    target.ivVerifyBack = null;
    target.btnVerifyConfirm = null;

    // Listeners are removed through the kept views, because the target's fields are already null.
    ivTopBarLeftView.setOnClickListener(null);
    ivTopBarLeftView = null;
    ivVerifyFrontView.setOnClickListener(null);
    ivVerifyFrontView = null;
    ivVerifyBackView.setOnClickListener(null);
    ivVerifyBackView = null;
    // Last of the four listeners. Each kept view is nulled after its listener is removed.
    btnVerifyConfirmView.setOnClickListener(null);
    btnVerifyConfirmView = null;
  }
}
