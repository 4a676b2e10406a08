/*
 * Binds MeFragment's annotated view fields from an inflated layout. It wires the avatar and logout
 * views to onViewClicked through ButterKnife debouncing listeners. The constructor fills every
 * field and throws if a required id is missing or has the wrong type. unbind reverses this: it
 * nulls the fields, detaches both click listeners and clears target, so a second unbind throws.
 * The two clickable views are kept in fields so that unbind can remove their listeners.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsalix.mqc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    private View ivMeAvatarView;
    private View btnMeLogoutView;

    @UiThread
    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        target.tvMeVip = Utils.findRequiredViewAsType(source, R.id.tv_me_vip, "field 'tvMeVip'", TextView.class);
        View view;
        // The description names both the field and the click method, for the error raised when
        // this view is missing.
        view = Utils.findRequiredView(source, R.id.iv_me_avatar, "field 'ivMeAvatar' and method 'onViewClicked'");
        target.ivMeAvatar = Utils.castView(view, R.id.iv_me_avatar, "field 'ivMeAvatar'", ImageView.class);
        ivMeAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) { target.onViewClicked(p0); }
        });
        target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
        target.rvMeMenu = Utils.findRequiredViewAsType(source, R.id.rv_me_menu, "field 'rvMeMenu'", RecyclerView.class);
        View view1;
        view1 = Utils.findRequiredView(source, R.id.btn_me_logout, "field 'btnMeLogout' and method 'onViewClicked'");
        target.btnMeLogout = Utils.castView(view1, R.id.btn_me_logout, "field 'btnMeLogout'", Button.class);
        btnMeLogoutView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) { target.onViewClicked(p0); }
        });
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment t = target;
        if (t == null) { throw new IllegalStateException("Bindings already cleared."); }
        target = null;

        t.tvMeVip = null;
        t.ivMeAvatar = null;
        t.tvMeName = null;
        t.rvMeMenu = null;
        t.btnMeLogout = null;
        t.refresh = null;

        // Uses the kept view references to detach the listeners, so those views no longer call
        // onViewClicked on the fragment.
        ivMeAvatarView.setOnClickListener(null);
        ivMeAvatarView = null;
        btnMeLogoutView.setOnClickListener(null);
        btnMeLogoutView = null;

    }
}
