package com.zalsalix.mqc.ui.activity.share;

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

/**
 * Binds the back arrow, title, list and refresh layout of ShareRecordActivity. All four ids
 * must exist in its layout.
 */
public class ShareRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null means a second unbind throws.
   */
  private ShareRecordActivity target;

  /**
   * The back arrow is the only clickable view, so it is the only one kept for listener removal.
   */
  private View ivTopBarLeftView;

  @UiThread
  public ShareRecordActivity_ViewBinding(final ShareRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, with the field and method named in the message, and checks that
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    ivTopBarLeftView = view;
    // Repeat taps during a pending click are dropped. The view is not passed on, because
    // onViewClicked takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.rvShareRecord = Utils.findRequiredViewAsType(source, R.id.rv_share_record, "field 'rvShareRecord'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareRecordActivity target = this.target;
    // Clearing target first makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.rvShareRecord = null;
    target.refresh = null;

    // Removing the listener drops the anonymous class holding the activity.
    ivTopBarLeftView.setOnClickListener(null);
    ivTopBarLeftView = null;
  }
}
