/*
 * Shows a paged list of second-level team members for the team passed in the launching intent,
 * with a member count in a heading. initView creates the presenter, initListener reads the extras
 * and sets up the list layout, and initData asks for page 1. The presenter answers through
 * showTeamSecond or showErrorDetail, and both feed refreshList. pageNum and totalCount are shared
 * by the load, result and load-more paths. Load-more raises pageNum before it requests, and a
 * failed later page lowers it again.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.common.utils.Utils;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.adapter.TeamSecondAdapter;
import com.zalsalix.mqc.ui.bean.TeamSecondBean;
import com.zalsalix.mqc.ui.contrant.CTeamSecond;
import com.zalsalix.mqc.ui.presenter.PTeamSecond;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeamSecondActivity extends MvpBaseActivity<PTeamSecond> implements CTeamSecond.IVTeamSecond {
   @BindView(R.id.iv_top_bar_left)
   ImageView ivTopBarLeft;
    private LinearLayoutManager layoutManager;
   @BindView(R.id.refresh)
   SmartRefreshLayout refresh;
   @BindView(R.id.rv_second_team)
   RecyclerView rvSecondTeam;
    private TeamSecondAdapter adapter;
   @BindView(R.id.tv_team_second_title)
   TextView tvTeamSecondTitle;
   @BindView(R.id.tv_top_bar_title)
   TextView tvTopBarTitle;
    /**
     * Stays empty when the intent has no extras or no "team_id"; the request is still sent with
     * that value.
     */
    private String teamId = "";
    private String teamUsername = "";
    /**
     * One-based page index sent with each request; 1 makes the next result replace the list
     * instead of appending to it.
     */
    private int pageNum = 1;
    private int totalCount = 0;

    @Override
    protected void initView() {
        this.presenter = new PTeamSecond(this);
    }

    @Override
    protected void initListener() {
        // Shows "-" as the count until the first response or error sets a number.
        tvTeamSecondTitle.setText(String.format(getString(R.string.team_second_title), "-"));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teamId = bundle.getString("team_id", "");
            teamUsername = bundle.getString("team_username", "");
        }
        // When no username was passed, the top-bar title is empty.
        tvTopBarTitle.setText(teamUsername);
        initLayoutManager();
    }

    private void initLayoutManager() {
        // The guard keeps a repeated call from swapping out the layout manager already set on the
        // list.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
            rvSecondTeam.setLayoutManager(layoutManager);
        }
    }

    @Override
   protected void initData() {
      loadTeam();
   }

   private void loadTeam() {
      Map<String, String> params = RequestManager.getInstance().getIdPageParams(teamId, pageNum);
      presenter.fetchTeamSecond("user/searchteam.html", params);
   }

    @Override
    public void showTeamSecond(TeamSecondBean data) {
        // count_total arrives as a string; a value that is not a decimal integer makes parseInt
        // throw NumberFormatException.
        totalCount = Integer.parseInt(data.getCount_total());
        tvTeamSecondTitle.setText(String.format(getString(R.string.team_second_title), totalCount + ""));
        refreshList(data.getList());
    }

    @Override
    public void showErrorDetail(String code, String msg) {
        // A later page that fails keeps the count and the rows, and is asked for again on the
        // next load-more.
        if (pageNum > 1) {
            pageNum--;
            adapter.loadMoreFail();
            return;
        }
        // On page 1 the count shows 0 and an empty list is passed on, leaving only the empty view.
        totalCount = 0;
        tvTeamSecondTitle.setText(String.format(getString(R.string.team_second_title), totalCount + ""));
        refreshList(new ArrayList<>());
    }

    private void refreshList(List<TeamSecondBean.ListBean> dataList) {
        // The first result builds the adapter with its rows, so that path needs no replace or
        // loadMoreComplete. Later results replace the rows on page 1 and append them on other
        // pages.
        if (adapter == null) {
            adapter = new TeamSecondAdapter(R.layout.item_team, dataList);
            adapter.setEmptyView(Utils.inflateView(R.layout.layout_empty_view));
            rvSecondTeam.setAdapter(adapter);
        } else {
            if (pageNum == 1) {
                adapter.replaceData(dataList);
            } else {
                adapter.addData(dataList);
            }
            adapter.loadMoreComplete();
        }
        // Set after every result, so load-more is armed as soon as the adapter exists.
        adapter.setOnLoadMoreListener(this::loadMore, rvSecondTeam);
    }

    private void loadMore() {
        // Example: with totalCount 25 and 20 rows loaded, 20 < 25, so pageNum goes up and the next
        // page is requested. At 25 rows the adapter is told that no more data exists.
        if (adapter.getData().size() >= totalCount) {
            adapter.loadMoreEnd();
            return;
        }
        // Raised before the request so that refreshList sees pageNum > 1 and appends;
        // showErrorDetail lowers it again on failure.
        pageNum++;
        loadTeam();
    }

   @OnClick(R.id.iv_top_bar_left)
   public void onViewClicked() {
      finish();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_second_team;
   }
}
