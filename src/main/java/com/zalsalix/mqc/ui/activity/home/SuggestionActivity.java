/*
 * Runs the suggestion form screen: it reads an optional type and id from the launching intent,
 * lets the user attach a picture, and submits the title, the content and the uploaded picture src
 * through the presenter. Taps on the four bound views reach onViewClicked, which hands a closure
 * to SingleClickAspect, and onViewClickedBody routes the tap when that advice proceeds. A tap on
 * the picture calls getPhoto, which passes through PermissionAspect the same way before
 * GetPhotoUtil supplies a file. Attaching takes two steps: uploadImage keeps the local path and
 * starts the upload, and showUploadImg later stores the returned src and shows the local file.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JPermission;
import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.PermissionAspect;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.utils.GetPhotoUtil;
import com.brasano.common.utils.KeyboardUtils;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.image_util.ImageLoadUtil;
import com.brasano.common.widget.CustomEditText;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.contrant.CSuggestion;
import com.zalsalix.mqc.ui.presenter.PSuggestion;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SuggestionActivity extends MvpBaseActivity<PSuggestion> implements CSuggestion.IVSuggestion {

    // 切面织入用的连接点及注解缓存
    private static JoinPoint.StaticPart getPhotoStaticPart;
    private static JoinPoint.StaticPart onViewClickedStaticPart;
    /**
     * Filled on the first getPhoto call from its JPermission annotation and reused on later calls.
     */
    private static Annotation getPhotoAnnotation;
    /**
     * Filled on the first onViewClicked call from its JSingleClick annotation and reused on later
     * calls.
     */
    private static Annotation onViewClickedAnnotation;

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_right)
    TextView tvTopBarRight;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.et_suggestion_title)
    EditText etSuggestionTitle;
    @BindView(R.id.et_suggestion_content)
    CustomEditText etSuggestionContent;
    @BindView(R.id.iv_suggestion_pic)
    ImageView ivSuggestionPic;
    @BindView(R.id.btn_suggestion_submit)
    Button btnSuggestionSubmit;
    /**
     * Absolute path of the last file given to uploadImage; showUploadImg loads this local path,
     * not the server src, into the picture view.
     */
    private String picPath;
    /**
     * 投诉类别
     */
    private String suggestionType = "1";

    /**
     * 投诉id
     */
    private String suggestionId = null;

    /**
     * Set only in showUploadImg, so a submit made before any upload has answered sends null as the
     * picture src.
     */
    private String uploadedPicSrc;

    static {
        // Fills both static join point parts once, when the class loads, before getPhoto or
        // onViewClicked can read them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SuggestionActivity.java", SuggestionActivity.class);
        getPhotoStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getPhoto", "com.zalsalix.mqc.ui.activity.home.SuggestionActivity", "", "", "", "void"),
                95);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.zalsalix.mqc.ui.activity.home.SuggestionActivity",
                "android.view.View", "view", "", "void"), 136);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void initView() {
        // uploadImage, submitSuggestion and the error flow all use presenter without a null check,
        // so it must be set before any of them runs.
        presenter = new PSuggestion(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_suggestions);
        tvTopBarRight.setVisibility(View.VISIBLE);
        tvTopBarRight.setText(R.string.suggestions_record);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (null != extras) {
            // A missing key falls back to type "1" and a null id, the same values the fields start
            // with; with no extras at all both fields keep those starting values.
            suggestionType = extras.getString("suggestion_type", "1");
            suggestionId = extras.getString("suggestion_id", null);
        }
    }

    // getPhoto 的方法体，由权限切面放行后执行
    static final void getPhotoBody(SuggestionActivity activity, JoinPoint joinPoint) {
        // The callback hands the chosen file to uploadImage, which starts the upload.
        GetPhotoUtil.getInstance().getPhoto((Activity) activity.context, file -> activity.uploadImage(file));
    }

    @JPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    private void getPhoto() {
        try {
            // The activity serves as both this and target of the join point; the state array keeps
            // the activity first and the join point second, the order
            // SuggestionActivity$AjcClosure1 casts them in.
            JoinPoint joinPoint = Factory.makeJP(getPhotoStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SuggestionActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = getPhotoAnnotation;
            // The reflective lookup runs only while the cache is empty; later calls reuse the
            // stored annotation.
            if (annotation == null) {
                annotation = SuggestionActivity.class.getDeclaredMethod("getPhoto").getAnnotation(JPermission.class);
                getPhotoAnnotation = annotation;
            }
            // PermissionAspect decides whether to proceed, and the picker opens only if it runs
            // the closure into getPhotoBody.
            aspect.aroundPermission(proceedingJoinPoint, (JPermission) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, leaves through rethrow unchanged instead of
            // being wrapped.
            throw rethrow(throwable);
        }
    }

    private void uploadImage(File uploadFile) {
        // The path is kept so showUploadImg can show the local file once the server has answered.
        picPath = uploadFile.getAbsolutePath();
        // 开始上传图片
        presenter.uploadSuggestionImage("user/appupload.html", uploadFile, "file",
                "image/jpeg", RequestManager.getParams(true));
    }

    /**
     * Reads the form and submits it along with the uploaded picture src, type and id. When
     * getSuggestionParams returns null, no request is sent.
     */
    private void submitSuggestion() {
        String title = etSuggestionTitle.getText().toString();
        String content = etSuggestionContent.getText().toString();
        Map<String, String> submitMap = RequestManager.getInstance().
                getSuggestionParams(title, content, uploadedPicSrc, suggestionType, suggestionId);
        if (submitMap == null) return;
        presenter.submitSuggestion("user/comsubmit.html", submitMap);
    }

    @Override
    public void showError(String msg) {
        // Pressing OK on any error dialog leads to the record list through openSuggestionRecord.
        new JDialog.Builder(context)
                .setContent(msg)
                .setOnOkClickListener(() -> openSuggestionRecord())
                .build().show();
    }

    private void openSuggestionRecord() {
        navigateTo(SuggestionRecordActivity.class);
    }

    @Override
    public void showUploadImg(UploadImgBean uploadImgBean) {
        // This src is what submitSuggestion sends later; the preview below comes from the local
        // picPath instead.
        uploadedPicSrc = uploadImgBean.getSrc();
        ImageLoadUtil.loadImage(ivSuggestionPic.getContext(), picPath, ivSuggestionPic, R.mipmap.ic_add_pic);
    }

    // onViewClicked 的方法体，由防重复点击切面放行后执行
    static final void onViewClickedBody(SuggestionActivity activity, View view, JoinPoint joinPoint) {
        // The keyboard is hidden before every routed tap, including back and submit.
        KeyboardUtils.hideKeyboard(view);
        // Each case matches one of the four ids in onViewClicked's OnClick list; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                activity.finish();
                break;
            case R.id.tv_top_bar_right:
                activity.navigateTo(SuggestionRecordActivity.class);
                break;
            case R.id.iv_suggestion_pic:
                // getPhoto is advised too, so a picture tap passes the single-click check first
                // and then the permission check.
                activity.getPhoto();
                break;
            case R.id.btn_suggestion_submit:
                activity.submitSuggestion();
                break;
        }
    }

    @JSingleClick
    @OnClick({R.id.iv_top_bar_left, R.id.tv_top_bar_right, R.id.iv_suggestion_pic, R.id.btn_suggestion_submit})
    public void onViewClicked(View view) {
        try {
            // Packed like getPhoto, but with the view as the argument and as the second state
            // slot, as SuggestionActivity$AjcClosure3 expects.
            JoinPoint joinPoint = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SuggestionActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = onViewClickedAnnotation;
            if (annotation == null) {
                annotation = SuggestionActivity.class.getDeclaredMethod("onViewClicked", View.class)
                        .getAnnotation(JSingleClick.class);
                onViewClickedAnnotation = annotation;
            }
            // SingleClickAspect decides whether this tap goes on to onViewClickedBody.
            aspect.aroundJoinPoint(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred at the call site as an unchecked type, so Java accepts throwing any Throwable
     * without a throws clause; the cast is erased, and the original object propagates. The
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
