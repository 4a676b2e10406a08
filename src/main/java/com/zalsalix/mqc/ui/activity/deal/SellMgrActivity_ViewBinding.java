/*
 * Binds SellMgrActivity's views from the layout, wires its back arrow, and releases both on
 * unbind. The constructor looks up each view by id and fails if a view is missing or of the wrong
 * type. It attaches a debouncing listener to the back arrow that calls onViewClicked. unbind nulls
 * the activity's fields and detaches that listener, and it can succeed only once.
 */
package com.zalsalix.mqc.ui.activity.deal;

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

public class SellMgrActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which marks the binding as released.
   */
  private SellMgrActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View ivTopBarLeftView;

  @UiThread
  public SellMgrActivity_ViewBinding(final SellMgrActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves both the field and the click handler, so it is looked up once.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    ivTopBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.rvSellMgr = Utils.findRequiredViewAsType(source, R.id.rv_sell_mgr, "field 'rvSellMgr'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellMgrActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.rvSellMgr = null;
    target.refresh = null;

    ivTopBarLeftView.setOnClickListener(null);
    ivTopBarLeftView = null;
  }
}
