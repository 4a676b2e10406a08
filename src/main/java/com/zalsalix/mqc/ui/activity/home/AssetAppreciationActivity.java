/*
 * Shows a user's asset figures and submits an exchange built from an entered amount and password;
 * pull-to-refresh reloads the figures. The presenter created in initView serves both the wallet
 * fetch (from initData and onRefresh) and the exchange (from submitExchange). The back arrow, the
 * record link and the confirm button all enter onViewClicked, which packs the call into a join
 * point and hands it to SingleClickAspect. handleClick, which dispatches by view id, runs only
 * when the aspect proceeds through the closure. Any error the user acknowledges posts a refresh
 * signal and closes the screen.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.utils.KeyboardUtils;
import com.brasano.common.utils.LiveDataBus;
import com.brasano.common.utils.dialog.JDialog;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.bean.AssetsBean;
import com.zalsalix.mqc.ui.contrant.CAssetAppreciation;
import com.zalsalix.mqc.ui.presenter.PAssetAppreciation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.annotation.Annotation;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AssetAppreciationActivity extends MvpBaseActivity<PAssetAppreciation> implements CAssetAppreciation.IVAssetAppreciation{

    /**
     * Built once by the static initializer and shared by every click, this describes the
     * onViewClicked execution passed to the aspect.
     */
    private static JoinPoint.StaticPart onViewClickedStaticPart;
    /**
     * Filled on the first click with onViewClicked's JSingleClick annotation, so later clicks skip
     * the reflection.
     */
    private static Annotation singleClickAnnotation;

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_top_bar_right)
    TextView tvTopBarRight;
    @BindView(R.id.tv_asset_appreciation_all)
    TextView tvAssetAppreciationAll;
    @BindView(R.id.tv_asset_appreciation_thl)
    TextView tvAssetAppreciationThl;
    @BindView(R.id.et_asset_appreciation_thl)
    EditText etAssetAppreciationThl;
    @BindView(R.id.tv_asset_appreciation_scale)
    TextView tvAssetAppreciationScale;
    @BindView(R.id.et_asset_appreciation_password)
    EditText etAssetAppreciationPassword;
    @BindView(R.id.btn_asset_appreciation_confirm)
    Button btnAssetAppreciationConfirm;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    static {
        // Runs at class load, so the static part exists before any instance can receive a click.
        initStaticParts();
    }

    // Join point description of onViewClicked, used by the single-click aspect
    private static void initStaticParts() {
        // The signature strings describe onViewClicked(View) returning void. Renaming that method
        // or changing its parameters needs a matching change here.
        Factory factory = new Factory("AssetAppreciationActivity.java", AssetAppreciationActivity.class);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.zalsalix.mqc.ui.activity.home.AssetAppreciationActivity",
                        "android.view.View", "view", "", "void"), 139);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asset_appreciation;
    }

    @Override
    protected void initView() {
        // The presenter must exist before initData's loadWallet or any click reaches it, because
        // both call through it.
        presenter = new PAssetAppreciation(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_asset_appreciation);
        tvTopBarRight.setVisibility(View.VISIBLE);
        tvTopBarRight.setText(R.string.asset_appreciation_record);

        refresh.setOnRefreshListener(refreshLayout -> {onRefresh(refreshLayout);});

    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadWallet();
        // finishRefresh(2000) ends the pull indicator after a fixed two seconds, whenever the
        // wallet response arrives.
        refresh.finishRefresh(2000);
    }

    @Override
    protected void initData() {
        loadWallet();
    }

    private void loadWallet() {
        presenter.fetchAssets("user/getwalletcare.html", RequestManager.getParams(true));
    }

    // Click handling run by the single-click aspect through AssetAppreciationActivity$AjcClosure1
    static final void handleClick(AssetAppreciationActivity activity, View view, JoinPoint joinPoint) {
        // The keyboard is hidden on every click that gets this far, even one whose id matches no
        // case.
        KeyboardUtils.hideKeyboard(view);
        // Ids other than these three fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                activity.finish();
                break;
            case R.id.tv_top_bar_right:
                activity.navigateTo(ThlExchangeRecordActivity.class);
                break;
            case R.id.btn_asset_appreciation_confirm:
                activity.submitExchange();
                break;
        }
    }

    @OnClick({R.id.iv_top_bar_left, R.id.tv_top_bar_right,
            R.id.btn_asset_appreciation_confirm})
    @JSingleClick
    public void onViewClicked(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order must match the closure's reads of state[0], state[1] and state[2];
            // reordering it breaks the casts in AssetAppreciationActivity$AjcClosure1.run.
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new AssetAppreciationActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = AssetAppreciationActivity.class.getDeclaredMethod("onViewClicked", View.class)
                        .getAnnotation(JSingleClick.class);
                singleClickAnnotation = annotation;
            }
            // handleClick is reached only if the aspect proceeds, so a click the aspect declines
            // does nothing at all, not even hide the keyboard.
            aspect.aroundJoinPoint(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            // Throwables from the aspect or from handleClick, checked ones included, are rethrown
            // as they are rather than wrapped.
            throw rethrow(throwable);
        }
    }

    private void submitExchange() {
        // The amount and password are read exactly as typed. When getExchangeParams returns null,
        // no exchange request is sent.
        Map<String, String> params = RequestManager.getInstance().getExchangeParams(etAssetAppreciationThl.getText().toString(), etAssetAppreciationPassword.getText().toString());
        if (null == params) return;
        presenter.appreciateAssets("user/thlexchange.html", params);
    }

    @Override
    public void showAssets(AssetsBean assetsBean) {
        tvAssetAppreciationAll.setText(assetsBean.getAsset());
        tvAssetAppreciationThl.setText(assetsBean.getTHL());
        tvAssetAppreciationScale.setText(assetsBean.getScale());
    }

    @Override
    public void showError(String message) {
        // Every error is shown in a dialog whose OK button both posts true on the "refresh"
        // channel and closes this screen.
        new JDialog.Builder(context)
                .setContent(message)
                .setOnOkClickListener(this::notifyRefreshAndFinish)
                .build().show();
    }

    private void notifyRefreshAndFinish() {
        LiveDataBus.getInstance().with("refresh").postValue(true);
        finish();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
