package com.zalsalix.mqc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.HomeDataBean;

import java.util.List;

/**
 * Home menu grid. The click is handled by HomeFragment on the item's menu number.
 */
public class HomeMenuAdapter extends BaseQuickAdapter<HomeDataBean.ContentBean, BaseViewHolder> {

    public HomeMenuAdapter(int layoutResId, List<HomeDataBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.ContentBean item) {
        helper.setText(R.id.tv_item_home_menu_title, item.getTitle());
    }
}
