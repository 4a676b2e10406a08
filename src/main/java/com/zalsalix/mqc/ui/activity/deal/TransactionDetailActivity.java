/*
 * Shows one trade's detail and carries out its actions: cancel, appeal, confirm, viewing images
 * and uploading payment proof. initData reads the trade id from the intent and asks the presenter
 * for the detail. showTransactionDetail stores the role, status, order id, upload flag and image
 * URLs, which the click body later reads to choose an action. Clicks pass through
 * SingleClickAspect and photo picking through PermissionAspect, each through an around closure
 * that calls a static body method. A picked file is uploaded, and the returned src is kept for the
 * buyer's confirm request.
 */
package com.zalsalix.mqc.ui.activity.deal;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JPermission;
import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.PermissionAspect;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.base.ImageActivity;
import com.brasano.common.utils.DateUtils;
import com.brasano.common.utils.GetPhotoUtil;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.image_util.ImageLoadUtil;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.activity.home.SuggestionActivity;
import com.zalsalix.mqc.ui.bean.TrasactionDetailBean;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.contrant.CTransactionDetail;
import com.zalsalix.mqc.ui.presenter.PTransactionDetail;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TransactionDetailActivity extends MvpBaseActivity<PTransactionDetail> implements  CTransactionDetail.IVTransactionDetail{

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_transaction_detail_order_no)
    TextView tvTransactionDetailOrderNo;
    @BindView(R.id.tv_transaction_detail_time)
    TextView tvTransactionDetailTime;
    @BindView(R.id.tv_transaction_detail_unit_price)
    TextView tvTransactionDetailUnitPrice;
    @BindView(R.id.tv_transaction_detail_number)
    TextView tvTransactionDetailNumber;
    @BindView(R.id.tv_transaction_detail_miner_fee)
    TextView tvTransactionDetailMinerFee;
    @BindView(R.id.tv_transaction_detail_total_amount)
    TextView tvTransactionDetailTotalAmount;
    @BindView(R.id.tv_transaction_detail_buyer_account)
    TextView tvTransactionDetailBuyerAccount;
    @BindView(R.id.tv_transaction_detail_buyer_phone)
    TextView tvTransactionDetailBuyerPhone;
    @BindView(R.id.tv_transaction_detail_seller_account)
    TextView tvTransactionDetailSellerAccount;
    @BindView(R.id.tv_transaction_detail_seller_phone)
    TextView tvTransactionDetailSellerPhone;
    @BindView(R.id.btn_transaction_detail_appeal)
    Button btnTransactionDetailAppeal;
    @BindView(R.id.btn_transaction_detail_confirm)
    Button btnTransactionDetailConfirm;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_transaction_detail_accounts_receivable)
    TextView tvTransactionDetailAccountsReceivable;
    @BindView(R.id.iv_transaction_detail_qrCode)
    ImageView ivTransactionDetailQrCode;
    @BindView(R.id.iv_transaction_detail_accounts_receivable)
    ImageView ivTransactionDetailAccountsReceivable;
    @BindView(R.id.iv_transaction_detail_upload_certification)
    ImageView ivTransactionDetailUploadCertification;
    /**
     * Defaults to empty, so a missing extra still sends a detail request, with an empty id.
     */
    private String transactionId = "";
    // 是否买家标志
    private boolean isBuyer;
    // 订单状态
    private String status;
    // 上传凭证路径
    private String uploadedSrc;
    // 上传状态
    private boolean uploadEnabled;
    /**
     * URL of proof already on the server, shown full screen when uploading is not allowed.
     */
    private String imgUrl;
    /**
     * Order id from the detail response, used by cancel, confirm and appeal.
     */
    private String orderId;
    /**
     * QR image URL kept so that a tap on the QR view can open it full screen.
     */
    private String alipayImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    protected void initView() {
        presenter = new PTransactionDetail(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_transaction_detail);
        // The lambda only forwards to onRefresh.
        refresh.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Fetches the same transactionId again. finishRefresh closes the header 2000 ms later,
        // whenever the response arrives.
        loadDetail();
        refresh.finishRefresh(2000);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            transactionId = bundle.getString("transaction_id", "");
        }
        // Runs even without extras, in which case it requests with the empty default id.
        loadDetail();
    }

    private void loadDetail() {
        // The request uses transactionId from the intent, while the actions below use orderId from
        // the response.
        Map<String, String> params = RequestManager.getInstance().getItemParams(transactionId);
        presenter.fetchTransactionDetail("trade/orderdetail.html", params);
    }

    /**
     * 请求确认提款或者确认收款
     */
    private void confirmTransaction() {
        String url = "";
        Map<String, String> params = null;
        // The buyer confirms with the proof path, which is null until an upload has finished. The
        // seller confirms with the order id alone.
        if (isBuyer) {
            params = RequestManager.getInstance().getCertificationParams(orderId, uploadedSrc);
            url = "trade/buyconfirm.html";
        } else {
            params = RequestManager.getInstance().getDetailParams(orderId);
            url = "trade/sellconfirm.html";
        }
        // A null map means the builder showed its toast (no proof uploaded yet): nothing is sent.
        if (null == params) {
            return;
        }
        presenter.fetchTransactionMessage(url, params);
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // No status is checked here, because the click body calls this only for a buyer in status
        // "0".
        Map<String, String> params = RequestManager.getInstance().getDeleteParams(orderId);
        presenter.submitTransaction("trade/cancel.html", params);
    }

    @JSingleClick
    @OnClick({R.id.iv_top_bar_left,
            R.id.btn_transaction_detail_appeal,
            R.id.btn_transaction_detail_confirm,
            R.id.iv_transaction_detail_qrCode,
            R.id.iv_transaction_detail_upload_certification
    })
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onViewClicked(View view) {
        try {
            // The join point carries the clicked view as its single argument.
            JoinPoint point = Factory.makeJP(onViewClickedJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            ProceedingJoinPoint closure = new TransactionDetailActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            // The annotation is read by reflection on the first click and cached statically for
            // later clicks.
            Annotation annotation = onViewClickedAnnotation;
            if (annotation == null) {
                annotation = TransactionDetailActivity.class.getDeclaredMethod("onViewClicked", View.class)
                        .getAnnotation(JSingleClick.class);
                onViewClickedAnnotation = annotation;
            }
            // If the aspect proceeds, the closure's run calls onViewClickedBody.
            aspect.aroundJoinPoint(closure, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect or body threw, unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs only through the aspect's closure. It reads the activity's fields directly, so it needs
     * the state stored by showTransactionDetail.
     */
    static final void onViewClickedBody(TransactionDetailActivity activity, View view, JoinPoint point) {
        // The appeal and confirm cases check the role and status strings and silently do nothing
        // for any other combination.
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                activity.finish();
                break;
                // 申诉
            case R.id.btn_transaction_detail_appeal:
                // 买家
                if (activity.isBuyer) {
                    // For a buyer, only status "0" triggers an action, and any other buyer status
                    // falls through without doing anything.
                    if ("0".equals(activity.status)) {
                        // 取消订单
                        activity.cancelOrder();
                    }
                } else {
                    // 卖家
                    if ("2".equals(activity.status)) {
                        // 申诉
                        Bundle bundle = new Bundle();
                        bundle.putString("suggestion_type", "3");
                        bundle.putString("suggestion_id", activity.orderId);
                        activity.navigateTo(SuggestionActivity.class, bundle);
                    }
                }
                break;
                // 确认提款 or 确认收款
            case R.id.btn_transaction_detail_confirm:
                // Confirm runs only in status "2" or "7". confirmTransaction picks the buyer or
                // seller endpoint.
                if ("2".equals(activity.status) || "7".equals(activity.status)) {
                    activity.confirmTransaction();
                }
                break;
            // 二维码弹窗
            case R.id.iv_transaction_detail_qrCode:
                // Opens the stored QR URL full screen, passing the thumbnail view along.
                ImageActivity.start(activity.context, activity.ivTransactionDetailQrCode, activity.alipayImg);
                break;
            case R.id.iv_transaction_detail_upload_certification:
                // When uploading is allowed, a tap goes through the permission aspect to the
                // picker. Otherwise it shows the stored proof URL.
                if(activity.uploadEnabled) {
                    activity.getPhoto();
                } else {
                    ImageActivity.start(activity.context, activity.ivTransactionDetailUploadCertification, activity.imgUrl);
                }
                break;
        }
    }

    @Override
    public void showTransactionDetail(TrasactionDetailBean detailBean) {
        // 交易类型 1-买
        isBuyer = "1".equals(detailBean.getType());
        // 上传状态
        uploadEnabled = "0".equals(detailBean.getUpload());
        // 状态
        status = detailBean.getStatus();
        // id
        orderId = detailBean.getId();

        // 更新视图
        tvTransactionDetailOrderNo.setText(orderId);
        // created_at is shown as date and time down to the second.
        tvTransactionDetailTime.setText(DateUtils.formatTimestamp(detailBean.getCreated_at(), "yyyy-MM-dd HH:mm:ss"));
        tvTransactionDetailUnitPrice.setText(detailBean.getPrice());
        tvTransactionDetailNumber.setText(detailBean.getNumber());
        tvTransactionDetailMinerFee.setText(detailBean.getTerrace_fee());
        tvTransactionDetailTotalAmount.setText(detailBean.getAmount());
        tvTransactionDetailBuyerAccount.setText(detailBean.getIn_username());
        tvTransactionDetailBuyerPhone.setText(detailBean.getIn_phone());
        tvTransactionDetailSellerAccount.setText(detailBean.getOut_username());
        tvTransactionDetailSellerPhone.setText(detailBean.getOut_phone());
        tvTransactionDetailAccountsReceivable.setText(detailBean.getAlipay());
        alipayImg = detailBean.getAlipay_img();
        // Loads whatever QR URL arrived, with R.mipmap.error passed as the fallback image.
        ImageLoadUtil.loadImage(ivTransactionDetailQrCode.getContext(), alipayImg, ivTransactionDetailQrCode, R.mipmap.error, true);


        imgUrl = detailBean.getImg_url();
        // The proof image loads only when a URL exists, so an empty img_url leaves the view's
        // current image in place.
        if (!TextUtils.isEmpty(detailBean.getImg_url())) {
            ImageLoadUtil.loadImage(ivTransactionDetailUploadCertification.getContext(), imgUrl, ivTransactionDetailUploadCertification, R.mipmap.ic_add_pic, true);
        }

        // Button labels come from the server's control texts, and an empty text hides the button.
        // The click body still checks status on its own.
        if (!TextUtils.isEmpty(detailBean.getControl())) {
           btnTransactionDetailAppeal.setVisibility(View.VISIBLE);
           btnTransactionDetailAppeal.setText(detailBean.getControl());
        } else {
            btnTransactionDetailAppeal.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detailBean.getControl2())) {
            btnTransactionDetailConfirm.setVisibility(View.VISIBLE);
            btnTransactionDetailConfirm.setText(detailBean.getControl2());
        } else {
            btnTransactionDetailConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String msg) {
        // Confirming the dialog fetches the detail again.
        new JDialog.Builder(context)
                .setContent(msg)
                .setOnOkClickListener(this::loadDetail)
                .build().show();
    }

    @Override
    public void showNotice(String msg) {
        // Like showError, confirming refreshes the detail so that the screen reflects the result
        // of the action.
        new JDialog.Builder(context)
                .setContent(msg)
                .setOnOkClickListener(this::loadDetail)
                .build().show();
    }

    // 上传图片
    @Override
    public void showUploadImg(UploadImgBean data) {
        // Keeps the server path for the buyer's confirm. The preview shows the local file recorded
        // by uploadFile, not the uploaded URL.
        uploadedSrc = data.getSrc();
        ImageLoadUtil.loadImage(ivTransactionDetailUploadCertification.getContext(), filePath, ivTransactionDetailUploadCertification, R.mipmap.ic_add_pic, true);
    }

    // 选择相册
    private static final JoinPoint.StaticPart getPhotoJoinPoint;
    /**
     * Cache for getPhoto's JPermission annotation, filled on the first call.
     */
    private static Annotation getPhotoAnnotation;

    static final void getPhotoBody(TransactionDetailActivity activity, JoinPoint point) {
        // The picker needs an Activity, so context is cast. Each picked file goes to uploadFile.
        GetPhotoUtil.getInstance().getPhoto((Activity) activity.context, activity::uploadFile);
    }

    /**
     * The permission aspect receives this annotation with READ_EXTERNAL_STORAGE and CAMERA.
     */
    @JPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    private void getPhoto() {
        try {
            JoinPoint point = Factory.makeJP(getPhotoJoinPoint, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, point};
            ProceedingJoinPoint closure = new TransactionDetailActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = getPhotoAnnotation;
            if (annotation == null) {
                annotation = TransactionDetailActivity.class.getDeclaredMethod("getPhoto")
                        .getAnnotation(JPermission.class);
                getPhotoAnnotation = annotation;
            }
            // getPhotoBody runs only if the aspect proceeds on the closure.
            aspect.aroundPermission(closure, (JPermission) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    // 上传图像
    private String filePath;
    private void uploadFile(File file) {
        filePath = file.getAbsolutePath();
        // Sends the file as a multipart part named "file" with type image/jpeg, using the shared
        // request params.
        presenter.uploadTransactionImage("user/appupload.html", file, "file", "image/jpeg", RequestManager.getParams(true));
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as-is.
        throw (T) thrown;
    }

    static {
        // Builds the static join point descriptions that onViewClicked and getPhoto pass to
        // Factory.makeJP. They exist once the class is loaded, before any click.
        Factory factory = new Factory("TransactionDetailActivity.java", TransactionDetailActivity.class);
        onViewClickedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.zalsalix.mqc.ui.activity.deal.TransactionDetailActivity", "android.view.View", "view", "", "void"), 249);
        getPhotoJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getPhoto", "com.zalsalix.mqc.ui.activity.deal.TransactionDetailActivity", "", "", "", "void"), 294);
    }

    private static final JoinPoint.StaticPart onViewClickedJoinPoint;
    /**
     * Cache for onViewClicked's JSingleClick annotation, shared by all instances and filled on the
     * first click.
     */
    private static Annotation onViewClickedAnnotation;
}
