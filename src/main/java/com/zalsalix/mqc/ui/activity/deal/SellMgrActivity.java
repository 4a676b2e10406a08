/*
 * Shows a paged list of sell records and opens a record's detail when it is tapped. initData asks
 * the presenter for page 1. The presenter answers with showSellMgr, which stores the server's
 * total and passes the rows to showList. Pull-to-refresh resets page to 1 so that showList
 * replaces the rows, while load-more increments page so that it appends them. loadMore stops once
 * the loaded row count reaches the total, so page, total and adapter form state shared by the
 * request and response paths.
 */
package com.zalsalix.mqc.ui.activity.deal;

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
import com.zalsalix.mqc.ui.adapter.SellMgrAdapter;
import com.zalsalix.mqc.ui.bean.SellMgrBean;
import com.zalsalix.mqc.ui.contrant.CSellMgr;
import com.zalsalix.mqc.ui.presenter.PSellMgr;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Map;

public class SellMgrActivity extends MvpBaseActivity<PSellMgr> implements CSellMgr.IVSellMgr {

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.rv_sell_mgr)
    RecyclerView rvSellMgr;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Stays null until the first response arrives. It is package-visible so that the item click
     * listener can read rows from it.
     */
    SellMgrAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * 1-based page number sent with each list request and reset to 1 on refresh.
     */
    private int page =  1;

    @Override
    protected void initView() {
        presenter = new PSellMgr(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_sell_mgr);
        initLayoutManager();
        //刷新
        refresh.setOnRefreshListener(refreshLayout -> {
            // The lambda only forwards to onRefresh.
            onRefresh(refreshLayout);
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadList();
        // This runs right after the request is fired, not when the response returns. The 2000 ms
        // argument delays closing the refresh header.
        refresh.finishRefresh(2000);
    }

    private void initLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
            rvSellMgr.setLayoutManager(layoutManager);
        }
    }

    @Override
    protected void initData() {
        loadList();
    }

    private void loadList() {
        // The current page is read at call time, so page must be updated before this call.
        Map<String, String> map = RequestManager.getInstance().getBillPageParams(page);
        presenter.fetchSellMgr("trade/sellindex.html", map);
    }


    /**
     * Total record count reported by the server, compared with the loaded rows to decide whether
     * more pages exist.
     */
    private int total = 0;
    @Override
    public void showSellMgr(SellMgrBean sellMgrBean) {
        // getSum must be a decimal integer string, or parseInt throws NumberFormatException before
        // any rows are shown.
        total = Integer.parseInt(sellMgrBean.getSum());
        showList(sellMgrBean.getList());
    }

    private void showList(List<SellMgrBean.ListBean> list) {
        if (adapter == null) {
            // On the first response the adapter is built directly from the rows and page is not
            // checked.
            adapter = new SellMgrAdapter(R.layout.item_transaction_mgr, list);
            adapter.setEmptyView(Utils.inflateView(R.layout.layout_empty_view));
            rvSellMgr.setAdapter(adapter);
        } else {
            if (page == 1) {
                //刷新
                adapter.replaceData(list);
            } else {
                //加载更多
                adapter.addData(list);
            }
            // Ends the load-more state for both refresh and append responses.
            adapter.loadMoreComplete();
        }
        // 加载更多监听
        adapter.setOnLoadMoreListener(this::loadMore, rvSellMgr);
        // 设置每个item点击事件
        adapter.setOnItemClickListener(new SellMgrActivity$1(this));
    }

    private void loadMore() {
        // Example: with a total of 25 and 20 rows loaded, page 2 is requested. Once 25 rows are
        // present, loadMoreEnd shows the end state instead of sending another request. A total of
        // 0 with an empty list ends at once.
        if (adapter.getData().size() >= total) {
            adapter.loadMoreEnd();
        } else {
            page++;
            loadList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_managerment;
    }

    @OnClick(R.id.iv_top_bar_left)
    public void onViewClicked() {
        finish();
    }
}
