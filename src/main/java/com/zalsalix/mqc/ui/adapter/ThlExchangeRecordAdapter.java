/*
 * Fills each THL exchange record row with its amount and time.
 */
package com.zalsalix.mqc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.ThlExchangeRecordBean;

import java.util.List;

/**
 * THL exchange records: amount and time of each exchange.
 */
public class ThlExchangeRecordAdapter extends BaseQuickAdapter<ThlExchangeRecordBean.ListBean, BaseViewHolder> {

    public ThlExchangeRecordAdapter(int layoutResId, List<ThlExchangeRecordBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThlExchangeRecordBean.ListBean item) {
        // num and created_at are set as received, with no string resource or date formatting, so
        // num appears without a label or unit.
        helper.setText(R.id.tv_item_thl_exchange_record_num, item.getNum())
                .setText(R.id.tv_item_thl_exchange_record_time, item.getCreated_at());
    }
}
