/*
 * ButterKnife binder for HomeFragment. The constructor looks up each required view in source by id
 * and stores it in the fragment's package-private fields. It also routes clicks on the top-right
 * icon to onClicked. unbind reverses both.
 */
package com.zalsalix.mqc.ui.fragment;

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

public class HomeFragment_ViewBinding implements Unbinder {
   private HomeFragment target;
   /**
    * Kept so unbind can detach the click listener from the same view.
    */
   private View ivTopBarRightView;

   @UiThread
   public HomeFragment_ViewBinding(final HomeFragment target, View source) {
      this.target = target;
      // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
      // the wrong type, so layout mismatches surface at bind time.
      target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
      target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
      // Looked up once and used for both the field and the click listener, so the error
      // description names both.
      View view = Utils.findRequiredView(source, R.id.iv_top_bar_right, "field 'ivTopBarRight' and method 'onClicked'");
      target.ivTopBarRight = Utils.castView(view, R.id.iv_top_bar_right, "field 'ivTopBarRight'", ImageView.class);
      this.ivTopBarRightView = view;
      // DebouncingOnClickListener ignores further clicks until its posted reset runs, before
      // onClicked applies its own single-click advice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClicked(clicked);
         }
      });
      target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
      target.ivHomeAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_avatar, "field 'ivHomeAvatar'", ImageView.class);
      target.tvHomeUserID = Utils.findRequiredViewAsType(source, R.id.tv_home_user_id, "field 'tvHomeUserID'", TextView.class);
      target.tvHomeUserNo = Utils.findRequiredViewAsType(source, R.id.tv_home_user_no, "field 'tvHomeUserNo'", TextView.class);
      target.tvHomeUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_home_user_level, "field 'tvHomeUserLevel'", TextView.class);
      target.tvHomeTeamNumber = Utils.findRequiredViewAsType(source, R.id.tv_home_team_number, "field 'tvHomeTeamNumber'", TextView.class);
      target.rvHomeAssets = Utils.findRequiredViewAsType(source, R.id.rv_home_assets, "field 'rvHomeAssets'", RecyclerView.class);
      target.rvHomeMenu = Utils.findRequiredViewAsType(source, R.id.rv_home_menu, "field 'rvHomeMenu'", RecyclerView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      HomeFragment fragment = this.target;
      if (fragment == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // target is cleared first, so a repeated unbind throws instead of running twice. The view
         // fields are then nulled so the fragment no longer holds the bound views.
         this.target = null;
         fragment.ivTopBarLeft = null;
         fragment.tvTopBarTitle = null;
         fragment.ivTopBarRight = null;
         fragment.refresh = null;
         fragment.ivHomeAvatar = null;
         fragment.tvHomeUserID = null;
         fragment.tvHomeUserNo = null;
         fragment.tvHomeUserLevel = null;
         fragment.tvHomeTeamNumber = null;
         fragment.rvHomeAssets = null;
         fragment.rvHomeMenu = null;
         // Removes the listener so the view no longer calls back into the fragment.
         this.ivTopBarRightView.setOnClickListener(null);
         this.ivTopBarRightView = null;
      }
   }
}
