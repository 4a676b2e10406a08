/*
 * Binds ShareFragment's view fields and click handlers to views in the fragment's layout, and
 * undoes both on unbind. The constructor finds each required view by id. For the record and save
 * buttons it also keeps the view in a field and installs a debouncing click listener that forwards
 * to onViewClicked. unbind clears target first, then nulls every bound field and removes both
 * listeners.
 */
package com.zalsalix.mqc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsalix.mqc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; shareSaveView plays the
   * same role for the save button.
   */
  private View shareRecordView;

  private View shareSaveView;

  @UiThread
  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    View view;
    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.tvShareInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_share_invite_code, "field 'tvShareInviteCode'", TextView.class);
    target.ivShareQrCode = Utils.findRequiredViewAsType(source, R.id.iv_share_qr_code, "field 'ivShareQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_record, "field 'tvShareRecord' and method 'onViewClicked'");
    target.tvShareRecord = Utils.castView(view, R.id.tv_share_record, "field 'tvShareRecord'", TextView.class);
    shareRecordView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run on
    // the main thread, which filters out near-simultaneous taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The save button has no field on the fragment, so its view is only looked up for the listener
    // and never cast.
    view = Utils.findRequiredView(source, R.id.tv_share_save, "method 'onViewClicked'");
    shareSaveView = view;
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
    ShareFragment target = this.target;
    // Calling unbind twice throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvShareInviteCode = null;
    target.ivShareQrCode = null;
    target.tvShareRecord = null;
    target.refresh = null;

    shareRecordView.setOnClickListener(null);
    shareRecordView = null;
    shareSaveView.setOnClickListener(null);
    shareSaveView = null;
  }
}
