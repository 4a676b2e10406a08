/*
 * Binds SuggestionDetailActivity's seven view fields from the inflated layout and sends taps on
 * the back icon and the picture to onViewClicked through debouncing listeners. Every lookup is
 * required, so a missing or wrongly typed view fails at bind time with a message naming the field.
 * unbind clears every field, removes both listeners and throws if called a second time.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsalix.mqc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SuggestionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that as its already-cleared flag.
     */
    private SuggestionDetailActivity activity;
    private View topBarLeftView;
    /**
     * The two clickable views are kept only so unbind can detach their listeners.
     */
    private View picView;

    @UiThread
    public SuggestionDetailActivity_ViewBinding(final SuggestionDetailActivity activity, View source) {
        this.activity = activity;
        View view = Utils.findRequiredView(source, R.id.iv_top_bar_left,
                "field 'ivTopBarLeft' and method 'onViewClicked'");
        activity.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left,
                "field 'ivTopBarLeft'", ImageView.class);
        topBarLeftView = view;
        // The debouncing listener filters rapid repeat taps before onViewClicked applies its
        // single-click aspect.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        // Views without a click handler are assigned directly, and no view reference is kept for
        // them here.
        activity.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        activity.tvSuggestionDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_detail_title, "field 'tvSuggestionDetailTitle'", TextView.class);
        activity.tvSuggestionDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_detail_content, "field 'tvSuggestionDetailContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_suggestion_detail_pic, "field 'ivSuggestionDetailPic' and method 'onViewClicked'");
        activity.ivSuggestionDetailPic = Utils.castView(view, R.id.iv_suggestion_detail_pic, "field 'ivSuggestionDetailPic'", ImageView.class);
        picView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        activity.tvSuggestionDetailReply = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_detail_reply, "field 'tvSuggestionDetailReply'", TextView.class);
        activity.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggestionDetailActivity target = activity;
        // A null activity means the bindings were already cleared by an earlier unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets so that any later call hits the guard above.
        activity = null;

        target.ivTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.tvSuggestionDetailTitle = null;
        target.tvSuggestionDetailContent = null;
        target.ivSuggestionDetailPic = null;
        target.tvSuggestionDetailReply = null;
        target.refresh = null;

        // Detaching the listeners before dropping the references keeps late taps from reaching the
        // cleared activity.
        topBarLeftView.setOnClickListener(null);
        topBarLeftView = null;
        picView.setOnClickListener(null);
        picView = null;
    }
}
