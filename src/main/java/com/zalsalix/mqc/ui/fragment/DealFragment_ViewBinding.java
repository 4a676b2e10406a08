/*
 * Assigns DealFragment's nine view fields from the given root view by id, and sets them back to
 * null on unbind. In the constructor, findRequiredViewAsType fails if a view is missing or has the
 * wrong type, and each description string names the field in that error. unbind clears the stored
 * target before nulling the fields, so a second call throws IllegalStateException and does not
 * clear twice. Every field set in the constructor is nulled in unbind, so adding a binding means
 * editing both places.
 */
package com.zalsalix.mqc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsalix.mqc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DealFragment_ViewBinding implements Unbinder {
  private DealFragment target;

  @UiThread
  public DealFragment_ViewBinding(DealFragment target, View source) {
    this.target = target;

    // The top-bar left image is bound here, and DealFragment.initListener hides it.
    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.rvDeal = Utils.findRequiredViewAsType(source, R.id.rv_deal, "field 'rvDeal'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvDealSaleChain = Utils.findRequiredViewAsType(source, R.id.tv_deal_sale_chain, "field 'tvDealSaleChain'", TextView.class);
    target.tvDealSaleTodayPrice = Utils.findRequiredViewAsType(source, R.id.tv_deal_sale_today_price, "field 'tvDealSaleTodayPrice'", TextView.class);
    target.tvDealSaleBalance = Utils.findRequiredViewAsType(source, R.id.tv_deal_sale_balance, "field 'tvDealSaleBalance'", TextView.class);
    target.btnDellBuy = Utils.findRequiredViewAsType(source, R.id.btn_dell_buy, "field 'btnDellBuy'", Button.class);
    target.btnDellSell = Utils.findRequiredViewAsType(source, R.id.btn_dell_sell, "field 'btnDellSell'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealFragment target = this.target;
    // Guards against a second unbind once the target reference has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.rvDeal = null;
    target.refresh = null;
    target.tvDealSaleChain = null;
    target.tvDealSaleTodayPrice = null;
    target.tvDealSaleBalance = null;
    target.btnDellBuy = null;
    target.btnDellSell = null;
  }
}
