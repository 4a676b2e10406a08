/*
 * Fills each direct team member row with user name, joining time and phone.
 */
package com.zalsalix.mqc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.bean.TeamBean;

import java.util.List;

/**
 * Direct team members: user name, phone and joining time. A row opens that member's team.
 */
public class TeamAdapter extends BaseQuickAdapter<TeamBean.DatainfoBean, BaseViewHolder> {

    public TeamAdapter(int layoutResId, List<TeamBean.DatainfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamBean.DatainfoBean item) {
        // The member's uid is not displayed; a click handler reaches it through the item at the
        // clicked position. TeamSecondAdapter reuses these three view ids, so renaming them
        // affects both adapters.
        helper.setText(R.id.tv_item_team_username, item.getUsername())
                .setText(R.id.tv_item_team_time, item.getCreated_at())
                .setText(R.id.tv_item_team_phone, item.getPhone());
    }
}
