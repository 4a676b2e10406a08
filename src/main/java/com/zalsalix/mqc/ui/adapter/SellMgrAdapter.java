/*
 * Fills each sell order row from SellMgrBean.ListBean, six text views per row. BuyMgrBean extends
 * SellMgrBean without changes, so buy list rows have this same item type and can be bound by this
 * adapter too.
 */
package com.zalsalix.mqc.ui.adapter;

import com.brasano.common.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.SellMgrBean;

import java.util.List;

/**
 * Sell orders: order number, time, price, amount and the status text the server gives.
 */
public class SellMgrAdapter extends BaseQuickAdapter<SellMgrBean.ListBean, BaseViewHolder> {

    public SellMgrAdapter(int layoutResId, List<SellMgrBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SellMgrBean.ListBean item) {
        // id, price, number and amount are each the single format argument of their own
        // transaction_mgr string resource. created_at is formatted through DateUtils down to
        // seconds. status_name is shown as the server sends it, so no status code is mapped to
        // text on the client.
        helper.setText(R.id.tv_item_transaction_mgr_no, helper.itemView.getContext().getString(R.string.transaction_mgr_order_no, item.getId()))
                .setText(R.id.tv_item_transaction_mgr_time, DateUtils.formatTimestamp(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tv_item_transaction_mgr_price, helper.itemView.getContext().getString(R.string.transaction_mgr_price, item.getPrice()))
                .setText(R.id.tv_item_transaction_mgr_number, helper.itemView.getContext().getString(R.string.transaction_mgr_number, item.getNumber()))
                .setText(R.id.tv_item_transaction_mgr_amount, helper.itemView.getContext().getString(R.string.transaction_mgr_amount, item.getAmount()))
                .setText(R.id.tv_item_transaction_mgr_status, item.getStatus_name());
    }
}
