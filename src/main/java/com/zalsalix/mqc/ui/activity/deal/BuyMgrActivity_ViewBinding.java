/*
 * Ties BuyMgrActivity's six view fields to views under a source view and sends clicks on the back
 * arrow and the apply button to onViewClicked. The constructor must run on the UI thread before
 * the activity uses its fields; unbind clears them and detaches both listeners, and works only
 * once.
 */
package com.zalsalix.mqc.ui.activity.deal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class BuyMgrActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private BuyMgrActivity target;

  /**
   * This and btnBuyMgrApplyView keep the clickable views so their listeners can be removed after
   * the activity's fields are cleared.
   */
  private View ivTopBarLeftView;

  private View btnBuyMgrApplyView;

  @UiThread
  public BuyMgrActivity_ViewBinding(final BuyMgrActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or has another type, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    ivTopBarLeftView = view;
    // Both listeners call the same onViewClicked, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.etBuyMgrNum = Utils.findRequiredViewAsType(source, R.id.et_buy_mgr_num, "field 'etBuyMgrNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_buy_mgr_apply, "field 'btnBuyMgrApply' and method 'onViewClicked'");
    target.btnBuyMgrApply = Utils.castView(view, R.id.btn_buy_mgr_apply, "field 'btnBuyMgrApply'", Button.class);
    btnBuyMgrApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the refresh layout take no clicks here; paging and refresh listeners are
    // attached by the activity itself.
    target.rvBuyMgr = Utils.findRequiredViewAsType(source, R.id.rv_buy_mgr, "field 'rvBuyMgr'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyMgrActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.etBuyMgrNum = null;
    target.btnBuyMgrApply = null;
    target.rvBuyMgr = null;
    target.refresh = null;

    // Listeners are removed through the saved views, since the activity's fields are already null.
    ivTopBarLeftView.setOnClickListener(null);
    ivTopBarLeftView = null;
    btnBuyMgrApplyView.setOnClickListener(null);
    btnBuyMgrApplyView = null;
  }
}
