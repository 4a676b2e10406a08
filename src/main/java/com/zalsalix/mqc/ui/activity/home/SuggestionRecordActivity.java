/*
 * Shows the user's complaint records as a paged list with pull-to-refresh and load-more. initView
 * creates the presenter, initListener sets the title, layout manager and refresh hook, and
 * initData requests page 1. The presenter answers through showSuggestionRecord. showList builds
 * the adapter on the first reply and later replaces or appends rows according to pageNum, while
 * totalCount from each reply bounds load-more. Tapping a row goes through
 * SuggestionRecordActivity$1 to the detail screen.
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
import com.zalsalix.mqc.ui.adapter.SuggestionRecordAdapter;
import com.zalsalix.mqc.ui.bean.SuggestionRecordBean;
import com.zalsalix.mqc.ui.contrant.CSuggestionRecord;
import com.zalsalix.mqc.ui.presenter.PSuggestionRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Map;

/**
 * 投诉记录
 */
public class SuggestionRecordActivity extends MvpBaseActivity<PSuggestionRecord> implements CSuggestionRecord.IVSuggestionRecord {

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.rv_suggestion_record)
    RecyclerView rvSuggestionRecord;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private LinearLayoutManager layoutManager;
    /**
     * Package-visible so the row-click listener can read rows; null until the first reply arrives.
     */
    SuggestionRecordAdapter adapter;
    //总条数
    private int totalCount = 0;
    //当前页数
    private int pageNum = 1;

    @Override
    protected void initView() {
        // The presenter must exist before loadRecords runs, because every request goes
        // through it.
        presenter = new PSuggestionRecord(this);

    }

    @Override
    protected void initListener() {
        //顶部操作栏
        tvTopBarTitle.setText(R.string.title_suggestions_record);

        // The null check inside makes this a one-time step.
        initLayoutManager();

        //下拉刷新
        refresh.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });

    }

    private void onRefresh(RefreshLayout refreshLayout) {
        //当前页数赋值为1
        pageNum = 1;
        // Loads page 1 again; because pageNum is now 1, showList will replace the list rather than
        // append to it.
        loadRecords();
        // Closes the refresh indicator after 2000 ms whether or not the request has answered.
        refresh.finishRefresh(2000);
    }

    /**
     * 设置列表布局管理器
     */
    private void initLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
            rvSuggestionRecord.setLayoutManager(layoutManager);
        }
    }

    @Override
    protected void initData() {
        loadRecords();


    }

    /**
     * 获取服务器返回数据
     */
    private void loadRecords() {
        // The paging parameters take pageNum at the moment of the call; the reply comes back
        // through showSuggestionRecord.
        Map<String, String> map = RequestManager.getInstance().getRecordPageParams(pageNum);
        presenter.fetchSuggestionRecord("user/mycomplain.html", map);

    }

    @OnClick(R.id.iv_top_bar_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion_record;
    }

    //展示服务数据
    @Override
    public void showSuggestionRecord(SuggestionRecordBean data) {
        // Overwritten on each reply; onLoadMore compares the loaded row count against it.
        totalCount = data.getCountTotal();
        showList(data.getList());

    }

    /**
     * 展示列表，首次创建adapter，之后刷新或追加数据
     */
    private void showList(List<SuggestionRecordBean.ListBean> data) {
        // The first reply creates the adapter with its rows, plus the empty view shown when there
        // are none; later replies reuse the same adapter.
        if (adapter == null) {
            adapter = new SuggestionRecordAdapter(R.layout.item_suggestion_record, data);
            //设置无数据时展示
            adapter.setEmptyView(Utils.inflateView(R.layout.layout_empty_view));
            rvSuggestionRecord.setAdapter(adapter);
        } else {
            // The choice uses pageNum as it stands when the reply arrives, so after onLoadMore has
            // raised it to 2 the rows are appended.
            if (pageNum == 1) {
                //第一页，直接覆盖原数据
                adapter.replaceData(data);
            } else {
                adapter.addData(data);
            }
            // Clears the adapter's loading-more state so the next scroll to the end can trigger
            // load-more again.
            adapter.loadMoreComplete();
        }

        //设置上拉加载更多
        adapter.setOnLoadMoreListener(() -> {
            // Both listeners are installed again on every reply, each time replacing the previous
            // ones.
            onLoadMore();
        }, rvSuggestionRecord);
        //每条投诉点击监听
        adapter.setOnItemClickListener(new SuggestionRecordActivity$1(this));
    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // Example: with totalCount 25 and 20 rows loaded, pageNum rises to 2 and the next page is
        // fetched; once 25 rows are shown, loadMoreEnd stops further load-more.
        if (adapter.getData().size() >= totalCount) {
            //数据全部加载完毕
            adapter.loadMoreEnd();
        } else {
            pageNum++;
            loadRecords();
        }
    }
}
