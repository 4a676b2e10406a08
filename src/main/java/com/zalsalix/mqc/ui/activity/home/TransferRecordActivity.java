/*
 * Shows a paged list of transfer records. initListener picks the record type and title from the
 * intent, then initData requests page 1. Each response goes through showTransferRecord, which
 * stores the server's total and fills the adapter. The load-more listener raises page and requests
 * again until the row count reaches that total. Pull to refresh sets page back to 1, so the next
 * response replaces the rows.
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
import com.zalsalix.mqc.ui.adapter.TransferRecordAdapter;
import com.zalsalix.mqc.ui.bean.TransferRecordBean;
import com.zalsalix.mqc.ui.contrant.CTransferRecord;
import com.zalsalix.mqc.ui.presenter.PTransferRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Map;

/**
 * Paged list of THL transfers from user/transferrecord.html. The "transfer_type" extra picks the
 * direction: "transfer_type_out" lists transfers out (type "2"), anything else transfers in
 * (type "1").
 */
public class TransferRecordActivity extends MvpBaseActivity<PTransferRecord> implements CTransferRecord.IVTransferRecord {

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.rv_transfer_record)
    RecyclerView rvTransferRecord;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private LinearLayoutManager layoutManager;
    /**
     * Created on the first response and reused after that, so later pages go through replaceData
     * or addData.
     */
    private TransferRecordAdapter adapter;
    /**
     * 记录类型，1转入 2转出
     */
    private String type = "1";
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
        return R.layout.activity_transfer_record;
    }

    @Override
    protected void initView() {
        presenter = new PTransferRecord(this);
    }

    @Override
    protected void initListener() {
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or any other extra value keeps the default type "1".
        if (bundle != null && "transfer_type_out".equals(bundle.getString("transfer_type"))) {
            type = "2";
            tvTopBarTitle.setText(R.string.transfer_out_record);
        } else {
            tvTopBarTitle.setText(R.string.transfer_in_record);
        }
        initLayoutManager();
        // The refresh listener is attached after the type is set, so a refresh always requests the
        // same direction.
        refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadRecords();
        // Ends the refresh indicator after 2000 ms whether or not the response has arrived yet.
        refresh.finishRefresh(2000);
    }

    /**
     * 设置列表布局管理器
     */
    private void initLayoutManager() {
        // The null check keeps repeated calls from replacing the layout manager.
        if (null == layoutManager) {
            layoutManager = new LinearLayoutManager(this);
            rvTransferRecord.setLayoutManager(layoutManager);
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
        // Sends the current type and page; the response arrives in showTransferRecord.
        Map<String, String> params = RequestManager.getInstance().getTypePageParams(type, page);
        presenter.fetchTransferRecord("user/transferrecord.html", params);
    }

    @OnClick(R.id.iv_top_bar_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showTransferRecord(TransferRecordBean bean) {
        // Stored before the rows are added, so loadMore compares against this response's total.
        totalCount = bean.getCount_total();
        setAdapterData(Utils.nonNullList(bean.getList()));
    }

    private void setAdapterData(List<TransferRecordBean.ListBean> list) {
        // The first response creates the adapter with its list. Later responses replace the data
        // on page 1 and append it otherwise.
        if (null == adapter) {
            adapter = new TransferRecordAdapter(R.layout.item_transfer_record, list);
            // The empty view is shown while the adapter has no rows.
            adapter.setEmptyView(Utils.inflateView(R.layout.layout_empty_view));
            rvTransferRecord.setAdapter(adapter);
        } else {
            if (page == 1) {
                adapter.replaceData(list);
            } else {
                adapter.addData(list);
            }
            // Lets the adapter fire the load-more listener again once this page has been shown.
            adapter.loadMoreComplete();
        }

        // Re-attached after every response.
        adapter.setOnLoadMoreListener(() -> loadMore(), rvTransferRecord);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // With totalCount 25 and 20 rows loaded, page goes to 2 and another request is sent. At 25
        // rows, loadMoreEnd stops paging. A total of 0 stops paging at once.
        if (adapter.getData().size() >= totalCount) {
            adapter.loadMoreEnd();
        } else {
            page++;
            loadRecords();
        }
    }
}
