/*
 * Shows the share records page by page. loadList requests user/sharerecord.html for the current
 * page. showShareRecord keeps the server's total and passes the rows to setAdapterData, which
 * creates the adapter on the first reply and later replaces or appends rows depending on page.
 * loadMore, started by the adapter, stops once the loaded rows reach totalCount and otherwise
 * requests the next page. Pull-to-refresh resets page to 1. A reply is treated as page 1 or as a
 * later page by the value of page when it arrives.
 */
package com.zalsalix.mqc.ui.activity.share;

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
import com.zalsalix.mqc.ui.adapter.ShareRecordAdapter;
import com.zalsalix.mqc.ui.bean.ShareRecordBean;
import com.zalsalix.mqc.ui.contrant.CShareRecord;
import com.zalsalix.mqc.ui.presenter.PShareRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Map;

/**
 * Paged list of the users registered with the share code, from user/sharerecord.html, with
 * pull-to-refresh and load-more.
 */
public class ShareRecordActivity extends MvpBaseActivity<PShareRecord> implements CShareRecord.IVShareRecord {

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.rv_share_record)
    RecyclerView rvShareRecord;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private LinearLayoutManager layoutManager;
    private ShareRecordAdapter adapter;
    /**
     * Total count reported by the server. loadMore stops once the loaded rows reach it.
     */
    private int totalCount = 0;
    /**
     * Starts at 1. Refresh resets it so the next response replaces the list.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_record;
    }

    @Override
    protected void initView() {
        presenter = new PShareRecord(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.share_record);
        initLayoutManager();
        refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadList();
        // Ends the refresh spinner 2000 ms later, whether or not the reply has come back.
        refresh.finishRefresh(2000);
    }

    /**
     * 设置列表布局管理器
     */
    private void initLayoutManager() {
        // The guard keeps one layout manager if this runs more than once.
        if (null == layoutManager) {
            layoutManager = new LinearLayoutManager(this);
            rvShareRecord.setLayoutManager(layoutManager);
        }
    }

    @Override
    protected void initData() {
        loadList();
    }

    /**
     * 获取服务器返回数据
     */
    private void loadList() {
        // The request carries the current page number.
        Map<String, String> params = RequestManager.getInstance().getPageParams(page);
        presenter.fetchShareRecord("user/sharerecord.html", params);
    }

    @OnClick(R.id.iv_top_bar_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showShareRecord(ShareRecordBean bean) {
        // Updated on every reply, so loadMore compares against the latest count from the server.
        totalCount = bean.getCount_total();
        setAdapterData(Utils.nonNullList(bean.getList()));
    }

    private void setAdapterData(List<ShareRecordBean.ListBean> list) {
        // The first response creates the adapter with its list. Later responses replace the data
        // on page 1 and append it otherwise.
        if (null == adapter) {
            // On the first reply the rows become the adapter's data, whatever page is. The empty
            // view shows when there are no rows.
            adapter = new ShareRecordAdapter(R.layout.item_share_record, list);
            adapter.setEmptyView(Utils.inflateView(R.layout.layout_empty_view));
            rvShareRecord.setAdapter(adapter);
        } else {
            // Example: after a refresh page is 1, and 10 rows replace the list. After one loadMore
            // page is 2, and 10 more rows are appended, giving 20.
            if (page == 1) {
                adapter.replaceData(list);
            } else {
                adapter.addData(list);
            }
            // Marks the current load as finished, so the adapter can start another one when the
            // end is reached again.
            adapter.loadMoreComplete();
        }

        // Re-attached after every response.
        adapter.setOnLoadMoreListener(() -> loadMore(), rvShareRecord);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Example: with totalCount 25 and 20 rows loaded, page goes from 2 to 3 and the next reply
        // is appended. At 25 rows, loadMoreEnd stops further loads.
        if (adapter.getData().size() >= totalCount) {
            adapter.loadMoreEnd();
        } else {
            page++;
            loadList();
        }
    }
}
