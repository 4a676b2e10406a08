/*
 * Fills each transfer row with the other account's user name, the time and the amount.
 */
package com.zalsalix.mqc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.TransferRecordBean;

import java.util.List;

/**
 * THL transfers in or out: the other account, time and amount of each transfer.
 */
public class TransferRecordAdapter extends BaseQuickAdapter<TransferRecordBean.ListBean, BaseViewHolder> {

    public TransferRecordAdapter(int layoutResId, List<TransferRecordBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferRecordBean.ListBean item) {
        // All three values are raw strings; num is shown as sent, so any sign or direction marker
        // is whatever the server puts in it.
        helper.setText(R.id.tv_item_transfer_record_username, item.getUsername())
                .setText(R.id.tv_item_transfer_record_time, item.getCreated_at())
                .setText(R.id.tv_item_transfer_record_num, item.getNum());
    }
}
