/*
 * Fills each purchase record row with the coin type, the number and the creation time of the
 * records the caller hands in.
 */
package com.zalsalix.mqc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.PurchaseRecordBean;

import java.util.List;

/**
 * Purchase records of one status: coin, amount and time of each application.
 */
public class PurchaseRecordAdapter extends BaseQuickAdapter<PurchaseRecordBean.ListBeanX.ListBean, BaseViewHolder> {

    public PurchaseRecordAdapter(int layoutResId, List<PurchaseRecordBean.ListBeanX.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseRecordBean.ListBeanX.ListBean item) {
        // Only the number goes through a string resource, as the single format argument of
        // purchase_record_number; coin_type and created_at are shown exactly as received, unlike
        // the adapters that pass created_at through DateUtils.
        helper.setText(R.id.tv_item_purchase_record_coin, item.getCoin_type())
                .setText(R.id.tv_item_purchase_record_number, helper.itemView.getContext().getString(R.string.purchase_record_number, item.getNumber()))
                .setText(R.id.tv_item_purchase_record_time, item.getCreated_at());
    }
}
