/*
 * Fills each notice row with its title and content as received, and its creation time reformatted.
 */
package com.zalsalix.mqc.ui.adapter;

import com.brasano.common.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.NoticesBean;

import java.util.List;

/**
 * Notices: title, content and time of each notice.
 */
public class NoticesAdapter extends BaseQuickAdapter<NoticesBean.ListBean, BaseViewHolder> {

    public NoticesAdapter(int layoutResId, List<NoticesBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticesBean.ListBean item) {
        // created_at goes through DateUtils.formatTimestamp with the pattern yyyy-MM-dd HH:mm:ss,
        // so the row shows year down to seconds instead of the raw server value.
        helper.setText(R.id.tv_item_notice_title, item.getTitle())
                .setText(R.id.tv_item_notice_content, item.getContent())
                .setText(R.id.tv_item_notice_time, DateUtils.formatTimestamp(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss"));
    }
}
