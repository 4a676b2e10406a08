/*
 * Binds TransactionDetailActivity's view fields to views found by id in a source view, and sends
 * clicks from five of them to the activity's single onViewClicked(View). Those five are the back
 * arrow, the QR code image, the upload-certification image and the appeal and confirm buttons.
 * Because they all share one handler, it must tell them apart by view id. The constructor does
 * every lookup and attaches every listener in one pass, and unbind reverses that. Construct one
 * binding per layout and call unbind at most once, since a second call throws.
 */
package com.zalsalix.mqc.ui.activity.deal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsalix.mqc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Set only between construction and unbind; a null target marks bindings that were already
 * cleared.
 */
public class TransactionDetailActivity_ViewBinding implements Unbinder {
  private TransactionDetailActivity target;

  /**
   * The clickable views are kept apart from the activity's fields so that unbind can still reach
   * them to remove listeners after the activity's fields are nulled.
   */
  private View ivTopBarLeftView;

  private View ivTransactionDetailQrCodeView;

  private View ivTransactionDetailUploadCertificationView;

  private View btnTransactionDetailAppealView;

  private View btnTransactionDetailConfirmView;

  @UiThread
  public TransactionDetailActivity_ViewBinding(final TransactionDetailActivity target,
      View source) {
    this.target = target;

    // The view variable is reused for each clickable lookup: the view is fetched untyped, cast
    // into the activity field, stored here for unbind, and then given a listener.
    View view;
    // findRequiredView throws an exception quoting this description when the id is missing from
    // source. Construction then stops partway, and the fields bound before that point stay set.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    ivTopBarLeftView = view;
    // ButterKnife's DebouncingOnClickListener ignores taps until its re-enable, posted to the main
    // thread, has run. A quick second tap on this view or any other debounced view is therefore
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are looked up and cast in one step. A view whose class differs from the
    // one requested also fails with an exception naming the field.
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.tvTransactionDetailOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_transaction_detail_order_no, "field 'tvTransactionDetailOrderNo'", TextView.class);
    target.tvTransactionDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_transaction_detail_time, "field 'tvTransactionDetailTime'", TextView.class);
    target.tvTransactionDetailUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_transaction_detail_unit_price, "field 'tvTransactionDetailUnitPrice'", TextView.class);
    target.tvTransactionDetailNumber = Utils.findRequiredViewAsType(source, R.id.tv_transaction_detail_number, "field 'tvTransactionDetailNumber'", TextView.class);
    target.tvTransactionDetailMinerFee = Utils.findRequiredViewAsType(source, R.id.tv_transaction_detail_miner_fee, "field 'tvTransactionDetailMinerFee'", TextView.class);
    target.tvTransactionDetailTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_transaction_detail_total_amount, "field 'tvTransactionDetailTotalAmount'", TextView.class);
    target.tvTransactionDetailBuyerAccount = Utils.findRequiredViewAsType(source, R.id.tv_transaction_detail_buyer_account, "field 'tvTransactionDetailBuyerAccount'", TextView.class);
    target.tvTransactionDetailBuyerPhone = Utils.findRequiredViewAsType(source, R.id.tv_transaction_detail_buyer_phone, "field 'tvTransactionDetailBuyerPhone'", TextView.class);
    target.tvTransactionDetailSellerAccount = Utils.findRequiredViewAsType(source, R.id.tv_transaction_detail_seller_account, "field 'tvTransactionDetailSellerAccount'", TextView.class);
    target.tvTransactionDetailSellerPhone = Utils.findRequiredViewAsType(source, R.id.tv_transaction_detail_seller_phone, "field 'tvTransactionDetailSellerPhone'", TextView.class);
    target.tvTransactionDetailAccountsReceivable = Utils.findRequiredViewAsType(source, R.id.tv_transaction_detail_accounts_receivable, "field 'tvTransactionDetailAccountsReceivable'", TextView.class);
    target.ivTransactionDetailAccountsReceivable = Utils.findRequiredViewAsType(source, R.id.iv_transaction_detail_accounts_receivable, "field 'ivTransactionDetailAccountsReceivable'", ImageView.class);
    // This uses the same fetch, cast, store and listen sequence as the back arrow. Every handler
    // passes the tapped view through unchanged, so only its id separates QR code, upload, appeal
    // and confirm taps.
    view = Utils.findRequiredView(source, R.id.iv_transaction_detail_qrCode, "field 'ivTransactionDetailQrCode' and method 'onViewClicked'");
    target.ivTransactionDetailQrCode = Utils.castView(view, R.id.iv_transaction_detail_qrCode, "field 'ivTransactionDetailQrCode'", ImageView.class);
    ivTransactionDetailQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_transaction_detail_upload_certification, "field 'ivTransactionDetailUploadCertification' and method 'onViewClicked'");
    target.ivTransactionDetailUploadCertification = Utils.castView(view, R.id.iv_transaction_detail_upload_certification, "field 'ivTransactionDetailUploadCertification'", ImageView.class);
    ivTransactionDetailUploadCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transaction_detail_appeal, "field 'btnTransactionDetailAppeal' and method 'onViewClicked'");
    target.btnTransactionDetailAppeal = Utils.castView(view, R.id.btn_transaction_detail_appeal, "field 'btnTransactionDetailAppeal'", Button.class);
    btnTransactionDetailAppealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transaction_detail_confirm, "field 'btnTransactionDetailConfirm' and method 'onViewClicked'");
    target.btnTransactionDetailConfirm = Utils.castView(view, R.id.btn_transaction_detail_confirm, "field 'btnTransactionDetailConfirm'", Button.class);
    btnTransactionDetailConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // refresh is given only its typed field here; no listener is attached to it.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionDetailActivity target = this.target;
    // Reading into a local, checking it and nulling this.target first makes a repeated unbind fail
    // with IllegalStateException instead of working on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding no reference to the views after
    // unbind.
    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvTransactionDetailOrderNo = null;
    target.tvTransactionDetailTime = null;
    target.tvTransactionDetailUnitPrice = null;
    target.tvTransactionDetailNumber = null;
    target.tvTransactionDetailMinerFee = null;
    target.tvTransactionDetailTotalAmount = null;
    target.tvTransactionDetailBuyerAccount = null;
    target.tvTransactionDetailBuyerPhone = null;
    target.tvTransactionDetailSellerAccount = null;
    target.tvTransactionDetailSellerPhone = null;
    target.tvTransactionDetailAccountsReceivable = null;
    target.ivTransactionDetailAccountsReceivable = null;
    target.ivTransactionDetailQrCode = null;
    target.ivTransactionDetailUploadCertification = null;
    target.btnTransactionDetailAppeal = null;
    target.btnTransactionDetailConfirm = null;
    target.refresh = null;

    // Each anonymous listener captures target, so the listeners are removed to stop the views from
    // keeping the activity reachable.
    ivTopBarLeftView.setOnClickListener(null);
    ivTopBarLeftView = null;
    ivTransactionDetailQrCodeView.setOnClickListener(null);
    ivTransactionDetailQrCodeView = null;
    ivTransactionDetailUploadCertificationView.setOnClickListener(null);
    ivTransactionDetailUploadCertificationView = null;
    btnTransactionDetailAppealView.setOnClickListener(null);
    btnTransactionDetailAppealView = null;
    btnTransactionDetailConfirmView.setOnClickListener(null);
    btnTransactionDetailConfirmView = null;
  }
}
