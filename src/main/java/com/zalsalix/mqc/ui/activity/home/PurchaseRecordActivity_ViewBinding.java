/*
 * Binds a PurchaseRecordActivity to its inflated layout. The constructor stores the back icon,
 * title, tab indicator and pager in the activity's fields. Taps on the back icon go through a
 * debouncing listener to onClick. unbind clears those fields and the listener, and may run only
 * once per instance.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsalix.mqc.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PurchaseRecordActivity_ViewBinding implements Unbinder {
  private PurchaseRecordActivity target;

  private View ivTopBarLeftView;

  @UiThread
  public PurchaseRecordActivity_ViewBinding(final PurchaseRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onClick'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    // Kept so unbind can remove the listener after the activity's field is nulled.
    ivTopBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Takes no view argument, because the activity's handler serves only this one button.
        target.onClick();
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.indicatorCurrencyDetail = Utils.findRequiredViewAsType(source, R.id.indicator_currency_detail, "field 'indicatorCurrencyDetail'", MagicIndicator.class);
    target.vpCurrencyDetail = Utils.findRequiredViewAsType(source, R.id.vp_currency_detail, "field 'vpCurrencyDetail'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseRecordActivity target = this.target;
    // A second unbind on the same binding fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.indicatorCurrencyDetail = null;
    target.vpCurrencyDetail = null;

    ivTopBarLeftView.setOnClickListener(null);
    ivTopBarLeftView = null;
  }
}
