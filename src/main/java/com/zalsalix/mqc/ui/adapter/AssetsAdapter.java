/*
 * Fills each cell of the assets grid from an AssetsBean, with the name in one text view and the
 * amount in the other.
 */
package com.zalsalix.mqc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.HomeDataBean;

import java.util.List;

/**
 * Home assets grid: one cell per balance, its name above its amount.
 */
public class AssetsAdapter extends BaseQuickAdapter<HomeDataBean.AssetsBean, BaseViewHolder> {

    public AssetsAdapter(int layoutResId, List<HomeDataBean.AssetsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.AssetsBean item) {
        // Both values are shown as given, with no formatting.
        helper.setText(R.id.tv_item_assets_name, item.getName())
                .setText(R.id.tv_item_assets_num, item.getNum());
    }
}
