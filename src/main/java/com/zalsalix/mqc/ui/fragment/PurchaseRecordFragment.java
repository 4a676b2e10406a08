/*
 * Shows one type of purchase record as a paged list with pull-to-refresh and load-more.
 * newInstance stores the type in the arguments, and loadData copies it into recordType.
 * requestData and a refresh both reset pageNum to 1 before loadRecords asks PPurchaseRecord for
 * that page. showPurchaseRecord records the server's total and passes the page to setRecords,
 * which replaces the list on page 1 and appends otherwise. loadMore compares the loaded count with
 * that total to decide whether to fetch another page.
 */
package com.zalsalix.mqc.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.brasano.common.utils.Utils;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseFragment;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.adapter.PurchaseRecordAdapter;
import com.zalsalix.mqc.ui.bean.PurchaseRecordBean;
import com.zalsalix.mqc.ui.contrant.CPurchaseRecord;
import com.zalsalix.mqc.ui.presenter.PPurchaseRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class PurchaseRecordFragment extends MvpBaseFragment<PPurchaseRecord> implements CPurchaseRecord.IVPurchaseRecord {
    @BindView(R.id.rv_purchase_record)
    RecyclerView rvPurchaseRecord;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Null until loadData reads the arguments, and empty if the "type" key is absent. loadRecords
     * sends it as it is.
     */
    private String recordType;
    /**
     * 1-based page index. It is reset to 1 by a refresh and by requestData, and only loadMore
     * increments it.
     */
    private int pageNum = 1;
    /**
     * Record total reported by the server, parsed from the sum string. A non-numeric sum throws
     * NumberFormatException in showPurchaseRecord.
     */
    private int totalCount = 0;
    private LinearLayoutManager layoutManager;
    private PurchaseRecordAdapter adapter;

    public static Fragment newInstance(String type) {
        Fragment fragment = new PurchaseRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        presenter = new PPurchaseRecord(this);
    }

    @Override
    public void initListener() {
        initLayoutManager();
    }

    private void initLayoutManager() {
        //初始化
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context);
            rvPurchaseRecord.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void initData() {
        refresh.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh(RefreshLayout layout) {
        pageNum = 1;
        loadRecords();
        refresh.finishRefresh(2000);
    }
    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            recordType = bundle.getString("type", "");//哪种类型的记录
        }
    }

    @Override
    public void requestData() {
        pageNum = 1;
        loadRecords();
    }

    private void loadRecords() {
        presenter.loadPurchaseRecords("trade/purchaserecord.html", RequestManager.getInstance().getTypePageParams(recordType, pageNum));
    }

    @Override
    public void showPurchaseRecord(PurchaseRecordBean bean) {
        totalCount = Integer.parseInt(bean.getList().getSum());
        setRecords(bean.getList().getList());
    }

    private void setRecords(List<PurchaseRecordBean.ListBeanX.ListBean> list) {
        List<PurchaseRecordBean.ListBeanX.ListBean> nonNullList = Utils.nonNullList(list);
        if (adapter == null) {
            adapter = new PurchaseRecordAdapter(R.layout.item_purchase_record, nonNullList);
            // The first response always creates the adapter with the empty view, whatever pageNum
            // is. Later responses take the else branch.
            adapter.setEmptyView(Utils.inflateView(R.layout.layout_empty_view));
            rvPurchaseRecord.setAdapter(adapter);
        } else {
            if (pageNum == 1) {
                adapter.replaceData(nonNullList);
            } else {
                adapter.addData(nonNullList);
            }
            // Ends the adapter's loading state so that load-more can fire again.
            adapter.loadMoreComplete();
        }
        adapter.setOnLoadMoreListener(this::loadMore, rvPurchaseRecord);
    }

    private void loadMore() {
        // Example: with a sum of 25 and 20 rows loaded, pageNum rises by one and the next page is
        // requested. Once 25 or more rows are loaded, loadMoreEnd stops further requests.
        if (adapter.getData().size() >= totalCount) {
            adapter.loadMoreEnd();
        } else {
            pageNum++;
            loadRecords();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_purchase;
    }
}
