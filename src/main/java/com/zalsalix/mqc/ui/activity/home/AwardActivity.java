/*
 * Lists award records one page at a time, where pull-to-refresh reloads from page 1 and scrolling
 * to the end loads the next page. loadRecords requests the current page from the presenter.
 * showAward stores the total count and hands the list to setAdapterData. setAdapterData creates
 * the adapter on the first response and afterwards replaces or appends rows depending on page.
 * loadMore compares the loaded rows with the total to choose between requesting the next page and
 * ending load-more.
 */
package com.zalsalix.mqc.ui.activity.home;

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
import com.zalsalix.mqc.ui.adapter.AwardAdapter;
import com.zalsalix.mqc.ui.bean.AwardBean;
import com.zalsalix.mqc.ui.contrant.CAward;
import com.zalsalix.mqc.ui.presenter.PAward;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Map;

public class AwardActivity extends MvpBaseActivity<PAward> implements CAward.IVAward{

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;

    @BindView(R.id.rv_award)
    RecyclerView rvAward;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private LinearLayoutManager layoutManager;
    private AwardAdapter adapter;
    /**
     * Total record count from the latest response, and 0 until one arrives.
     */
    private int totalCount = 0;
    /**
     * One-based page number for the latest request: onRefresh resets it and loadMore advances it.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_award;
    }

    @Override
    protected void initView() {
        presenter = new PAward(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_award);
        initLayoutManager();
        refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page before loading makes the next response replace the list instead of
        // appending to it.
        page = 1;
        loadRecords();
        refresh.finishRefresh(2000);
    }

    private void initLayoutManager() {
        if (null == layoutManager) {
            layoutManager = new LinearLayoutManager(this);
            rvAward.setLayoutManager(layoutManager);
        }
    }

    @Override
    protected void initData() {
        loadRecords();
    }

    private void loadRecords() {
        Map<String, String> params = RequestManager.getInstance().getPageParams(page);
        presenter.fetchAward("user/myawardrecord.html", params);
    }

    @OnClick(R.id.iv_top_bar_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showAward(AwardBean bean) {
        totalCount = bean.getCount_total();
        setAdapterData(bean.getList());


    }

    private void setAdapterData(List<AwardBean.ListBean> list) {
        if (null == adapter) {
            // The first response builds the adapter along with an empty-state view, so an empty
            // first page shows that view.
            adapter = new AwardAdapter(R.layout.item_award, list);
            adapter.setEmptyView(Utils.inflateView(R.layout.layout_empty_view));
            rvAward.setAdapter(adapter);
        } else {
            // Page 1 (a refresh) replaces the rows, and later pages append to them.
            if (page == 1) {
                adapter.replaceData(list);
            } else {
                adapter.addData(list);
            }
            adapter.loadMoreComplete();
        }

        // The load-more listener is attached again after every response.
        adapter.setOnLoadMoreListener(() -> loadMore(),
                rvAward);
    }

    private void loadMore() {
        // For example, with totalCount 25 and 20 rows loaded, page becomes 2 and is requested;
        // once 25 or more rows are held, load-more ends and no request is sent.
        if (adapter.getData().size() >= totalCount) {
            adapter.loadMoreEnd();
        } else {
            page++;
            loadRecords();
        }
    }
}
