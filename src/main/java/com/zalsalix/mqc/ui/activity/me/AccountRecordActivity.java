package com.zalsalix.mqc.ui.activity.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.common.utils.Utils;
import com.brasano.common.utils.pick.PickUtil;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.adapter.AccountRecordAdapter;
import com.zalsalix.mqc.ui.bean.AccountRecordBean;
import com.zalsalix.mqc.ui.bean.AccountRecordTypeBean;
import com.zalsalix.mqc.ui.contrant.CAccountRecord;
import com.zalsalix.mqc.ui.presenter.PAccountRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 总账目明细：按事件类型和钱包类型筛选的账目列表
 */
public class AccountRecordActivity extends MvpBaseActivity<PAccountRecord> implements CAccountRecord.IVAccountRecord {

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_account_record_event)
    TextView tvAccountRecordEvent;
    @BindView(R.id.tv_account_record_wallet)
    TextView tvAccountRecordWallet;
    @BindView(R.id.rv_account_record)
    RecyclerView rvAccountRecord;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private AccountRecordAdapter adapter;
    /**
     * Filter options from the server. Null until the types arrive, and the filters do nothing
     * until then.
     */
    private AccountRecordTypeBean recordTypes;
    // 事件类型，空为全部
    private String eventType = "";
    // 钱包类型，空为全部
    private String walletType = "";
    private int page = 1;
    /**
     * Record count reported by the server. loadMore stops once the adapter holds this many rows.
     */
    private int total = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_record;
    }

    @Override
    protected void initView() {
        presenter = new PAccountRecord(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_account_record);
        rvAccountRecord.setLayoutManager(new LinearLayoutManager(this));
        //刷新
        refresh.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadRecords();
        refresh.finishRefresh(2000);
    }

    @Override
    protected void initData() {
        presenter.fetchAccountRecordTypes("user/accounttype.html", RequestManager.getParams(true));
        loadRecords();
    }

    private void loadRecords() {
        Map<String, String> map = RequestManager.getInstance().getEventParams(eventType, walletType, page);
        presenter.fetchAccountRecords("user/accountlist.html", map);
    }

    @Override
    public void showAccountRecordType(AccountRecordTypeBean accountRecordTypeBean) {
        recordTypes = accountRecordTypeBean;
    }

    @Override
    public void showAccountRecord(AccountRecordBean accountRecordBean) {
        total = accountRecordBean.getCount_total();
        showList(Utils.nonNullList(accountRecordBean.getList()));
    }

    private void showList(List<AccountRecordBean.ListBean> list) {
        if (adapter == null) {
            adapter = new AccountRecordAdapter(R.layout.item_account_record, list);
            adapter.setEmptyView(Utils.inflateView(R.layout.layout_empty_view));
            rvAccountRecord.setAdapter(adapter);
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
        adapter.setOnLoadMoreListener(this::loadMore, rvAccountRecord);
    }

    private void loadMore() {
        if (adapter.getData().size() >= total) {
            adapter.loadMoreEnd();
        } else {
            page++;
            loadRecords();
        }
    }

    /**
     * Lists "all" followed by the server's types. Picking one shows its name on the filter and
     * reloads from page 1.
     */
    private void chooseType(List<AccountRecordTypeBean.TypeBean> types, boolean event) {
        List<AccountRecordTypeBean.TypeBean> options = Utils.nonNullList(types);
        List<String> names = new ArrayList<>();
        names.add(getString(event ? R.string.account_record_event_all : R.string.account_record_wallet_all));
        for (AccountRecordTypeBean.TypeBean type : options) {
            names.add(type.getName());
        }
        PickUtil.create(context)
                .setOptions(names, (option1, option2, option3, v) -> {
                    String type = option1 == 0 ? "" : options.get(option1 - 1).getType();
                    if (event) {
                        eventType = type;
                        tvAccountRecordEvent.setText(names.get(option1));
                    } else {
                        walletType = type;
                        tvAccountRecordWallet.setText(names.get(option1));
                    }
                    page = 1;
                    loadRecords();
                })
                .show();
    }

    @OnClick({R.id.iv_top_bar_left, R.id.tv_account_record_event, R.id.tv_account_record_wallet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.tv_account_record_event:
                if (recordTypes != null) {
                    chooseType(recordTypes.getEvent_type(), true);
                }
                break;
            case R.id.tv_account_record_wallet:
                if (recordTypes != null) {
                    chooseType(recordTypes.getWallet_type(), false);
                }
                break;
        }
    }
}
