/*
 * Connects a TeamActvity to the views of its layout. The constructor looks up each required view
 * by id, casts it and stores it in the activity's fields. It also wires the back icon and the
 * award button to the activity's onViewClicked(View). The binding keeps the target and the two
 * clicked views so that unbind can later null the activity's fields and detach both listeners. The
 * constructor must run before unbind, and unbind succeeds only once.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsalix.mqc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamActvity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private TeamActvity target;

  /**
   * Held apart from the target's fields so unbind can still remove the click listeners after those
   * fields have been nulled.
   */
  private View viewIvTopBarLeft;

  private View viewBtnTeamGetAward;

  @UiThread
  public TeamActvity_ViewBinding(final TeamActvity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in its message, when
    // the id is absent from source; castView does the same when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    viewIvTopBarLeft = view;
    // The clicked view is passed on, so a single onViewClicked can tell this icon from the award
    // button by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These plain fields take no listener, so no separate view reference is kept for them.
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.tvTeamTotal = Utils.findRequiredViewAsType(source, R.id.tv_team_total, "field 'tvTeamTotal'", TextView.class);
    target.tvTeamDirect = Utils.findRequiredViewAsType(source, R.id.tv_team_direct, "field 'tvTeamDirect'", TextView.class);
    target.tvTeamSecond = Utils.findRequiredViewAsType(source, R.id.tv_team_second, "field 'tvTeamSecond'", TextView.class);
    target.tvTeamDirectTitle = Utils.findRequiredViewAsType(source, R.id.tv_team_direct_title, "field 'tvTeamDirectTitle'", TextView.class);
    target.rvTeam = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'rvTeam'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_team_get_award, "field 'btnTeamGetAward' and method 'onViewClicked'");
    target.btnTeamGetAward = Utils.castView(view, R.id.btn_team_get_award, "field 'btnTeamGetAward'", Button.class);
    viewBtnTeamGetAward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamActvity target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of calling
    // setOnClickListener on the already nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvTeamTotal = null;
    target.tvTeamDirect = null;
    target.tvTeamSecond = null;
    target.tvTeamDirectTitle = null;
    target.rvTeam = null;
    target.btnTeamGetAward = null;
    target.refresh = null;

    // Uses the saved view references because the activity's fields were set to null just above.
    viewIvTopBarLeft.setOnClickListener(null);
    viewIvTopBarLeft = null;
    viewBtnTeamGetAward.setOnClickListener(null);
    viewBtnTeamGetAward = null;
  }
}
