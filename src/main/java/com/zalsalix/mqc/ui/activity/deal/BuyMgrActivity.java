package com.zalsalix.mqc.ui.activity.deal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.common.utils.SystemUtils;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.dialog.JDialogType;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.adapter.BuyMgrAdapter;
import com.zalsalix.mqc.ui.bean.BuyMgrBean;
import com.zalsalix.mqc.ui.contrant.CBuyMgr;
import com.zalsalix.mqc.ui.presenter.PBuyMgr;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Map;

/**
 * Buy-order screen: applies to buy an amount with the trade password, and lists the user's buy
 * orders page by page. Pull to refresh reloads from page 1.
 */
public class BuyMgrActivity extends MvpBaseActivity<PBuyMgr> implements CBuyMgr.IVBuyMgr {

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.et_buy_mgr_num)
    EditText etBuyMgrNum;
    @BindView(R.id.btn_buy_mgr_apply)
    Button btnBuyMgrApply;
    @BindView(R.id.rv_buy_mgr)
    RecyclerView rvBuyMgr;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    BuyMgrAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page sent with each list request. While it is 1, a response replaces the rows instead of
     * appending to them.
     */
    private int page = 1;
    /**
     * Row count reported by the server. loadMore stops requesting once the adapter holds this many
     * rows.
     */
    private int total = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_mgr;
    }

    @Override
    protected void initView() {
        presenter = new PBuyMgr(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_buy_mgr);
        layoutManager = new LinearLayoutManager(this);
        rvBuyMgr.setLayoutManager(layoutManager);
        //刷新
        refresh.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadList();
        refresh.finishRefresh(2000);
    }

    @Override
    protected void initData() {
        loadList();
    }

    private void loadList() {
        Map<String, String> map = RequestManager.getInstance().getAssetPageParams(page);
        presenter.loadBuyMgr("trade/buyindex.html", map);
    }

    /**
     * 申请买入
     */
    private void applyBuy(String tradePassword) {
        Map<String, String> map = RequestManager.getInstance().getNumberParams(etBuyMgrNum.getText().toString(), tradePassword);
        // A null map means a toast was shown and nothing is sent.
        if (map == null) {
            return;
        }
        presenter.submitBuyMgr("trade/buyapply.html", map);
    }

    @Override
    public void showBuyMgr(BuyMgrBean buyMgrBean) {
        total = Integer.parseInt(buyMgrBean.getSum());
        showList(Utils.nonNullList(buyMgrBean.getList()));
    }

    private void showList(List<BuyMgrBean.ListBean> list) {
        if (adapter == null) {
            adapter = new BuyMgrAdapter(R.layout.item_transaction_mgr, list);
            adapter.setEmptyView(Utils.inflateView(R.layout.layout_empty_view));
            rvBuyMgr.setAdapter(adapter);
        } else {
            if (page == 1) {
                //刷新
                adapter.replaceData(list);
            } else {
                //加载更多
                adapter.addData(list);
            }
            adapter.loadMoreComplete();
        }
        // 加载更多监听
        adapter.setOnLoadMoreListener(this::loadMore, rvBuyMgr);
        // Rows whose isdetail flag is true open the order detail, as on the sell-order screen.
        adapter.setOnItemClickListener((adapter, view, position) -> openDetail(position));
    }

    private void openDetail(int position) {
        BuyMgrBean.ListBean item = adapter.getData().get(position);
        if (item.getIsdetail()) {
            Bundle bundle = new Bundle();
            bundle.putString("transaction_id", item.getId());
            navigateTo(TransactionDetailActivity.class, bundle);
        }
    }

    private void loadMore() {
        if (adapter.getData().size() >= total) {
            adapter.loadMoreEnd();
        } else {
            page++;
            loadList();
        }
    }

    /**
     * Receives the server's message after an application. OK reloads the list from page 1 so the
     * new order shows.
     */
    @Override
    public void showError(String message) {
        new JDialog.Builder(context)
                .setContent(message)
                .setOnOkClickListener(this::reloadList)
                .build().show();
    }

    private void reloadList() {
        etBuyMgrNum.setText("");
        page = 1;
        loadList();
    }

    @OnClick({R.id.iv_top_bar_left, R.id.btn_buy_mgr_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.btn_buy_mgr_apply:
                // The trade password is asked in the same 6-digit dialog the deal list uses.
                new JDialog.Builder(context, JDialogType.PASSWORD).setWidth(SystemUtils.dp2px(context, 320.0F))
                        .setPasswordCallback(this::applyBuy).build().show();
                break;
        }
    }
}
