/*
 * Shows the user's notice history as a paged list with pull-to-refresh and load-more. Each request
 * sends the current page. showNotices stores the server total and shows the rows: the first reply
 * builds the adapter, and later replies replace the rows for page 1 or append them for other
 * pages. Load-more compares the row count with the total to decide between ending and fetching the
 * next page.
 */
package com.zalsalix.mqc.ui.activity.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.common.utils.Utils;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.adapter.NoticesAdapter;
import com.zalsalix.mqc.ui.bean.NoticesBean;
import com.zalsalix.mqc.ui.contrant.CNotices;
import com.zalsalix.mqc.ui.presenter.PNotices;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Map;

/**
 * 通知历史
 */
public class NoticesActivity extends MvpBaseActivity<PNotices> implements CNotices.IVNotices {

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private NoticesAdapter adapter;
    /**
     * Page sent with each request. Page 1 replaces the rows, later pages append them.
     */
    private int page = 1;
    /**
     * Notice count reported by the server. loadMore stops once the adapter holds this many rows.
     */
    private int total = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notices;
    }

    @Override
    protected void initView() {
        presenter = new PNotices(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_notices);
        rvNotice.setLayoutManager(new LinearLayoutManager(this));
        //刷新
        refresh.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes the reply replace the rows instead of appending them.
        page = 1;
        loadNotices();
        // Ends the refresh indicator after 2000 ms, whenever the reply arrives.
        refresh.finishRefresh(2000);
    }

    @Override
    protected void initData() {
        loadNotices();
    }

    private void loadNotices() {
        Map<String, String> map = RequestManager.getInstance().getCommentPageParams(page);
        presenter.loadNotices("user/noticelist.html", map);
    }

    @Override
    public void showNotices(NoticesBean noticesBean) {
        total = noticesBean.getCount_total();
        showList(Utils.nonNullList(noticesBean.getList()));
    }

    private void showList(List<NoticesBean.ListBean> list) {
        // The first reply builds the adapter with its rows whatever the page. The page check
        // applies only to later replies.
        if (adapter == null) {
            adapter = new NoticesAdapter(R.layout.item_notice, list);
            adapter.setEmptyView(Utils.inflateView(R.layout.layout_empty_view));
            rvNotice.setAdapter(adapter);
        } else {
            if (page == 1) {
                //刷新
                adapter.replaceData(list);
            } else {
                //加载更多
                adapter.addData(list);
            }
            // Lets the adapter ask for another page after this one has loaded.
            adapter.loadMoreComplete();
        }
        // Set again after every reply, so it is in place as soon as the adapter exists.
        adapter.setOnLoadMoreListener(this::loadMore, rvNotice);
    }

    private void loadMore() {
        // Example: with a total of 25 and 25 rows held, loading ends; with 20 rows held, page
        // becomes 2 and is fetched.
        if (adapter.getData().size() >= total) {
            adapter.loadMoreEnd();
        } else {
            page++;
            loadNotices();
        }
    }

    @OnClick(R.id.iv_top_bar_left)
    public void onViewClicked(View view) {
        finish();
    }
}
