/*
 * Fills each account-record row with the event name, the number and the time it was created.
 */
package com.zalsalix.mqc.ui.adapter;

import com.brasano.common.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.AccountRecordBean;

import java.util.List;

/**
 * Account records: what the entry was, the signed amount and its time.
 */
public class AccountRecordAdapter extends BaseQuickAdapter<AccountRecordBean.ListBean, BaseViewHolder> {

    public AccountRecordAdapter(int layoutResId, List<AccountRecordBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountRecordBean.ListBean item) {
        // created_at is formatted by DateUtils.formatTimestamp with the pattern yyyy-MM-dd
        // HH:mm:ss. The event name and number are shown as given.
        helper.setText(R.id.tv_item_account_record_title, item.getEvent_name())
                .setText(R.id.tv_item_account_record_number, item.getNumber())
                .setText(R.id.tv_item_account_record_time, DateUtils.formatTimestamp(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss"));
    }
}
