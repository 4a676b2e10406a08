/*
 * Fills each suggestion record row with its title and filing time.
 */
package com.zalsalix.mqc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.SuggestionRecordBean;

import java.util.List;

/**
 * Suggestion records: title and filing time. A row opens the suggestion's detail.
 */
public class SuggestionRecordAdapter extends BaseQuickAdapter<SuggestionRecordBean.ListBean, BaseViewHolder> {

    public SuggestionRecordAdapter(int layoutResId, List<SuggestionRecordBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionRecordBean.ListBean item) {
        // Only title and created_at are bound. The record's id stays in the item, where a row
        // click listener can read it from the adapter data at the clicked position.
        helper.setText(R.id.tv_item_suggestion_record_title, item.getTitle())
                .setText(R.id.tv_item_suggestion_record_time, item.getCreated_at());
    }
}
