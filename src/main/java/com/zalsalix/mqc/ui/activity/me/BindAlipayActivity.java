/*
 * Binds an Alipay payout account. On start, the presenter fetches the current binding and fills
 * the form. Tapping the QR picture passes through a permission aspect before a photo is picked.
 * The photo is uploaded and its server path is kept, and confirm sends the name, account, ID
 * number and that path. getPhoto hands a static join-point record, a closure holding the activity
 * and a cached annotation to PermissionAspect, which decides whether getPhotoBody runs. Results
 * come back through the IVBindAlipay callbacks.
 */
package com.zalsalix.mqc.ui.activity.me;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JPermission;
import com.brasano.aspectj.aspectj.PermissionAspect;
import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.utils.GetPhotoUtil;
import com.brasano.common.utils.KeyboardUtils;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.image_util.ImageLoadUtil;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.bean.AlipayDataBean;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.contrant.CBindAlipay;
import com.zalsalix.mqc.ui.presenter.PBindAlipay;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 绑定支付宝：真实姓名、支付宝账号、身份证号和收款二维码（先上传图片取得路径）
 */
public class BindAlipayActivity extends MvpBaseActivity<PBindAlipay> implements CBindAlipay.IVBindAlipay {

    /**
     * Built once in the static block and reused to describe every getPhoto call.
     */
    private static JoinPoint.StaticPart getPhotoJoinPoint;
    /**
     * The JPermission annotation of getPhoto. It is looked up by reflection on the first call and
     * reused after that.
     */
    private static Annotation getPhotoAnnotation;

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.et_bind_alipay_name)
    EditText etBindAlipayName;
    @BindView(R.id.et_bind_alipay_acc)
    EditText etBindAlipayAcc;
    @BindView(R.id.et_bind_alipay_idcard)
    EditText etBindAlipayIdcard;
    @BindView(R.id.iv_bind_alipay_qr)
    ImageView ivBindAlipayQr;
    @BindView(R.id.btn_bind_alipay_confirm)
    Button btnBindAlipayConfirm;

    /**
     * Server path of the receiving QR code: the bound one, or the one just uploaded. Sent with the
     * binding.
     */
    private String qrSrc;
    // 本地二维码图片路径
    private String filePath;

    static {
        Factory factory = new Factory("BindAlipayActivity.java", BindAlipayActivity.class);
        getPhotoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getPhoto", "com.zalsalix.mqc.ui.activity.me.BindAlipayActivity", "", "", "", "void"), 150);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    protected void initView() {
        // The presenter must exist before initData calls fetchAlipayData on it.
        presenter = new PBindAlipay(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_bind_alipay);
    }

    @Override
    protected void initData() {
        presenter.fetchAlipayData("user/getalipay.html", RequestManager.getParams(true));
    }

    /**
     * Fills the form with the current binding. Nothing is bound yet when the QR path is empty.
     */
    @Override
    public void showAlipayData(AlipayDataBean alipayDataBean) {
        etBindAlipayName.setText(alipayDataBean.getTruename());
        etBindAlipayAcc.setText(alipayDataBean.getAlipay());
        etBindAlipayIdcard.setText(alipayDataBean.getIdcard());
        // qrSrc starts as the bound path, so confirming without picking a new photo sends the
        // existing one again.
        qrSrc = alipayDataBean.getAlipay_img();
        if (!TextUtils.isEmpty(qrSrc)) {
            ImageLoadUtil.loadImage(ivBindAlipayQr.getContext(), qrSrc, ivBindAlipayQr, R.mipmap.ic_add_pic, true);
        }
    }

    @Override
    public void showUploadImg(UploadImgBean uploadImgBean) {
        // The server path goes with the binding; the preview shows the local file.
        qrSrc = uploadImgBean.getSrc();
        // uploadFile set filePath just before the request, so it names the file that was uploaded.
        ImageLoadUtil.loadImage(ivBindAlipayQr.getContext(), filePath, ivBindAlipayQr, R.mipmap.ic_add_pic, true);
    }

    /**
     * Shows the server's message. OK closes the page.
     */
    @Override
    public void showResponse(ResponseBean responseBean) {
        // OK calls finish whatever the message says, so a failed binding also closes the page.
        new JDialog.Builder(context)
                .setContent(responseBean.getMessage())
                .setOnOkClickListener(this::finish)
                .build().show();
    }

    /**
     * 提交绑定
     */
    private void submitBinding() {
        // The field texts are passed exactly as typed; nothing is trimmed here.
        Map<String, String> params = RequestManager.getInstance().getBindAlipayParams(
                etBindAlipayName.getText().toString(),
                etBindAlipayAcc.getText().toString(),
                etBindAlipayIdcard.getText().toString(),
                qrSrc);
        // A null map means a toast was shown and nothing is sent.
        if (params == null) {
            return;
        }
        presenter.bindAlipay("user/bindalipay.html", params);
    }

    @OnClick({R.id.iv_top_bar_left, R.id.iv_bind_alipay_qr, R.id.btn_bind_alipay_confirm})
    public void onViewClicked(View view) {
        // The keyboard is hidden before any branch, so leaving, picking and submitting all start
        // with it closed.
        KeyboardUtils.hideKeyboard(view);
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.iv_bind_alipay_qr:
                // This goes through the permission aspect. The picker opens only if the aspect
                // runs getPhotoBody.
                getPhoto();
                break;
            case R.id.btn_bind_alipay_confirm:
                submitBinding();
                break;
        }
    }

    /**
     * Static so the closure can call it with the activity it stores. The join point is not used.
     * The picked file goes on to uploadFile.
     */
    static final void getPhotoBody(BindAlipayActivity activity, JoinPoint point) {
        GetPhotoUtil.getInstance().getPhoto((Activity) activity.context, activity::uploadFile);
    }

    /**
     * 选择收款二维码，经权限切面处理后再执行
     */
    @JPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    private void getPhoto() {
        try {
            // A fresh join point for each call, with this activity as both this and target.
            JoinPoint point = Factory.makeJP(getPhotoJoinPoint, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, point};
            // Links the closure to the join point, so proceeding from the aspect runs getPhotoBody
            // with the stored state.
            ProceedingJoinPoint closure = new BindAlipayActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = getPhotoAnnotation;
            if (annotation == null) {
                annotation = BindAlipayActivity.class.getDeclaredMethod("getPhoto").getAnnotation(JPermission.class);
                getPhotoAnnotation = annotation;
            }
            aspect.aroundPermission(closure, (JPermission) annotation);
        } catch (Throwable throwable) {
            // Every Throwable, checked ones included, leaves unchanged and unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * 上传二维码
     */
    private void uploadFile(File file) {
        filePath = file.getAbsolutePath();
        // The file is always sent under the form name "file" as image/jpeg, whatever its real
        // format.
        presenter.uploadAlipayImage("file", file, "image/jpeg", "user/appupload.html", RequestManager.getParams(true));
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets checked exceptions through without being declared. The
        // method always throws, and the RuntimeException return type only lets callers write throw
        // rethrow(t).
        throw (T) thrown;
    }
}
