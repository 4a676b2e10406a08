/*
 * Fills each buy-order row with order id, time, price, number, amount and status. It uses the
 * tv_item_transaction_mgr view ids shared with the sell-order rows.
 */
package com.zalsalix.mqc.ui.adapter;

import com.brasano.common.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.BuyMgrBean;

import java.util.List;

/**
 * Buy orders, in the same row layout as the sell orders.
 */
public class BuyMgrAdapter extends BaseQuickAdapter<BuyMgrBean.ListBean, BaseViewHolder> {

    /**
     * The caller passes the row layout and the list, so this layout must contain all six
     * tv_item_transaction_mgr ids.
     */
    public BuyMgrAdapter(int layoutResId, List<BuyMgrBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyMgrBean.ListBean item) {
        // Each label except time and status comes from a format string resource with one value
        // filled in: the order id, price, number or amount. The time is formatted as yyyy-MM-dd
        // HH:mm:ss, and the strings are read through the row's own context.
        helper.setText(R.id.tv_item_transaction_mgr_no, helper.itemView.getContext().getString(R.string.transaction_mgr_order_no, item.getId()))
                .setText(R.id.tv_item_transaction_mgr_time, DateUtils.formatTimestamp(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tv_item_transaction_mgr_price, helper.itemView.getContext().getString(R.string.transaction_mgr_price, item.getPrice()))
                .setText(R.id.tv_item_transaction_mgr_number, helper.itemView.getContext().getString(R.string.transaction_mgr_number, item.getNumber()))
                .setText(R.id.tv_item_transaction_mgr_amount, helper.itemView.getContext().getString(R.string.transaction_mgr_amount, item.getAmount()))
                .setText(R.id.tv_item_transaction_mgr_status, item.getStatus_name());
    }
}
