/*
 * Fills each about-us row from an AboutUsBean, putting its title and content into the row's two
 * text views. The row layout and the list come from the caller.
 */
package com.zalsalix.mqc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.AboutUsBean;

import java.util.List;

/**
 * About-us entries: a title above its text.
 */
public class AboutUsAdapter extends BaseQuickAdapter<AboutUsBean, BaseViewHolder> {

    public AboutUsAdapter(int layoutResId, List<AboutUsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AboutUsBean item) {
        // setText returns the holder, so both views are set in one chain.
        helper.setText(R.id.tv_item_about_us_title, item.getTitle())
                .setText(R.id.tv_item_about_us_content, item.getContent());
    }
}
