/*
 * Screen for moving a balance to another account. It loads the wallet on start and on
 * pull-to-refresh, shows the balance, and submits the text of the four input fields. Clicks on the
 * back icon, the submit button and the top-bar right text enter onViewClicked, which hands them to
 * SingleClickAspect as a join point. When the aspect proceeds, TransferOutActivity$AjcClosure1
 * calls handleViewClick, which dispatches on the view id. The static initializer builds ajc$tjp_0
 * before the first click, and the annotation given to the aspect is looked up once and then
 * cached.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.os.Bundle;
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
import com.brasano.common.utils.dialog.JDialog;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.bean.AssetsBean;
import com.zalsalix.mqc.ui.contrant.CTransferOut;
import com.zalsalix.mqc.ui.presenter.PTransferOut;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.annotation.Annotation;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TransferOutActivity extends MvpBaseActivity<PTransferOut> implements CTransferOut.IVTransferOut {
   @BindView(R.id.btn_transfer_out)
   Button btnTransferOut;
   @BindView(R.id.et_transfer_out_number)
   EditText etTransferOutNumber;
   @BindView(R.id.et_transfer_out_other_account)
   EditText etTransferOutOtherAccount;
   @BindView(R.id.et_transfer_out_password)
   EditText etTransferOutPassword;
   @BindView(R.id.et_transfer_out_phone)
   EditText etTransferOutPhone;
   @BindView(R.id.iv_top_bar_left)
   ImageView ivTopBarLeft;
   @BindView(R.id.refresh)
   SmartRefreshLayout refresh;
   @BindView(R.id.tv_top_bar_right)
   TextView tvTopBarRight;
   @BindView(R.id.tv_top_bar_title)
   TextView tvTopBarTitle;
   @BindView(R.id.tv_transfer_out_thl)
   TextView tvTransferOutThl;
    /**
     * Null until the first click, which fills it by reflection; every later click reuses the
     * cached value.
     */
    private static Annotation ajc$anno$0;
    /**
     * Static description of the onViewClicked execution, set once when the class loads and shared
     * by every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    @Override
    protected void initView() {
        this.presenter = new PTransferOut(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_transfer_out);
        // The right-hand top-bar text is made visible here; it opens the record screen through
        // handleViewClick.
        tvTopBarRight.setVisibility(View.VISIBLE);
        tvTopBarRight.setText(R.string.transfer_out_record);
        refresh.setOnRefreshListener(layout -> onRefresh(layout));
    }

    private void onRefresh(RefreshLayout layout) {
        loadWallet();
        // Closes the refresh indicator after a fixed 2000 ms delay, not when the wallet response
        // arrives.
        refresh.finishRefresh(2000);
    }

    @Override
    protected void initData() {
        loadWallet();
    }

    private void loadWallet() {
        Map<String, String> params = RequestManager.getParams(true);
        presenter.fetchTransferOut("user/getwalletcare.html", params);
    }

    private void submitTransfer() {
        Map<String, String> params = RequestManager.getInstance().getTransferParams(etTransferOutOtherAccount.getText().toString(),
                etTransferOutNumber.getText().toString(),
                etTransferOutPhone.getText().toString(),
                etTransferOutPassword.getText().toString());
        // When getTransferParams returns null, the method stops and nothing is submitted.
        if (params == null) {
            return;
        }
        presenter.submitTransferOut("user/thlrollout.html", params);
    }

    @Override
    public void showAssets(AssetsBean data) {
        tvTransferOutThl.setText(data.getTHL());
    }

    @Override
    public void showError(String message) {
        // Pressing OK on the error dialog calls finish, closing this screen.
        new JDialog.Builder(context).setContent(message).setOnOkClickListener(this::finish).build().show();
    }

    // Woven by AspectJ: the click body runs through SingleClickAspect.
    @OnClick({R.id.iv_top_bar_left, R.id.btn_transfer_out, R.id.tv_top_bar_right})
    @JSingleClick
   public void onViewClicked(View view) {
        try {
            // The join point records this activity as both this and target, with the clicked view
            // as its only argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            // The state array must list the activity, view and join point in the order the
            // closure's run method casts them.
            ProceedingJoinPoint proceedingPoint = new TransferOutActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            // Reflection runs only while the cache is null.
            if (annotation == null) {
                annotation = TransferOutActivity.class.getDeclaredMethod("onViewClicked", View.class).getAnnotation(JSingleClick.class);
                ajc$anno$0 = annotation;
            }
            // The click body runs only if the aspect proceeds on this join point.
            aspect.aroundJoinPoint(proceedingPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            // Checked throwables from the aspect or the click body pass up unchanged, without a
            // throws clause on this method.
            throw rethrow(throwable);
        }
    }

    static final void handleViewClick(TransferOutActivity $this, View view, JoinPoint point) {
        // The keyboard is hidden on every click, the back icon included, before the id is checked.
        KeyboardUtils.hideKeyboard(view);
        switch (view.getId()) {
            case R.id.btn_transfer_out:
                $this.submitTransfer();
                return;
            case R.id.iv_top_bar_left:
                $this.finish();
                return;
            case R.id.tv_top_bar_right:
                Bundle bundle = new Bundle();
                bundle.putString("transfer_type", "transfer_type_out");
                // Passes the extra "transfer_type" with the value "transfer_type_out" to
                // TransferRecordActivity.
                $this.navigateTo(TransferRecordActivity.class, bundle);
                return;
            default:
            return;
        }
    }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_transfer_out;
   }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TransferOutActivity.java", TransferOutActivity.class);
        // Describes onViewClicked(View) of this class, returning void, as a method-execution join
        // point.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.zalsalix.mqc.ui.activity.home.TransferOutActivity", "android.view.View", "view", "", "void"), 127);
    }

    static {
        // Runs when the class loads, so ajc$tjp_0 is set before onViewClicked can be called.
        ajc$preClinit();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the throwable leaves as
        // it is. The RuntimeException return type lets callers write throw rethrow(...), so Java
        // treats that branch as ending.
        throw (T) thrown;
    }
}
