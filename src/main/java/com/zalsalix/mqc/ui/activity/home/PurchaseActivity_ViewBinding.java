/*
 * Binds a PurchaseActivity to its inflated layout. Ten views are looked up by id and stored in the
 * activity's fields, and the purchase tip string is read from resources. Four of the views (back
 * icon, record link, currency field and confirm button) get debouncing listeners that all forward
 * to onClick with the tapped view. unbind clears the fields and those four listeners, and may run
 * only once per instance.
 */
package com.zalsalix.mqc.ui.activity.home;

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

public class PurchaseActivity_ViewBinding implements Unbinder {
  private PurchaseActivity target;

  /**
   * Each clickable view is kept in its own field like this so unbind can detach its listener after
   * the activity's field is nulled.
   */
  private View ivTopBarLeftView;

  private View tvTopBarRightView;

  private View tvPurchaseCurrencyView;

  private View btnPurchaseConfirmView;

  @UiThread
  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, so a missing id can be traced to both in the
    // error it raises.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onClick'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    ivTopBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view itself, because the activity tells the four buttons apart by its
        // id.
        target.onClick(v);
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_top_bar_right, "field 'tvTopBarRight' and method 'onClick'");
    target.tvTopBarRight = Utils.castView(view, R.id.tv_top_bar_right, "field 'tvTopBarRight'", TextView.class);
    tvTopBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPurchaseThl = Utils.findRequiredViewAsType(source, R.id.tv_purchase_thl, "field 'tvPurchaseThl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_purchase_currency, "field 'tvPurchaseCurrency' and method 'onClick'");
    target.tvPurchaseCurrency = Utils.castView(view, R.id.tv_purchase_currency, "field 'tvPurchaseCurrency'", TextView.class);
    tvPurchaseCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPurchaseWalletAddress = Utils.findRequiredViewAsType(source, R.id.et_purchase_wallet_address, "field 'etPurchaseWalletAddress'", EditText.class);
    target.etPurchaseAddress = Utils.findRequiredViewAsType(source, R.id.et_purchase_address, "field 'etPurchaseAddress'", EditText.class);
    target.etPurchaseNumber = Utils.findRequiredViewAsType(source, R.id.et_purchase_number, "field 'etPurchaseNumber'", EditText.class);
    target.tvPurchaseTip = Utils.findRequiredViewAsType(source, R.id.tv_purchase_tip, "field 'tvPurchaseTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_purchase_confirm, "field 'btnPurchaseConfirm' and method 'onClick'");
    target.btnPurchaseConfirm = Utils.castView(view, R.id.btn_purchase_confirm, "field 'btnPurchaseConfirm'", Button.class);
    btnPurchaseConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Resolved through the source view's context here, so the @BindString field is filled without
    // a view lookup.
    target.resPurchaseTip = source.getContext().getResources().getString(R.string.purchase_tip);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseActivity target = this.target;
    // The first unbind nulls target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvTopBarRight = null;
    target.tvPurchaseThl = null;
    target.tvPurchaseCurrency = null;
    target.etPurchaseWalletAddress = null;
    target.etPurchaseAddress = null;
    target.etPurchaseNumber = null;
    target.tvPurchaseTip = null;
    target.btnPurchaseConfirm = null;

    // Listeners are removed only after the fields are cleared, using the views this binding kept
    // for itself.
    ivTopBarLeftView.setOnClickListener(null);
    ivTopBarLeftView = null;
    tvTopBarRightView.setOnClickListener(null);
    tvTopBarRightView = null;
    tvPurchaseCurrencyView.setOnClickListener(null);
    tvPurchaseCurrencyView = null;
    btnPurchaseConfirmView.setOnClickListener(null);
    btnPurchaseConfirmView = null;
  }
}
