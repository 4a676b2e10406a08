/*
 * Binds a ThlExchangeRecordActivity to its layout. The constructor finds the back icon, title,
 * record list and refresh layout by id, stores them in the activity's fields, and sends back-icon
 * clicks to onViewClicked(). unbind clears those fields and the listener, and may be called only
 * once.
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

public class ThlExchangeRecordActivity_ViewBinding implements Unbinder {
  private ThlExchangeRecordActivity target;

  private View viewIvTopBarLeft;

  @UiThread
  public ThlExchangeRecordActivity_ViewBinding(final ThlExchangeRecordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class raises IllegalStateException carrying this
    // description.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    viewIvTopBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view argument is not forwarded because onViewClicked takes none.
        target.onViewClicked();
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.rvThlExchangeRecord = Utils.findRequiredViewAsType(source, R.id.rv_thl_exchange_record, "field 'rvThlExchangeRecord'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThlExchangeRecordActivity target = this.target;
    // Null here means unbind already ran, since the next line clears target before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.rvThlExchangeRecord = null;
    target.refresh = null;

    // The saved reference still points at the icon after the activity's field was cleared above.
    viewIvTopBarLeft.setOnClickListener(null);
    viewIvTopBarLeft = null;
  }
}
