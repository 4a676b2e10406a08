/*
 * Shows the user's invite code and a QR code built from the share link, lets the user save that QR
 * image or open the share record screen, and reloads on pull-to-refresh. initView creates the
 * PShare presenter, initData hooks up the refresh listener, and requestData asks the presenter for
 * the share data. That data comes back through showShareData. showShareData fills in the invite
 * code text, renders the QR bitmap with the app logo inside it, and keeps the bitmap in
 * qrCodeBitmap for the save button.
 */
package com.zalsalix.mqc.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.common.utils.SDCardUtils;
import com.brasano.common.utils.ToastUtils;
import com.brasano.common.utils.ZXingUtils;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseFragment;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.activity.share.ShareRecordActivity;
import com.zalsalix.mqc.ui.bean.ShareDataBean;
import com.zalsalix.mqc.ui.contrant.CShare;
import com.zalsalix.mqc.ui.presenter.PShare;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ShareFragment extends MvpBaseFragment<PShare> implements CShare.IVShare {
    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_share_invite_code)
    TextView tvShareInviteCode;
    @BindView(R.id.iv_share_qr_code)
    ImageView ivShareQrCode;
    @BindView(R.id.tv_share_record)
    TextView tvShareRecord;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Holds the last QR image that was generated. It stays null until showShareData succeeds, and
     * the save button passes whatever is here to saveBitmap.
     */
    private Bitmap qrCodeBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initView() {
        // The presenter must exist before requestData runs, because every load goes through
        // it.
        presenter = new PShare(this);
    }

    @Override
    public void initExtra() {

    }

    @Override
    public void initListener() {
        ivTopBarLeft.setVisibility(View.GONE);
        tvTopBarTitle.setText(R.string.title_share);
    }

    @Override
    public void initData() {
        refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        requestData();
        // finishRefresh(2000) closes the refresh indicator after a 2000 ms delay, whether or not
        // the request has returned by then.
        refresh.finishRefresh(2000);
    }

    @Override
    public void requestData() {
        presenter.fetchShare("site/sharecode.html", RequestManager.getParams(true));
    }

    @OnClick({R.id.tv_share_save, R.id.tv_share_record})
    @JSingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_save:
                // The toast shows whatever value saveBitmap returns for the stored bitmap.
                ToastUtils.show(SDCardUtils.saveBitmap(qrCodeBitmap, "THL_SHARE_QR_CODE"));
                break;
            case R.id.tv_share_record:
                navigateTo(ShareRecordActivity.class);
                break;
        }
    }

    @Override
    public void showShareData(ShareDataBean shareData) {
        tvShareInviteCode.setText(shareData.getMycode());
        try {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            // 去掉二维码地址中的反斜杠
            qrCodeBitmap = ZXingUtils.createQRCode(context, shareData.getShare_qrcode().replace("\\", ""), logo);
            ivShareQrCode.setImageBitmap(qrCodeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
