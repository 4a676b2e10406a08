/*
 * Binds each deal list order to one row: the user name as given, then number and price, each
 * passed as the format argument of its own string resource. The row's status button is registered
 * as a child click, so the row layout itself gets no click here.
 */
package com.zalsalix.mqc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.ThlDealBean;

import java.util.List;

/**
 * THL market orders. The trade button is a child click, handled by DealFragment with the trade
 * password dialog.
 */
public class DealAdapter extends BaseQuickAdapter<ThlDealBean.ListBeanX.ListBean, BaseViewHolder> {

    public DealAdapter(int layoutResId, List<ThlDealBean.ListBeanX.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThlDealBean.ListBeanX.ListBean item) {
        // addOnClickListener only registers the button's id; the tap reaches whatever
        // OnItemChildClickListener is set on this adapter, along with the row position, so the
        // handler reads the order from the adapter data at that position.
        helper.setText(R.id.tv_item_deal_name, item.getUsername())
                .setText(R.id.tv_item_deal_number, helper.itemView.getContext().getString(R.string.deal_item_number, item.getNumber()))
                .setText(R.id.tv_item_deal_price, helper.itemView.getContext().getString(R.string.deal_item_price, item.getPrice()))
                .addOnClickListener(R.id.btn_item_deal_status);
    }
}
