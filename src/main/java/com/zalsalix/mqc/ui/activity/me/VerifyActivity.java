/*
 * Collects a real name, an ID number and front and back ID photos, and submits them for
 * verification. initData loads any earlier submission, and showVerifyData puts it into the form.
 * Tapping a photo sets pickingFront and calls getPhoto, which goes through PermissionAspect to
 * getPhotoBody and the picker. uploadFile uploads the picked file, and showUploadImg stores the
 * returned server path in frontSrc or backSrc. The confirm button builds parameters from the form
 * and both paths and submits them; showVerifyResponse shows the reply in a dialog whose OK button
 * ends the screen. pickingFront and filePath link a tap to its upload reply.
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
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.bean.VerifyDataBean;
import com.zalsalix.mqc.ui.contrant.CVerify;
import com.zalsalix.mqc.ui.presenter.PVerify;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 实名认证：真实姓名、身份证号和身份证正反面照片。成功后返回 RESULT_OK，我的页面据此刷新。
 */
public class VerifyActivity extends MvpBaseActivity<PVerify> implements CVerify.IVVerify {

    /**
     * Describes the execution of getPhoto and is built once in the static block.
     */
    private static JoinPoint.StaticPart getPhotoJoinPoint;
    /**
     * Holds the JPermission annotation of getPhoto. It stays null until the first getPhoto call
     * reads it.
     */
    private static Annotation getPhotoAnnotation;

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.et_verify_name)
    EditText etVerifyName;
    @BindView(R.id.et_verify_id_no)
    EditText etVerifyIdNo;
    @BindView(R.id.iv_verify_front)
    ImageView ivVerifyFront;
    @BindView(R.id.iv_verify_back)
    ImageView ivVerifyBack;
    @BindView(R.id.btn_verify_confirm)
    Button btnVerifyConfirm;

    // 正面、反面照片的服务器路径
    private String frontSrc;
    private String backSrc;
    /**
     * Which side the photo being picked is for. Set on the tap, read when the upload returns.
     */
    private boolean pickingFront;
    // 本地照片路径
    private String filePath;

    static {
        Factory factory = new Factory("VerifyActivity.java", VerifyActivity.class);
        getPhotoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getPhoto", "com.zalsalix.mqc.ui.activity.me.VerifyActivity", "", "", "", "void"), 170);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    protected void initView() {
        presenter = new PVerify(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_verify);
    }

    @Override
    protected void initData() {
        presenter.loadVerifyData("user/getrealname.html", RequestManager.getParams(true));
    }

    /**
     * Fills the form with what was submitted before, if anything.
     */
    @Override
    public void showVerifyData(VerifyDataBean verifyDataBean) {
        etVerifyName.setText(verifyDataBean.getRealname());
        etVerifyIdNo.setText(verifyDataBean.getIdcard());
        // Server paths loaded here are what submitVerify sends unless the user picks a new photo,
        // so an earlier upload need not be repeated.
        frontSrc = verifyDataBean.getFront_img();
        backSrc = verifyDataBean.getBack_img();
        // An empty or null path leaves the ImageView untouched.
        if (!TextUtils.isEmpty(frontSrc)) {
            ImageLoadUtil.loadImage(ivVerifyFront.getContext(), frontSrc, ivVerifyFront, R.mipmap.ic_add_pic, true);
        }
        if (!TextUtils.isEmpty(backSrc)) {
            ImageLoadUtil.loadImage(ivVerifyBack.getContext(), backSrc, ivVerifyBack, R.mipmap.ic_add_pic, true);
        }
    }

    @Override
    public void showUploadImg(UploadImgBean uploadImgBean) {
        // The server path goes with the submission; the preview shows the local file.
        if (pickingFront) {
            frontSrc = uploadImgBean.getSrc();
            ImageLoadUtil.loadImage(ivVerifyFront.getContext(), filePath, ivVerifyFront, R.mipmap.ic_add_pic, true);
        } else {
            backSrc = uploadImgBean.getSrc();
            ImageLoadUtil.loadImage(ivVerifyBack.getContext(), filePath, ivVerifyBack, R.mipmap.ic_add_pic, true);
        }
    }

    /**
     * Shows the server's message. OK returns RESULT_OK to the me page and closes this one.
     */
    @Override
    public void showVerifyResponse(ResponseBean responseBean) {
        // The OK listener is a method reference, so the screen stays open until the user taps OK.
        new JDialog.Builder(context)
                .setContent(responseBean.getMessage())
                .setOnOkClickListener(this::finishVerified)
                .build().show();
    }

    private void finishVerified() {
        // setResult has to come before finish for the caller to receive RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 提交实名认证
     */
    private void submitVerify() {
        // Takes the form text as typed and both server paths. A path is still null if nothing was
        // loaded or uploaded for that side.
        Map<String, String> params = RequestManager.getInstance().getRealNameParams(
                etVerifyName.getText().toString(),
                etVerifyIdNo.getText().toString(),
                frontSrc,
                backSrc);
        // A null map means a toast was shown and nothing is sent.
        if (params == null) {
            return;
        }
        presenter.submitVerify("user/realname.html", params);
    }

    @OnClick({R.id.iv_top_bar_left, R.id.iv_verify_front, R.id.iv_verify_back, R.id.btn_verify_confirm})
    public void onViewClicked(View view) {
        // Hides the soft keyboard before any action, since a tap can come while the name or ID
        // field has focus.
        KeyboardUtils.hideKeyboard(view);
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.iv_verify_front:
                // Set before getPhoto so showUploadImg knows which side the upload belongs to.
                pickingFront = true;
                getPhoto();
                break;
            case R.id.iv_verify_back:
                pickingFront = false;
                getPhoto();
                break;
            case R.id.btn_verify_confirm:
                submitVerify();
                break;
        }
    }

    /**
     * Runs when the aspect proceeds with the closure. It opens the picker on activity.context and
     * passes the picked File to uploadFile.
     */
    static final void getPhotoBody(VerifyActivity activity, JoinPoint point) {
        GetPhotoUtil.getInstance().getPhoto((Activity) activity.context, activity::uploadFile);
    }

    /**
     * 选择身份证照片，经权限切面处理后再执行
     */
    @JPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    private void getPhoto() {
        try {
            // Join point with this as both the executing object and the target.
            JoinPoint point = Factory.makeJP(getPhotoJoinPoint, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Index 0 must be the activity and index 1 the join point, as
            // VerifyActivity$AjcClosure1.run reads them.
            Object[] args = {this, point};
            // Proceeding on this join point calls the closure's run and then getPhotoBody.
            ProceedingJoinPoint closure = new VerifyActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = getPhotoAnnotation;
            // The reflection runs only on the first call. A renamed getPhoto, or one with
            // parameters, makes getDeclaredMethod throw.
            if (annotation == null) {
                annotation = VerifyActivity.class.getDeclaredMethod("getPhoto").getAnnotation(JPermission.class);
                getPhotoAnnotation = annotation;
            }
            // The aspect gets the closure and the READ_EXTERNAL_STORAGE and CAMERA list from the
            // annotation.
            aspect.aroundPermission(closure, (JPermission) annotation);
        } catch (Throwable throwable) {
            // rethrow throws the original Throwable, so this throw is never reached.
            throw rethrow(throwable);
        }
    }

    /**
     * 上传照片
     */
    private void uploadFile(File file) {
        // Stored for the preview in showUploadImg. Each pick overwrites it, whichever side it is
        // for.
        filePath = file.getAbsolutePath();
        // Uploads the file as form field "file" with type image/jpeg. The reply reaches
        // showUploadImg.
        presenter.uploadVerifyImage("user/appupload.html", file, "file", "image/jpeg", RequestManager.getParams(true));
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased, unchecked cast rethrows checked exceptions unchanged.
        throw (T) thrown;
    }
}
