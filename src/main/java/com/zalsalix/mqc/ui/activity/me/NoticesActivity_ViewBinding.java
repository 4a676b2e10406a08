/*
 * Binds a NoticesActivity to its layout. The constructor finds four views in the source view,
 * stores them in the activity's fields and sends clicks on the top-bar left image to
 * onViewClicked. unbind reverses all of this.
 */
package com.zalsalix.mqc.ui.activity.me;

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

public class NoticesActivity_ViewBinding implements Unbinder {
    private NoticesActivity target;

    /**
     * Kept apart from target.ivTopBarLeft because unbind nulls that field first and still has to
     * remove this view's listener.
     */
    private View topBarLeftView;

    @UiThread
    public NoticesActivity_ViewBinding(final NoticesActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id, and the quoted text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
        target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
        topBarLeftView = view;
        // Butter Knife's debouncing drops a click that arrives while an earlier bound click is
        // still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rvNotice'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NoticesActivity target = this.target;
        // Because target is cleared before any view, a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.rvNotice = null;
        target.refresh = null;

        topBarLeftView.setOnClickListener(null);
        topBarLeftView = null;
    }
}
