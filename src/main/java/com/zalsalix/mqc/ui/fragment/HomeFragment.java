/*
 * Home screen showing the user's profile, an asset grid and a menu grid, loaded through the PHome
 * presenter. initView sets up the top bar and both grids, then subscribes to the activity-scoped
 * ViewModel and the LiveDataBus "refresh" channel. Loaded data arrives in showHomeData, which
 * fills the views and binds the adapters. Tapping the top-right icon runs onClicked under the
 * single-click aspect, then sweep under the permission aspect, then openScanner. The scanned text
 * returns in onActivityResult under request code 1 and is opened as a web page.
 */
package com.zalsalix.mqc.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JPermission;
import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.PermissionAspect;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.common.MyViewModel;
import com.brasano.common.utils.LiveDataBus;
import com.brasano.common.utils.SystemUtils;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.image_util.ImageLoadUtil;
import com.example.qrcode.ScannerActivity;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseFragment;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.adapter.AssetsAdapter;
import com.zalsalix.mqc.ui.adapter.HomeMenuAdapter;
import com.zalsalix.mqc.ui.bean.HomeDataBean;
import com.zalsalix.mqc.ui.contrant.CHome;
import com.zalsalix.mqc.ui.presenter.PHome;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * des:首页
 */
public class HomeFragment extends MvpBaseFragment<PHome> implements CHome.IVHome {

    /**
     * Join point descriptions for sweep and onClicked are built once by initJoinPoints. The
     * matching annotation fields start null and are filled by reflection on first use.
     */
    private static JoinPoint.StaticPart sweepStaticPart;
    private static Annotation sweepAnnotation;
    private static JoinPoint.StaticPart onClickedStaticPart;
    private static Annotation onClickedAnnotation;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.iv_top_bar_right)
    ImageView ivTopBarRight;
    @BindView(R.id.iv_home_avatar)
    ImageView ivHomeAvatar;
    @BindView(R.id.tv_home_user_id)
    TextView tvHomeUserID;
    @BindView(R.id.tv_home_user_no)
    TextView tvHomeUserNo;
    @BindView(R.id.tv_home_user_level)
    TextView tvHomeUserLevel;
    @BindView(R.id.tv_home_team_number)
    TextView tvHomeTeamNumber;
    @BindView(R.id.rv_home_assets)
    RecyclerView rvHomeAssets;
    @BindView(R.id.rv_home_menu)
    RecyclerView rvHomeMenu;
    private GridLayoutManager assetsLayoutManager = null;
    private GridLayoutManager menuLayoutManager = null;
    private AssetsAdapter assetsAdapter;
    /**
     * Package-private, like extras, so the menu listener in HomeFragment$3 can read the menu data
     * and pass a Bundle when navigating.
     */
    HomeMenuAdapter menuAdapter;
    Bundle extras;
    /**
     * Stays true until the notice dialog has been shown once for this fragment instance.
     */
    private boolean adsPending = true;
    private MyViewModel viewModel;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeFragment.java", HomeFragment.class);
        onClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClicked", "com.zalsalix.mqc.ui.fragment.HomeFragment", "android.view.View", "view",
                "", "void"), 367);
        sweepStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sweep", "com.zalsalix.mqc.ui.fragment.HomeFragment", "", "", "", "void"), 375);
    }

    @Override
    protected void createPresenter() {
        presenter = new PHome(this);
    }

    @Override
    public void initStatusBar() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        ivTopBarLeft.setVisibility(View.GONE);
        tvTopBarTitle.setText(R.string.title_home);
        ivTopBarRight.setVisibility(View.VISIBLE);
        ivTopBarRight.setImageResource(R.mipmap.ic_sweep);
        setupRecyclerViews();
        observeViewModel();
        observeRefresh();
    }

    private void observeRefresh() {
        // Observed with the fragment as lifecycle owner, so events arrive only while it is active
        // and the observer is dropped when it is destroyed.
        LiveDataBus.getInstance().with("refresh", Boolean.class).observe(this, this::onRefreshEvent);
    }

    private void onRefreshEvent(Boolean shouldRefresh) {
        // A null or false event is ignored; only true reloads the user data.
        if (shouldRefresh != null && shouldRefresh) {
            requestUserInfo();
        }
    }

    private void observeViewModel() {
        // ViewModelProviders.of(getActivity()) scopes the ViewModel to the host activity, so this
        // fragment shares its data LiveData with other fragments of that activity.
        viewModel = ViewModelProviders.of(getActivity()).get(MyViewModel.class);
        viewModel.getDataLiveData().observe(this, this::updateAvatar);
    }

    private void updateAvatar(Map map) {
        // Expects the map to hold an "avatar" entry. Its string form is the image URL, loaded as a
        // round image with the default avatar as placeholder.
        String headUrl = map.get("avatar").toString();
        ImageLoadUtil.loadCircleImage(ivHomeAvatar.getContext(), headUrl, R.mipmap.ic_default_avatar, ivHomeAvatar);
    }

    private void setupRecyclerViews() {
        // The null checks create each layout manager and decoration once per fragment instance, so
        // repeated initView calls do not stack extra spacing.
        if (assetsLayoutManager == null) {
            assetsLayoutManager = new GridLayoutManager(context, 3);
            rvHomeAssets.setLayoutManager(assetsLayoutManager);
            rvHomeAssets.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // The column is the adapter position modulo 3. The left column gets 6dp on its
                    // right, the middle column 6dp on both sides and the right column 6dp on its
                    // left. Each gap between cells is therefore 12dp, and outer edges get none.
                    // For example, position 4 gives 4 % 3 = 1, a middle cell.
                    switch (parent.getChildAdapterPosition(view) % 3) {
                        case 0:
                            outRect.right = SystemUtils.dp2px(context, 6f);
                            break;
                        case 1:
                            outRect.left = SystemUtils.dp2px(context, 6f);
                            outRect.right = SystemUtils.dp2px(context, 6f);
                            break;
                        case 2:
                            outRect.left = SystemUtils.dp2px(context, 6f);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        if (menuLayoutManager == null) {
            menuLayoutManager = new GridLayoutManager(context, 3);
            rvHomeMenu.setLayoutManager(menuLayoutManager);
            rvHomeMenu.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Same column rule with 4dp per side, giving 8dp between columns, plus 8dp
                    // below every cell.
                    switch (parent.getChildAdapterPosition(view) % 3) {
                        case 0:
                            outRect.right = SystemUtils.dp2px(context, 4f);
                            break;
                        case 1:
                            outRect.left = SystemUtils.dp2px(context, 4f);
                            outRect.right = SystemUtils.dp2px(context, 4f);
                            break;
                        case 2:
                            outRect.left = SystemUtils.dp2px(context, 4f);
                            break;
                        default:
                            break;
                    }
                    outRect.bottom = SystemUtils.dp2px(context, 8f);
                }
            });
        }
    }

    @Override
    public void initData() {
        // On pull-to-refresh, the data is requested and the indicator is told to finish after 2000
        // ms, whether or not the response has arrived by then.
        refresh.setOnRefreshListener(refreshLayout -> {
            requestData();
            //结束刷新
            refresh.finishRefresh(2000);
        });
    }

    @Override
    public void requestData() {
        requestUserInfo();
    }

    /**
     * 请求数据
     */
    private void requestUserInfo() {
        // The presenter loads from the api/usermsg.html path with parameters from RequestManager.
        // The resulting HomeDataBean comes back through showHomeData.
        presenter.loadHome("api/usermsg.html", RequestManager.getParams(true));
    }

    /**
     * 签到
     */
    final void requestSignCheck() {
        // Package-private so the menu listener can call it for menu number 6; the result text is
        // shown by showSignResult.
        presenter.signIn("api/checksign.html", RequestManager.getParams(true));
    }

    private void showAssets(List<HomeDataBean.AssetsBean> assets) {
        // The first load creates and attaches the adapter; later loads call replaceData on that
        // same adapter.
        if (null == assetsAdapter) {
            assetsAdapter = new AssetsAdapter(R.layout.item_home_assets, assets);
            rvHomeAssets.setAdapter(assetsAdapter);
        } else {
            assetsAdapter.replaceData(assets);
        }
    }

    private void showMenu(List<HomeDataBean.ContentBean> content) {
        if (null == menuAdapter) {
            menuAdapter = new HomeMenuAdapter(R.layout.item_home_menu, content);
            rvHomeMenu.setAdapter(menuAdapter);
        } else {
            menuAdapter.replaceData(content);
        }
        // Runs on every load, each time installing a new listener that replaces the previous one.
        menuAdapter.setOnItemClickListener(new HomeFragment$3(this));
    }

    @Override
    public void showHomeData(HomeDataBean bean) {
        // Publishes the avatar URL on the LiveDataBus "avatar" channel for other observers, then
        // loads it into this fragment's own avatar view.
        LiveDataBus.getInstance().with("avatar").postValue(bean.getUser().getUser_img());
        ImageLoadUtil.loadCircleImage(ivHomeAvatar.getContext(), bean.getUser().getUser_img(), R.mipmap.ic_default_avatar, ivHomeAvatar);
        tvHomeUserID.setText(formatString(R.string.user_id, bean.getUser().getUserid()));
        tvHomeUserNo.setText(formatString(R.string.user_no, bean.getUser().getUsername()));
        tvHomeUserLevel.setText(formatString(R.string.user_level, bean.getUser().getLevelname()));
        tvHomeTeamNumber.setText(formatString(R.string.team_number, bean.getUser().getGroupnum()));
        showAssets(bean.getAssets());
        showMenu(bean.getContent());
        // The notice dialog shows at most once per fragment instance. A response with showNotice
        // false leaves adsPending true, so a later refresh can still show it.
        if (adsPending) {
            if (bean.isShowNotice()) {
                adsPending = false;
                showAd(bean.getAdds());
            }
        }
    }

    /**
     * Fills the %s of the resource template with value; for a template "ID: %s" and value "1001",
     * the result is "ID: 1001".
     */
    private String formatString(int id, String value) {
        return String.format(Utils.getString(id), value);
    }

    private void showAd(HomeDataBean.AdBean bean) {
        new JDialog.Builder(context)
                .setTitle(bean.getTitle())
                .setContent(bean.getContent())
                .build()
                .show();
    }

    @Override
    public void showSignResult(String msg) {
        new JDialog.Builder(context)
                .setContent(msg)
                .build()
                .show();
    }

    /**
     * Body of onClicked, reached through HomeFragment$AjcClosure1 when the single-click advice
     * proceeds. The view and join point go unused, and control passes on to sweep.
     */
    static final void runOnClicked(HomeFragment fragment, View view, JoinPoint joinPoint) {
        fragment.sweep();
    }

    /**
     * 扫描
     */
    @OnClick(R.id.iv_top_bar_right)
    @JSingleClick
    public void onClicked(View view) {
        // Packs this, the view and a new join point into a closure. It hands them, with the cached
        // JSingleClick annotation, to the single-click advice, which decides whether runOnClicked
        // runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] closureState = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new HomeFragment$AjcClosure1(closureState).linkClosureAndJoinPoint(69648);
            Annotation annotation = onClickedAnnotation;
            if (annotation == null) {
                annotation = HomeFragment.class.getDeclaredMethod("onClicked", View.class)
                        .getAnnotation(JSingleClick.class);
                onClickedAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void openScanner(HomeFragment fragment, JoinPoint joinPoint) {
        // Starts ScannerActivity with request code 1, the code onActivityResult matches when
        // reading the scan result.
        fragment.navigateTo(ScannerActivity.class, 1);
    }

    @JPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private void sweep() {
        // Same closure pattern as onClicked, but the advice comes from the permission aspect,
        // given the JPermission annotation naming WRITE_EXTERNAL_STORAGE. openScanner runs only if
        // that advice proceeds through HomeFragment$AjcClosure3.
        try {
            JoinPoint joinPoint = Factory.makeJP(sweepStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] closureState = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new HomeFragment$AjcClosure3(closureState).linkClosureAndJoinPoint(69648);
            Annotation annotation = sweepAnnotation;
            if (annotation == null) {
                annotation = HomeFragment.class.getDeclaredMethod("sweep").getAnnotation(JPermission.class);
                sweepAnnotation = annotation;
            }
            aspect.aroundPermission(proceedingJoinPoint, (JPermission) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled scan or any request code other than 1
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (null == data) {
                        return;
                    }
                    String resultType = data.getStringExtra(ScannerActivity.RESULT_CODE_TYPE);
                    String content = data.getStringExtra(ScannerActivity.RESULT_CONTENT);
                    // The scanned text is passed directly to openWeb as the address, with an empty
                    // second argument.
                    openWeb(content, "");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lets checked exceptions from the aspect calls escape onClicked and sweep unchanged. The
     * return type only allows the throw rethrow(...) form.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
