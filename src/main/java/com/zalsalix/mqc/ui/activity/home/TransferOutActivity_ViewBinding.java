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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for TransferOutActivity. The back arrow, the record link and the transfer button all go
 * to onViewClicked, which adds the single-click aspect on top of this debouncing.
 */
public class TransferOutActivity_ViewBinding implements Unbinder {
  private TransferOutActivity target;

  private View ivTopBarLeftView;

  private View tvTopBarRightView;

  private View btnTransferOutView;

  @UiThread
  public TransferOutActivity_ViewBinding(final TransferOutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    View view;
    // The untyped View is kept so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    ivTopBarLeftView = view;
    // All three listeners call the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_top_bar_right, "field 'tvTopBarRight' and method 'onViewClicked'");
    target.tvTopBarRight = Utils.castView(view, R.id.tv_top_bar_right, "field 'tvTopBarRight'", TextView.class);
    tvTopBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTransferOutThl = Utils.findRequiredViewAsType(source, R.id.tv_transfer_out_thl, "field 'tvTransferOutThl'", TextView.class);
    target.etTransferOutOtherAccount = Utils.findRequiredViewAsType(source, R.id.et_transfer_out_other_account, "field 'etTransferOutOtherAccount'", EditText.class);
    target.etTransferOutNumber = Utils.findRequiredViewAsType(source, R.id.et_transfer_out_number, "field 'etTransferOutNumber'", EditText.class);
    target.etTransferOutPhone = Utils.findRequiredViewAsType(source, R.id.et_transfer_out_phone, "field 'etTransferOutPhone'", EditText.class);
    target.etTransferOutPassword = Utils.findRequiredViewAsType(source, R.id.et_transfer_out_password, "field 'etTransferOutPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_transfer_out, "field 'btnTransferOut' and method 'onViewClicked'");
    target.btnTransferOut = Utils.castView(view, R.id.btn_transfer_out, "field 'btnTransferOut'", Button.class);
    btnTransferOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  /**
   * unbind can run only once. A second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    TransferOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails at the check instead of working on a half-cleared
    // binding.
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvTopBarRight = null;
    target.tvTransferOutThl = null;
    target.etTransferOutOtherAccount = null;
    target.etTransferOutNumber = null;
    target.etTransferOutPhone = null;
    target.etTransferOutPassword = null;
    target.btnTransferOut = null;
    target.refresh = null;

    // Uses the saved views because the target's fields were already nulled above.
    ivTopBarLeftView.setOnClickListener(null);
    ivTopBarLeftView = null;
    tvTopBarRightView.setOnClickListener(null);
    tvTopBarRightView = null;
    btnTransferOutView.setOnClickListener(null);
    btnTransferOutView = null;
  }
}
