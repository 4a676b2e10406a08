/*
 * Purchase screen. On init the presenter loads the purchase page, and showPurchaseData fills the
 * rate and price tip and builds one picker label per coin. Picking a label stores that coin's
 * upper-cased code. The confirm button opens a confirmation dialog whose OK action builds the
 * request through RequestManager and submits it. showError posts a refresh event and shows the
 * message, then opens the purchase record screen when the dialog is dismissed. Every click enters
 * onClick, which wraps handleClick in a closure and hands it to SingleClickAspect.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.utils.KeyboardUtils;
import com.brasano.common.utils.LiveDataBus;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.dialog.JDialogType;
import com.brasano.common.utils.pick.PickUtil;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.bean.PurchaseDataBean;
import com.zalsalix.mqc.ui.contrant.CPurchase;
import com.zalsalix.mqc.ui.presenter.PPurchase;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PurchaseActivity extends MvpBaseActivity<PPurchase> implements CPurchase.IVPurchase {
    /**
     * JSingleClick annotation of onClick, looked up by reflection on the first click and reused
     * after that.
     */
    private static Annotation singleClickAnnotation;
    /**
     * Join point metadata for onClick, built once by the static initializer before any click can
     * arrive.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_top_bar_right)
    TextView tvTopBarRight;
    @BindView(R.id.tv_purchase_thl)
    TextView tvPurchaseThl;
    @BindView(R.id.tv_purchase_currency)
    TextView tvPurchaseCurrency;
    @BindView(R.id.et_purchase_wallet_address)
    EditText etPurchaseWalletAddress;
    @BindView(R.id.et_purchase_address)
    EditText etPurchaseAddress;
    @BindView(R.id.et_purchase_number)
    EditText etPurchaseNumber;
    @BindView(R.id.tv_purchase_tip)
    TextView tvPurchaseTip;
    @BindView(R.id.btn_purchase_confirm)
    Button btnPurchaseConfirm;

    @BindString(R.string.purchase_tip)
    String resPurchaseTip;
    /**
     * Picker labels; entry i describes coinsList entry i. Stays null until showPurchaseData runs.
     */
    private List<String> coinNames;
    private List<PurchaseDataBean.CoinslistBean> coinsList;
    /**
     * Upper-cased en_name of the picked coin. It is null until the user picks one, and
     * submitPurchase passes it along as it is.
     */
    private String currencyCode;

    static {
        initStaticParts();
    }

    // Join point metadata used by the AspectJ-woven onClick
    private static void initStaticParts() {
        Factory factory = new Factory("PurchaseActivity.java", PurchaseActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.zalsalix.mqc.ui.activity.home.PurchaseActivity", "android.view.View",
                "view", "", "void"), 143);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    protected void initView() {
        // loadPurchaseData and submitPurchase both call this presenter, so it has to be assigned
        // before either of them runs.
        presenter = new PPurchase(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_purchase);
        tvTopBarRight.setText(R.string.purchase_record);
        tvTopBarRight.setVisibility(View.VISIBLE);
        // Shows "-" in place of the price until showPurchaseData formats the tip again with the
        // current system price.
        tvPurchaseTip.setText(String.format(resPurchaseTip, "-"));
    }

    @Override
    protected void initData() {
        loadPurchaseData();
    }

    private void loadPurchaseData() {
        presenter.loadPurchase("trade/purchasepage.html", RequestManager.getParams(true));
    }

    private void submitPurchase() {
        // When getPurchaseParams returns null, the return below skips the request and nothing is
        // sent.
        Map<String, String> params = RequestManager.getInstance().getPurchaseParams(currencyCode, etPurchaseWalletAddress.getText().toString(), etPurchaseAddress.getText().toString(), etPurchaseNumber.getText().toString());
        if (params == null) {
            return;
        }
        presenter.submitPurchase("trade/purchase.html", params);
    }

    @Override
    public void showPurchaseData(PurchaseDataBean bean) {
        tvPurchaseThl.setText(bean.getSell_wa());
        tvPurchaseTip.setText(String.format(resPurchaseTip, bean.getCurrSysPrice()));
        coinsList = Utils.nonNullList(bean.getCoinslist());
        // Rebuilt from scratch on every load so that index i in coinNames matches index i in
        // coinsList. onPickerSelected relies on this.
        coinNames = new ArrayList<>();
        for (int i = 0; i < coinsList.size(); i++) {
            PurchaseDataBean.CoinslistBean coin = coinsList.get(i);
            String name = coin.getName();
            String enName = coin.getEn_name();
            String buyPrice = coin.getPrice();
            // For example, name "Coin", en_name "abc" and price "2.5" give the label
            // "Coin(abc)2.5".
            coinNames.add(name + "(" + enName + ")" + buyPrice);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Posts true on the "refresh" channel before the dialog appears. Dismissing the dialog
        // opens the purchase record screen.
        LiveDataBus.getInstance().with("refresh").postValue(true);
        new JDialog.Builder(context)
                .setContent(errorMsg)
                .setOnDismissListener(() -> openPurchaseRecord()).build().show();
    }

    private void openPurchaseRecord() {
        navigateTo(PurchaseRecordActivity.class);
    }

    /**
     * Click body that the closure calls when the aspect proceeds. It hides the soft keyboard first
     * and then acts on the clicked view's id. Ids not listed here do nothing.
     */
    static final void handleClick(PurchaseActivity activity, View view, JoinPoint joinPoint) {
        KeyboardUtils.hideKeyboard(view);
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                activity.finish();
                break;
            case R.id.tv_top_bar_right:
                activity.navigateTo(PurchaseRecordActivity.class);
                break;
            case R.id.tv_purchase_currency:
                // With no labels yet, because data has not loaded or the coin list was empty, a
                // tap reloads the page data instead of opening an empty picker.
                if (activity.coinNames == null || activity.coinNames.size() == 0) {
                    activity.loadPurchaseData();
                } else {
                    PickUtil.create(activity.context).setOptions(activity.coinNames, (option1, option2, option3, v) -> activity.onPickerSelected(option1, option2, option3, v)).show();
                }
                break;
            case R.id.btn_purchase_confirm:
                // The purchase is submitted only from the dialog's OK action, never directly from
                // the button.
                new JDialog.Builder(activity.context, JDialogType.CHOOSE)
                        .setTitle(R.string.purchase_confirm_tip)
                        .setOnOkClickListener(() -> activity.submitPurchase()).build().show();
                break;
        }
    }

    @OnClick({R.id.iv_top_bar_left, R.id.tv_top_bar_right, R.id.tv_purchase_currency, R.id.btn_purchase_confirm})
    @JSingleClick
    public void onClick(View view) {
        // The click body runs in handleClick, guarded by SingleClickAspect
        try {
            // Builds this call's join point and packs activity, view and join point into the
            // closure's state. The aspect's around advice then gets the closure and the cached
            // annotation and decides whether handleClick runs.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new PurchaseActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            // The lookup happens only on the first click; later clicks read the static cache.
            if (annotation == null) {
                annotation = PurchaseActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(JSingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            // Rethrows any Throwable as it is, checked ones included. The throw keyword is there
            // only so this branch does not need a return.
            throw sneakyThrow(throwable);
        }
    }

    private void onPickerSelected(int option1, int option2, int option3, View view) {
        // option1 indexes both lists, which showPurchaseData fills in step. For example, option1 0
        // picks the first coin and its label.
        PurchaseDataBean.CoinslistBean coinslistBean = coinsList.get(option1);
        currencyCode = coinslistBean.getEn_name().toUpperCase();
        tvPurchaseCurrency.setText(coinNames.get(option1));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
