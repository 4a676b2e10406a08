/*
 * Fills each award row with the remark, the time and the number.
 */
package com.zalsalix.mqc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.AwardBean;

import java.util.List;

/**
 * Award records: what each award was for, when it was given and how much.
 */
public class AwardAdapter extends BaseQuickAdapter<AwardBean.ListBean, BaseViewHolder> {

    public AwardAdapter(int layoutResId, List<AwardBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AwardBean.ListBean item) {
        // created_at is shown as given here, whereas AccountRecordAdapter formats its timestamp.
        helper.setText(R.id.tv_item_award_remark, item.getRemark())
                .setText(R.id.tv_item_award_time, item.getCreated_at())
                .setText(R.id.tv_item_award_num, item.getNum());
    }
}
