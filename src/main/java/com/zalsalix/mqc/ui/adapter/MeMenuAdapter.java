package com.zalsalix.mqc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.MeDataBean;

import java.util.List;

/**
 * Menu rows of the me page. The click is handled by MeFragment on the item's menu number.
 */
public class MeMenuAdapter extends BaseQuickAdapter<MeDataBean.MenuListBean, BaseViewHolder> {

    public MeMenuAdapter(int layoutResId, List<MeDataBean.MenuListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeDataBean.MenuListBean item) {
        helper.setText(R.id.tv_item_me_title, item.getTitle());
    }
}
