/*
 * Fills each share record row with the invited user's name, registration time and phone.
 */
package com.zalsalix.mqc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.ShareRecordBean;

import java.util.List;

/**
 * Users registered with the share code: user name, phone and registration time.
 */
public class ShareRecordAdapter extends BaseQuickAdapter<ShareRecordBean.ListBean, BaseViewHolder> {

    public ShareRecordAdapter(int layoutResId, List<ShareRecordBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareRecordBean.ListBean item) {
        // All three values are raw strings from the bean with no string resource or date
        // formatting, so created_at looks however the server writes it, unlike the rows that go
        // through DateUtils.
        helper.setText(R.id.tv_item_share_record_username, item.getUsername())
                .setText(R.id.tv_item_share_record_time, item.getCreated_at())
                .setText(R.id.tv_item_share_record_phone, item.getPhone());
    }
}
