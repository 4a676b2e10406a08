/*
 * Fills rows of one member's team with user name, joining time and phone.
 */
package com.zalsalix.mqc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.TeamSecondBean;

import java.util.List;

/**
 * Members of one member's team, in the same row layout as TeamAdapter.
 */
public class TeamSecondAdapter extends BaseQuickAdapter<TeamSecondBean.ListBean, BaseViewHolder> {

    public TeamSecondAdapter(int layoutResId, List<TeamSecondBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamSecondBean.ListBean item) {
        // The view ids and their order match TeamAdapter. TeamSecondBean.ListBean has no uid, so
        // these rows carry nothing that could open a further level.
        helper.setText(R.id.tv_item_team_username, item.getUsername())
                .setText(R.id.tv_item_team_time, item.getCreated_at())
                .setText(R.id.tv_item_team_phone, item.getPhone());
    }
}
