/*
 * Lists the user's exchange records page by page, with pull-to-refresh and load-more. initData
 * requests page 1, and each response sets totalCount and goes through refreshList. refreshList
 * creates the adapter on first use and otherwise replaces or appends rows according to pageNo.
 * Pull-to-refresh resets pageNo to 1 before it requests, so its result replaces the list.
 * Load-more raises pageNo until the loaded row count reaches totalCount.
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
import com.zalsalix.mqc.ui.adapter.ThlExchangeRecordAdapter;
import com.zalsalix.mqc.ui.bean.ThlExchangeRecordBean;
import com.zalsalix.mqc.ui.contrant.CThlExchangeRecord;
import com.zalsalix.mqc.ui.presenter.PThlExchangeRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Map;

public class ThlExchangeRecordActivity extends MvpBaseActivity<PThlExchangeRecord> implements CThlExchangeRecord.IVThlExchangeRecord {
   @BindView(R.id.iv_top_bar_left)
   ImageView ivTopBarLeft;
    private LinearLayoutManager layoutManager;
   @BindView(R.id.refresh)
   SmartRefreshLayout refresh;
   @BindView(R.id.rv_thl_exchange_record)
   RecyclerView rvThlExchangeRecord;
   @BindView(R.id.tv_top_bar_title)
   TextView tvTopBarTitle;
    private ThlExchangeRecordAdapter adapter;
    /**
     * One-based; refreshList reads it to choose between replacing and appending, so it must be set
     * before the matching request goes out.
     */
    private int pageNo = 1;
    private int totalCount = 0;

    @Override
    protected void initView() {
        this.presenter = new PThlExchangeRecord(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_asset_exchange_record);
        initLayoutManager();
        refresh.setOnRefreshListener(layout -> onRefresh(layout));
    }

    private void onRefresh(RefreshLayout layout) {
        pageNo = 1;
        loadRecords();
        // The refresh indicator closes after a fixed 2000 ms delay, not when the records arrive.
        refresh.finishRefresh(2000);
    }

    private void initLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
            rvThlExchangeRecord.setLayoutManager(layoutManager);
        }
    }

    @Override
   protected void initData() {
      loadRecords();
   }

   private void loadRecords() {
      Map<String, String> map = RequestManager.getInstance().getListPageParams(pageNo);
      presenter.fetchThlExchangeRecord("user/thlexchangelist.html", map);
   }

    @Override
    public void showThlExchangeRecord(ThlExchangeRecordBean data) {
        // Overwritten on every response, including a pull-to-refresh, so load-more always compares
        // against the latest total.
        totalCount = data.getCount_total();
        refreshList(data.getList());
    }

    private void refreshList(List<ThlExchangeRecordBean.ListBean> dataList) {
        List<ThlExchangeRecordBean.ListBean> list = Utils.nonNullList(dataList);
        // The first response creates the adapter with its rows; every later one replaces or
        // appends and then ends the pending load-more.
        if (adapter == null) {
            adapter = new ThlExchangeRecordAdapter(R.layout.item_thl_exchange_record, list);
            adapter.setEmptyView(Utils.inflateView(R.layout.layout_empty_view));
            rvThlExchangeRecord.setAdapter(adapter);
        } else {
            if (pageNo == 1) {
                adapter.replaceData(list);
            } else {
                adapter.addData(list);
            }
            adapter.loadMoreComplete();
        }
        adapter.setOnLoadMoreListener(this::loadMore, rvThlExchangeRecord);
    }

    private void loadMore() {
        // Example: with totalCount 12 and 10 rows loaded, page 2 is requested. Once 12 rows are
        // shown, loadMoreEnd marks the end and no further page is asked for.
        if (adapter.getData().size() >= totalCount) {
            adapter.loadMoreEnd();
            return;
        }
        pageNo++;
        loadRecords();
    }

   @OnClick(R.id.iv_top_bar_left)
   public void onViewClicked() {
      finish();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_thl_exchange_record;
   }
}
