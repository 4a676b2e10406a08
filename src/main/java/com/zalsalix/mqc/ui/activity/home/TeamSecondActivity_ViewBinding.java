/*
 * Binds a TeamSecondActivity to its layout. The constructor finds the back icon, top-bar title,
 * count heading, list and refresh layout by id, stores them in the activity's fields, and routes
 * back-icon clicks to onViewClicked(). unbind nulls those fields, removes the one listener, and
 * throws if called a second time.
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

public class TeamSecondActivity_ViewBinding implements Unbinder {
  private TeamSecondActivity target;

  private View viewIvTopBarLeft;

  @UiThread
  public TeamSecondActivity_ViewBinding(final TeamSecondActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method when the id is missing from source
    // or the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    viewIvTopBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.tvTeamSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_team_second_title, "field 'tvTeamSecondTitle'", TextView.class);
    target.rvSecondTeam = Utils.findRequiredViewAsType(source, R.id.rv_second_team, "field 'rvSecondTeam'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind stops at the check above.
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvTeamSecondTitle = null;
    target.rvSecondTeam = null;
    target.refresh = null;

    // The saved view reference is needed here because the activity's own field was nulled just
    // above.
    viewIvTopBarLeft.setOnClickListener(null);
    viewIvTopBarLeft = null;
  }
}
