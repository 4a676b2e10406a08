/*
 * Wires SuggestionActivity's seven view fields from the inflated layout and sends taps on four of
 * them to onViewClicked through debouncing listeners. Every lookup is required, so a missing or
 * wrongly typed view fails at bind time with a message naming the field. The four clickable views
 * are kept in fields so that unbind can remove their listeners; unbind clears every field on both
 * objects, and a second call throws.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasano.common.widget.CustomEditText;
import com.zalsalix.mqc.R;

public class SuggestionActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind; a null value marks the bindings as
     * cleared.
     */
    private SuggestionActivity activity;
    private View topBarLeftView;
    private View topBarRightView;
    private View picView;
    private View submitView;

    @UiThread
    public SuggestionActivity_ViewBinding(SuggestionActivity activity, View source) {
        this.activity = activity;
        View view = Utils.findRequiredView(source, R.id.iv_top_bar_left,
                "field 'ivTopBarLeft' and method 'onViewClicked'");
        activity.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left,
                "field 'ivTopBarLeft'", ImageView.class);
        topBarLeftView = view;
        // The debouncing listener filters rapid repeat taps before onViewClicked, whose
        // single-click aspect then applies its own check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_top_bar_right,
                "field 'tvTopBarRight' and method 'onViewClicked'");
        activity.tvTopBarRight = Utils.castView(view, R.id.tv_top_bar_right,
                "field 'tvTopBarRight'", TextView.class);
        topBarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        // These three views have no click handler, so only the activity fields are set and no view
        // reference is kept for unbind.
        activity.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        activity.etSuggestionTitle = Utils.findRequiredViewAsType(source, R.id.et_suggestion_title, "field 'etSuggestionTitle'", EditText.class);
        activity.etSuggestionContent = Utils.findRequiredViewAsType(source, R.id.et_suggestion_content, "field 'etSuggestionContent'", CustomEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_suggestion_pic, "field 'ivSuggestionPic' and method 'onViewClicked'");
        activity.ivSuggestionPic = Utils.castView(view, R.id.iv_suggestion_pic, "field 'ivSuggestionPic'", ImageView.class);
        picView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_suggestion_submit, "field 'btnSuggestionSubmit' and method 'onViewClicked'");
        activity.btnSuggestionSubmit = Utils.castView(view, R.id.btn_suggestion_submit, "field 'btnSuggestionSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggestionActivity target = activity;
        // A null activity means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the guard above trips on any later call.
        activity = null;

        target.ivTopBarLeft = null;
        target.tvTopBarRight = null;
        target.tvTopBarTitle = null;
        target.etSuggestionTitle = null;
        target.etSuggestionContent = null;
        target.ivSuggestionPic = null;
        target.btnSuggestionSubmit = null;

        // Listeners are detached before the references are dropped, so a late tap cannot reach the
        // unbound activity through these views.
        topBarLeftView.setOnClickListener(null);
        topBarLeftView = null;
        topBarRightView.setOnClickListener(null);
        topBarRightView = null;
        picView.setOnClickListener(null);
        picView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
