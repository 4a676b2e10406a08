/*
 * Serves a fixed list of fragments to a ViewPager: position n returns the n-th fragment and the
 * page count is the list size.
 */
package com.zalsalix.mqc.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of PurchaseRecordActivity, one record fragment per status, in the given order.
 */
public class VpPurchaseRecordAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, not copied. Positions outside 0 to size minus 1 throw from List.get.
     */
    private List<Fragment> fragments;

    public VpPurchaseRecordAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
