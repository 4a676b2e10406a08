/*
 * Connects BindAlipayActivity's fields to the top bar, the three form inputs, the QR picture and
 * the confirm button. Taps on the back arrow, the picture and the button go to onViewClicked.
 * Every id is required, so binding fails unless the layout holds all seven. unbind reverses this
 * once.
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

public class BindAlipayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private BindAlipayActivity target;

  /**
   * Only the three views with click handlers are kept, so their listeners can be removed later.
   * The text fields and title need no field.
   */
  private View ivTopBarLeftView;

  private View ivBindAlipayQrView;

  private View btnBindAlipayConfirmView;

  @UiThread
  public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, with the field and method names in the message. castView then
    // checks the view's class.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    ivTopBarLeftView = view;
    // Repeat taps that come during a pending click are dropped. This keeps a double tap on confirm
    // from submitting twice through this path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    // The three inputs are found and type-checked in one step, since no listener is attached to
    // them.
    target.etBindAlipayName = Utils.findRequiredViewAsType(source, R.id.et_bind_alipay_name, "field 'etBindAlipayName'", EditText.class);
    target.etBindAlipayAcc = Utils.findRequiredViewAsType(source, R.id.et_bind_alipay_acc, "field 'etBindAlipayAcc'", EditText.class);
    target.etBindAlipayIdcard = Utils.findRequiredViewAsType(source, R.id.et_bind_alipay_idcard, "field 'etBindAlipayIdcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_bind_alipay_qr, "field 'ivBindAlipayQr' and method 'onViewClicked'");
    target.ivBindAlipayQr = Utils.castView(view, R.id.iv_bind_alipay_qr, "field 'ivBindAlipayQr'", ImageView.class);
    ivBindAlipayQrView = view;
    // Goes to the same onViewClicked as the other clickable views. There the QR picture's id leads
    // to getPhoto.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_alipay_confirm, "field 'btnBindAlipayConfirm' and method 'onViewClicked'");
    target.btnBindAlipayConfirm = Utils.castView(view, R.id.btn_bind_alipay_confirm, "field 'btnBindAlipayConfirm'", Button.class);
    btnBindAlipayConfirmView = view;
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
    BindAlipayActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.etBindAlipayName = null;
    target.etBindAlipayAcc = null;
    target.etBindAlipayIdcard = null;
    target.ivBindAlipayQr = null;
    target.btnBindAlipayConfirm = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it.
    ivTopBarLeftView.setOnClickListener(null);
    ivTopBarLeftView = null;
    ivBindAlipayQrView.setOnClickListener(null);
    ivBindAlipayQrView = null;
    btnBindAlipayConfirmView.setOnClickListener(null);
    btnBindAlipayConfirmView = null;
  }
}
