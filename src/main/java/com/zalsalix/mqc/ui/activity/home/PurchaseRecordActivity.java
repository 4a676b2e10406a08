/*
 * Shows purchase records as three swipeable pages, one PurchaseRecordFragment per status code,
 * with a tab strip above them. initListener sets the title, builds the pager first and then the
 * tab indicator. Tapping a tab moves the pager, and the pager's movement is fed back to the tabs.
 * The back icon closes the screen. initView and initData do nothing here.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.ui.adapter.VpPurchaseRecordAdapter;
import com.zalsalix.mqc.ui.fragment.PurchaseRecordFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PurchaseRecordActivity extends MvpBaseActivity {
    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.indicator_currency_detail)
    MagicIndicator indicatorCurrencyDetail;
    @BindView(R.id.vp_currency_detail)
    ViewPager vpCurrencyDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_record;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_purchase_record);
        // The pager adapter is set here, before initIndicator binds the indicator to the
        // pager.
        initPager();
        initIndicator();
    }

    @Override
    protected void initData() {

    }

    private void initPager() {
        List<String> statusList = new ArrayList<>();
        // Status codes must match the title list in initIndicator in both length and order.
        // Otherwise a tab shows the wrong status.
        statusList.add("1");
        statusList.add("2");
        statusList.add("3");
        List<Fragment> fragments = new ArrayList<>();
        // One fragment per status, created in list order, so page i shows statusList.get(i). For
        // example, page 0 shows status "1".
        for (int i = 0; i < statusList.size(); i++) {
            fragments.add(PurchaseRecordFragment.newInstance(statusList.get(i)));
        }
        VpPurchaseRecordAdapter adapter = new VpPurchaseRecordAdapter(getSupportFragmentManager(), fragments);
        vpCurrencyDetail.setAdapter(adapter);
    }

    private void initIndicator() {
        List<Integer> titleResIds = new ArrayList<>();
        titleResIds.add(R.string.purchase);
        titleResIds.add(R.string.purchase_has_been_completed);
        titleResIds.add(R.string.purchase_was_unsuccessful);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setFollowTouch(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 3, one tab for each title id added above.
                return titleResIds == null ? 0 : titleResIds.size();
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(PurchaseRecordActivity.this.context);
                // The empty argument fills any placeholder in the title string with nothing. A
                // title without placeholders is unchanged, because extra format arguments are
                // ignored.
                simplePagerTitleView.setText(String.format(getString(titleResIds.get(index)), ""));
                // Normal and selected colors are the same, so only the line indicator marks the
                // current tab.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorWhite));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorWhite));
                // A tab tap moves the pager to the same index. Swipes reach the tabs the other
                // way, through ViewPagerHelper.bind.
                simplePagerTitleView.setOnClickListener(view -> onTitleClick(index, view));
                return simplePagerTitleView;
            }

            private void onTitleClick(int index, View view) {
                vpCurrencyDetail.setCurrentItem(index);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                linePagerIndicator.setColors(PurchaseRecordActivity.this.context.getResources().getColor(R.color.colorWhite));
                return linePagerIndicator;
            }
        });
        indicatorCurrencyDetail.setNavigator(commonNavigator);
        // Forwards the pager's page and scroll events to the indicator, so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(indicatorCurrencyDetail, vpCurrencyDetail);
    }

    @OnClick(R.id.iv_top_bar_left)
    public void onClick() {
        finish();
    }
}
