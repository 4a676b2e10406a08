/*
 * Fragment for the deal screen. It shows the summary figures and a paged list of deal rows loaded
 * through the PDeal presenter, and sends the buy and sell buttons to their activities.
 * requestData, pull-to-refresh and trade reloads set pageIndex to 1, and load-more increments it
 * until the adapter holds totalCount rows. Each response arrives in showThlDeal, which updates
 * totalCount and the header, then passes the rows to setListData, which replaces rows for page 1
 * and appends them otherwise. Button clicks pass through SingleClickAspect the same way as list
 * child clicks in DealFragment$1, with handleClick as the body that runs when the aspect proceeds.
 */
package com.zalsalix.mqc.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.dialog.JDialog;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseFragment;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.activity.deal.BuyMgrActivity;
import com.zalsalix.mqc.ui.activity.deal.SellMgrActivity;
import com.zalsalix.mqc.ui.adapter.DealAdapter;
import com.zalsalix.mqc.ui.bean.ThlDealBean;
import com.zalsalix.mqc.ui.contrant.CDeal;
import com.zalsalix.mqc.ui.presenter.PDeal;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 买卖
 */
public class DealFragment extends MvpBaseFragment<PDeal> implements View.OnClickListener, CDeal.IVDeal {
    // Join point of onClick and the cached @JSingleClick annotation, used by the woven click handling
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static Annotation onClickAnnotation;

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.rv_deal)
    RecyclerView rvDeal;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_deal_sale_chain)
    TextView tvDealSaleChain;
    @BindView(R.id.tv_deal_sale_today_price)
    TextView tvDealSaleTodayPrice;
    @BindView(R.id.tv_deal_sale_balance)
    TextView tvDealSaleBalance;
    @BindView(R.id.btn_dell_buy)
    Button btnDellBuy;
    @BindView(R.id.btn_dell_sell)
    Button btnDellSell;

    /**
     * Created on the first initList call and reused afterwards.
     */
    private LinearLayoutManager layoutManager = null;
    DealAdapter adapter = null;
    /**
     * Starts at 1; setListData treats page 1 as a full replacement and any other page as an
     * append.
     */
    private int pageIndex = 1;
    /**
     * Total row count the server reports, compared with the adapter size to decide whether more
     * pages exist.
     */
    private int totalCount = 0;

    static {
        initOnClickJoinPoint();
    }

    private static void initOnClickJoinPoint() {
        Factory factory = new Factory("DealFragment.java", DealFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.zalsalix.mqc.ui.fragment.DealFragment", "android.view.View", "v", "",
                "void"), 215);
    }

    @Override
    protected void initView() {
        // requestList and gotoTrade both call the presenter, so it has to be set before any
        // request is made.
        presenter = new PDeal(this);
    }

    @Override
    public void initListener() {
        ivTopBarLeft.setVisibility(View.GONE);
        tvTopBarTitle.setText(R.string.title_deal);
        initList();
    }

    private void initList() {
        // The guard keeps a repeated call from installing a second layout manager.
        if (null == layoutManager) {
            layoutManager = new LinearLayoutManager(context);
            rvDeal.setLayoutManager(layoutManager);
        }
        // An empty list creates the adapter with its empty view, so a placeholder shows before the
        // first response arrives.
        setListData(new ArrayList<>());
    }

    /**
     * The adapter is created only on the first call, from initList. After that, page 1
     * replaces the rows and other pages append them. Both listeners are set again on every call.
     */
    private void setListData(List<ThlDealBean.ListBeanX.ListBean> list) {
        list = Utils.nonNullList(list);
        if (adapter == null) {
            adapter = new DealAdapter(R.layout.item_deal, list);
            adapter.setEmptyView(Utils.inflateView(R.layout.layout_empty_view));
            rvDeal.setAdapter(adapter);
        } else {
            if (pageIndex == 1) {
                adapter.replaceData(list);
            } else {
                adapter.addData(list);
            }
            adapter.loadMoreComplete();
        }
        adapter.setOnLoadMoreListener(this::loadMore, rvDeal);
        adapter.setOnItemChildClickListener(new DealFragment$1(this));
    }

    private void loadMore() {
        // For example, with 20 rows loaded and totalCount 20, load-more ends; with 10 of 25
        // loaded, pageIndex becomes 2 and the next page is requested.
        if (adapter.getData().size() >= totalCount) {
            adapter.loadMoreEnd();
        } else {
            pageIndex++;
            requestList();
        }
    }

    @Override
    public void initData() {
        refresh.setOnRefreshListener(layout -> onRefresh(layout));
        btnDellBuy.setOnClickListener(this);
        btnDellSell.setOnClickListener(this);
    }

    private void onRefresh(RefreshLayout layout) {
        requestData();
        // Ends the refresh indicator after a 2000 ms delay, whatever the outcome of the request.
        refresh.finishRefresh(2000);
    }

    @Override
    public void requestData() {
        // Reset before requesting so that the response replaces the list instead of appending to
        // it.
        pageIndex = 1;
        requestList();
    }

    private void requestList() {
        Map<String, String> map = RequestManager.getInstance().getHistoryPageParams(pageIndex);
        presenter.loadDeal("trade/tradeindex.html", map);
    }

    final void gotoTrade(String trade_id, String pay_pwd) {
        Map<String, String> map = RequestManager.getInstance().getTradeParams(trade_id, pay_pwd);
        // If no parameter map is produced, no trade request is sent and the user sees nothing.
        if (null == map) {
            return;
        }
        presenter.confirmDeal("trade/gotrade.html", map);
    }

    @Override
    public void showThlDeal(ThlDealBean bean) {
        // parseInt throws NumberFormatException if sum is not a decimal integer, and it runs
        // before any view or row is updated.
        totalCount = Integer.parseInt(bean.getList().getSum());
        tvDealSaleChain.setText(bean.getCash_wa());
        tvDealSaleTodayPrice.setText(bean.getCurrSysPrice());
        tvDealSaleBalance.setText(bean.getSell_wa());
        // Whether the rows replace or extend the list depends on pageIndex still matching the page
        // that was requested.
        setListData(bean.getList().getList());
    }

    @Override
    public void showTradeResult(String msg) {
        JDialog dialog = new JDialog.Builder(context)
                .setContent(msg)
                .setOnOkClickListener(this::reloadList)
                .build();
        dialog.show();
    }

    private void reloadList() {
        pageIndex = 1;
        requestList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_deal;
    }

    @Override
    public void initOther() {
    }

    // Original body of onClick, invoked by the aspect through DealFragment$AjcClosure1
    static final void handleClick(DealFragment fragment, View view, JoinPoint joinPoint) {
        // Ids other than the two buttons fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_dell_buy:
                fragment.navigateTo(BuyMgrActivity.class);
                break;
            case R.id.btn_dell_sell:
                fragment.navigateTo(SellMgrActivity.class);
                break;
            default:
                break;
        }
    }

    @JSingleClick
    @Override
    public void onClick(View view) {
        try {
            // The join point records this fragment and the clicked view as its single argument.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new DealFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            // The annotation is cached in a static field, so reflection runs only while that field
            // is empty.
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = DealFragment.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(JSingleClick.class);
                onClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable thrown) {
            // Passes any throwable through unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
