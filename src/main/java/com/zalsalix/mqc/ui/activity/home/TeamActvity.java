/*
 * Shows the user's team as total, direct and second-level member counts, plus a paged member list
 * with pull-to-refresh, load-more and a button that requests a team award. initView creates the
 * presenter, initListener fills the counts with a placeholder and hooks refresh, and initData
 * requests page 1. Replies arrive at showTeam, and error messages at showError. Clicks on the back
 * arrow and the award button pass through SingleClickAspect before onViewClickedBody acts on them,
 * and member rows open TeamSecondActivity via TeamActvity$1.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.dialog.JDialog;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.adapter.TeamAdapter;
import com.zalsalix.mqc.ui.bean.TeamBean;
import com.zalsalix.mqc.ui.contrant.CTeam;
import com.zalsalix.mqc.ui.presenter.PTeam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 团队
 */
public class TeamActvity extends MvpBaseActivity<PTeam> implements CTeam.IVTeam {

    /**
     * JSingleClick annotation of onViewClicked, read by reflection on the first click and then
     * reused.
     */
    private static Annotation singleClickAnnotation;
    /**
     * Static description of onViewClicked's execution, built once when the class loads and reused
     * for each click's join point.
     */
    private static JoinPoint.StaticPart onViewClickedJoinPoint;

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_team_total)
    TextView tvTeamTotal;
    @BindView(R.id.tv_team_direct)
    TextView tvTeamDirect;
    @BindView(R.id.tv_team_second)
    TextView tvTeamSecond;
    @BindView(R.id.rv_team)
    RecyclerView rvTeam;
    private LinearLayoutManager layoutManager;
    /**
     * Package-visible so TeamActvity$1 can read member rows; null until the first showTeam.
     */
    TeamAdapter adapter;
    private int pageNum = 1;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Set from count_first on each reply; onLoadMore stops paging once the list holds this many
     * rows.
     */
    private int directCount = 0;//直接下级
    @BindView(R.id.btn_team_get_award)
    Button btnTeamGetAward;
    @BindView(R.id.tv_team_direct_title)
    TextView tvTeamDirectTitle;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TeamActvity.java", TeamActvity.class);
        onViewClickedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.zalsalix.mqc.ui.activity.home.TeamActvity", "android.view.View", "view", "", "void"), 186);
    }

    @Override
    protected void initView() {
        presenter = new PTeam(this);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void initListener() {

        //顶部操作栏
        tvTopBarTitle.setText(R.string.title_team);
        // A dash fills each count and the direct-list title until showTeam supplies the real
        // numbers.
        tvTeamTotal.setText(String.format(getString(R.string.team_num), "-"));
        tvTeamDirect.setText(String.format(getString(R.string.team_num), "-"));
        tvTeamSecond.setText(String.format(getString(R.string.team_num), "-"));
        tvTeamDirectTitle.setText(String.format(getString(R.string.team_direct_title), "-"));


        initLayoutManager();

        //下拉刷新
        refresh.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });


    }

    private void onRefresh(RefreshLayout refreshLayout) {
        //当前页数赋值为1
        pageNum = 1;
        // pageNum is reset before loading so showList replaces the list rather than appending.
        loadTeam();
        // Ends the refresh indicator after 2000 ms without waiting for the reply.
        refresh.finishRefresh(2000);
    }


    /**
     * 设置列表布局管理器
     */
    private void initLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
            rvTeam.setLayoutManager(layoutManager);

        }
    }


    @Override
    protected void initData() {

        loadTeam();
    }

    /**
     * 获取服务器返回数据
     */
    private void loadTeam() {
        // Sends the current pageNum; getAward, by contrast, sends no page.
        Map<String, String> map = RequestManager.getInstance().getPagedParams(pageNum);
        presenter.fetchTeam("user/myteam.html", map);

    }

    private void getAward() {
        // Called only from onViewClickedBody for the award button, after the single-click aspect
        // lets the click through.
        Map<String, String> params = RequestManager.getParams(true);
        presenter.fetchTeamMessage("user/teamaward.html", params);

    }

    //展示服务数据
    @SuppressLint("StringFormatInvalid")
    @Override
    public void showTeam(TeamBean data) {
        //直接下级
        directCount = Integer.parseInt(data.getCount_first());
        // count_first is parsed into directCount just above; a value that is not a plain integer
        // makes parseInt throw NumberFormatException before any text is set.
        tvTeamTotal.setText(String.format(getString(R.string.team_num), data.getCount_total()));
        tvTeamDirect.setText(String.format(getString(R.string.team_num), data.getCount_first()));
        tvTeamSecond.setText(String.format(getString(R.string.team_num), data.getCount_second()));
        // The same count_first string fills both the direct count and the direct-list title.
        tvTeamDirectTitle.setText(String.format(getString(R.string.team_direct_title), data.getCount_first()));
        showList(data.getDatainfo());

    }

    //展示错误
    @Override
    public void showError(String message) {
        new JDialog.Builder(context).setContent(message).build().show();
    }

    private void showList(List<TeamBean.DatainfoBean> list) {
        if (adapter == null) {
            // The first reply creates the adapter, plus the empty view shown when it holds no
            // rows; later replies reuse it.
            adapter = new TeamAdapter(R.layout.item_team, Utils.nonNullList(list));
            //设置无数据时展示
            adapter.setEmptyView(Utils.inflateView(R.layout.layout_empty_view));
            rvTeam.setAdapter(adapter);
        } else {
            // Replace versus append is decided by pageNum when the reply arrives: 1 after a
            // refresh or the first load, higher after onLoadMore.
            if (pageNum == 1) {
                //第一页，直接覆盖原数据
                adapter.replaceData(Utils.nonNullList(list));
            } else {
                adapter.addData(Utils.nonNullList(list));
            }
            // Resets the loading-more state so scrolling to the end can ask for another page.
            adapter.loadMoreComplete();
        }
        //设置上拉加载更多
        adapter.setOnLoadMoreListener(() -> {

            // The load-more and row-click listeners are installed again on every reply, replacing
            // the previous ones.
            onLoadMore();
        }, rvTeam);
        //团队二级页面
        adapter.setOnItemClickListener(new TeamActvity$1(this));


    }

    /**
     * 加载更多
     */
    private void onLoadMore() {

        // Example: with directCount 12 and 10 rows shown, pageNum rises to 2 and the next page is
        // fetched; at 12 rows, loadMoreEnd stops paging.
        if (adapter.getData().size() >= directCount) {
            //数据全部加载完毕
            adapter.loadMoreEnd();
        } else {
            pageNum++;
            loadTeam();

        }

    }

    static final void onViewClickedBody(TeamActvity activity, View view, JoinPoint joinPoint) {
        // Dispatches by view id; ids outside the two cases do nothing.
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                activity.finish();
                break;
            case R.id.btn_team_get_award:
                //领取奖励
                activity.getAward();
                break;
        }
    }

    @OnClick({R.id.iv_top_bar_left, R.id.btn_team_get_award})
    //  防重复点击
    @JSingleClick
    public void onViewClicked(View view) {
        try {
            // The clicked view is the only argument captured in the join point.
            JoinPoint joinPoint = Factory.makeJP(onViewClickedJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The state order activity, view, join point must match what
            // TeamActvity$AjcClosure1.run reads.
            ProceedingJoinPoint proceedingJoinPoint = new TeamActvity$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = TeamActvity.class.getDeclaredMethod("onViewClicked", View.class).getAnnotation(JSingleClick.class);
                singleClickAnnotation = annotation;
            }
            // onViewClickedBody runs only if the aspect proceeds this join point; otherwise the
            // click has no effect.
            aspect.aroundJoinPoint(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
