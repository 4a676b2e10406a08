/*
 * Connects SuggestionRecordActivity's view fields to the views in its inflated layout, and routes
 * back-arrow clicks to onViewClicked. The constructor fails if a required view is missing or has
 * the wrong type. unbind clears those fields and the click listener, and it may run only once.
 */
package com.zalsalix.mqc.ui.activity.home;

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

public class SuggestionRecordActivity_ViewBinding implements Unbinder {
  private SuggestionRecordActivity target;

  /**
   * Kept so unbind can detach the click listener from the back arrow.
   */
  private View viewTopBarLeft;

  @UiThread
  public SuggestionRecordActivity_ViewBinding(final SuggestionRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    viewTopBarLeft = view;
    // Butter Knife's debouncing listener filters rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.rvSuggestionRecord = Utils.findRequiredViewAsType(source, R.id.rv_suggestion_record, "field 'rvSuggestionRecord'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionRecordActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.rvSuggestionRecord = null;
    target.refresh = null;

    // The listener is removed so the detached view no longer holds a reference back to the
    // activity.
    viewTopBarLeft.setOnClickListener(null);
    viewTopBarLeft = null;
  }
}
