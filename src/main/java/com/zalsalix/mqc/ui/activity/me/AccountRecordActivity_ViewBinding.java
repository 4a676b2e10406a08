/*
 * Connects AccountRecordActivity's fields to views in the given layout. Taps on the back arrow and
 * on the event and wallet filters go to the activity's onViewClicked. The constructor needs the
 * layout already in place, because every lookup is required. unbind detaches everything, and it
 * can be called only once.
 */
package com.zalsalix.mqc.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsalix.mqc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccountRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null here means the bindings are already gone.
   */
  private AccountRecordActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners. The other bound
   * views have no listener, so they need no field.
   */
  private View ivTopBarLeftView;

  private View tvAccountRecordEventView;

  private View tvAccountRecordWalletView;

  @UiThread
  public AccountRecordActivity_ViewBinding(final AccountRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if source lacks the id, and the error names the field and method. castView then
    // checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    ivTopBarLeftView = view;
    // The debouncing listener drops taps that come while an earlier tap is still being handled. It
    // passes the tapped view along, so onViewClicked can tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_account_record_event, "field 'tvAccountRecordEvent' and method 'onViewClicked'");
    target.tvAccountRecordEvent = Utils.castView(view, R.id.tv_account_record_event, "field 'tvAccountRecordEvent'", TextView.class);
    tvAccountRecordEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_record_wallet, "field 'tvAccountRecordWallet' and method 'onViewClicked'");
    target.tvAccountRecordWallet = Utils.castView(view, R.id.tv_account_record_wallet, "field 'tvAccountRecordWallet'", TextView.class);
    tvAccountRecordWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvAccountRecord = Utils.findRequiredViewAsType(source, R.id.rv_account_record, "field 'rvAccountRecord'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountRecordActivity target = this.target;
    // Because target is cleared first, a second call fails here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvAccountRecordEvent = null;
    target.tvAccountRecordWallet = null;
    target.rvAccountRecord = null;
    target.refresh = null;

    // Removing the listeners lets go of the anonymous classes that hold the activity.
    ivTopBarLeftView.setOnClickListener(null);
    ivTopBarLeftView = null;
    tvAccountRecordEventView.setOnClickListener(null);
    tvAccountRecordEventView = null;
    tvAccountRecordWalletView.setOnClickListener(null);
    tvAccountRecordWalletView = null;
  }
}
