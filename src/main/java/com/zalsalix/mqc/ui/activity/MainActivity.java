/*
 * Hosts the app's four main tabs in a BottomBar that swaps fragments inside the fl_main container,
 * and relays avatar changes to a shared view model. The base activity's hooks drive setup:
 * initListener builds the bar, initData obtains the activity-scoped MyViewModel and subscribes to
 * the "avatar" channel of LiveDataBus, and onDestroy releases the bar. Each avatar string received
 * is wrapped in a one-entry map and pushed to the view model, where anything sharing the
 * activity-scoped model can read it.
 */
package com.zalsalix.mqc.ui.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.brasano.common.common.MyViewModel;
import com.brasano.common.utils.LiveDataBus;
import com.brasano.common.widget.BottomBar;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.ui.fragment.DealFragment;
import com.zalsalix.mqc.ui.fragment.HomeFragment;
import com.zalsalix.mqc.ui.fragment.MeFragment;
import com.zalsalix.mqc.ui.fragment.ShareFragment;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends MvpBaseActivity {
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.bottom_bar)
    BottomBar bottomBar;
    /**
     * Latest avatar URL received from the bus, stored before it is copied into the map sent to the
     * view model.
     */
    private String avatar;

    /**
     * Assigned in initData; updateAvatar dereferences it, so avatar events must not be handled
     * before initData runs.
     */
    MyViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release runs only when the bar was bound and the device is on API 17 or above; on older
        // devices it is skipped.
        if (bottomBar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bottomBar.release();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        initBottomBar();
    }

    @Override
    protected void initData() {
        // Scoped to this activity, so repeated calls during the activity's life return the same
        // instance.
        viewModel = ViewModelProviders.of(this).get(MyViewModel.class);

        // The observer is tied to this activity's lifecycle, so it only receives values while the
        // activity is active and is removed when it is destroyed.
        LiveDataBus.getInstance().with("avatar", String.class).observe(this, (String avatar) -> {
            updateAvatar(avatar);

        });
    }

    /**
     * The URL is put under the key "avatar"; for example "a.png" is sent as the map
     * {avatar=a.png}.
     */
    private void updateAvatar(String avatarUrl) {
        avatar = avatarUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("avatar", avatar);
        viewModel.setData(map);
    }

    @SuppressLint("WrongViewCast")
    private void initBottomBar() {

        HomeFragment home = new HomeFragment();
        DealFragment deal = new DealFragment();
        ShareFragment share = new ShareFragment();
        MeFragment mine = new MeFragment();

        // Tabs appear in the order they are added: home, deal, share, me. Each pairs a title
        // string with two icons, and two title colors are given, a grey and a red.
        bottomBar.setContainer( R.id.fl_main )
                .setTitleSize( 10 )
                .setIconWidth( 25 )
                .setIconHeight( 25 )
                .setTitleColor( "#CCCCCC", "#D8393F" )
                .addItem( home, R.string.bottom_bar_home, R.mipmap.ic_bar_home_h, R.mipmap.ic_bar_home_s )
                .addItem( deal, R.string.bottom_bar_thl, R.mipmap.ic_bar_thl_h, R.mipmap.ic_bar_thl_s )
                .addItem( share, R.string.bottom_bar_share, R.mipmap.ic_bar_share_h, R.mipmap.ic_bar_share_s )
                .addItem( mine, R.string.bottom_bar_me, R.mipmap.ic_bar_me_h, R.mipmap.ic_bar_me_s )
                .build();

    }

    /**
     * Key handling, back included, goes to the base class's handleKeyDown instead of the default
     * onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.handleKeyDown(keyCode, event);
    }

}
