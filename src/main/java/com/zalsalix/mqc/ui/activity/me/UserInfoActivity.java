/*
 * Shows the signed-in user's avatar, name and phone, and lets the user replace the avatar.
 * initData requests user/userinfo.html, and showUserInfo fills the three views. Tapping the avatar
 * calls getPhoto, which hands PermissionAspect a closure over getPhotoBody; getPhotoBody opens the
 * photo picker with uploadFile as its callback. uploadFile keeps the local path in avatarPath and
 * uploads the file. showUploadImg submits the server path from that upload, and showUploadResult
 * shows and posts avatarPath, so avatarPath must be set before the upload result arrives.
 */
package com.zalsalix.mqc.ui.activity.me;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JPermission;
import com.brasano.aspectj.aspectj.PermissionAspect;
import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.utils.GetPhotoUtil;
import com.brasano.common.utils.LiveDataBus;
import com.brasano.common.utils.image_util.ImageLoadUtil;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.bean.UserInfoDataBean;
import com.zalsalix.mqc.ui.contrant.CUserInfo;
import com.zalsalix.mqc.ui.presenter.PUserInfo;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 个人信息：显示资料，点击头像更换（先上传文件取得路径，再提交路径）
 */
public class UserInfoActivity extends MvpBaseActivity<PUserInfo> implements CUserInfo.IVUserInfo {

    /**
     * Describes the execution of getPhoto. It is built once in the static block and passed to
     * Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart getPhotoJoinPoint;
    /**
     * Holds the JPermission annotation of getPhoto. It stays null until the first getPhoto call
     * reads it by reflection, and later calls reuse it.
     */
    private static Annotation getPhotoAnnotation;

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.iv_user_info_avatar)
    ImageView ivUserInfoAvatar;
    @BindView(R.id.tv_user_info_name)
    TextView tvUserInfoName;
    @BindView(R.id.tv_user_info_phone)
    TextView tvUserInfoPhone;

    // 本地头像路径
    private String avatarPath;

    static {
        Factory factory = new Factory("UserInfoActivity.java", UserInfoActivity.class);
        getPhotoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getPhoto", "com.zalsalix.mqc.ui.activity.me.UserInfoActivity", "", "", "", "void"), 128);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        presenter = new PUserInfo(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_user_info);
    }

    @Override
    protected void initData() {
        presenter.loadUserInfo("user/userinfo.html", RequestManager.getParams(true));
    }

    @Override
    public void showUserInfo(UserInfoDataBean userInfoDataBean) {
        // Draws the icon cropped to a circle, with ic_default_avatar passed as the default image.
        ImageLoadUtil.loadCircleImage(ivUserInfoAvatar.getContext(), userInfoDataBean.getIcon(), R.mipmap.ic_default_avatar, ivUserInfoAvatar);
        tvUserInfoName.setText(userInfoDataBean.getUsername());
        tvUserInfoPhone.setText(userInfoDataBean.getPhone());
    }

    /**
     * 头像上传成功：提交头像路径
     */
    @Override
    public void showUploadImg(UploadImgBean image) {
        // image.getSrc() is the server path returned by the file upload. It is sent to
        // user/updicon.html as the second step of changing the avatar.
        Map<String, String> params = RequestManager.getInstance().getFileParams(image.getSrc());
        presenter.submitImageInfo("user/updicon.html", params);
    }

    /**
     * The new avatar is shown here and posted on "avatar", so the main screen shows it too.
     */
    @Override
    public void showUploadResult(ResponseBean<UploadImgBean> responseBean) {
        showToast(responseBean.getMessage());
        LiveDataBus.getInstance().with("avatar").postValue(avatarPath);
        // Loads the local file kept by uploadFile, not the server's src.
        ImageLoadUtil.loadCircleImage(ivUserInfoAvatar.getContext(), avatarPath, R.mipmap.ic_default_avatar, ivUserInfoAvatar);
    }

    @OnClick({R.id.iv_top_bar_left, R.id.iv_user_info_avatar})
    public void onViewClicked(View view) {
        // Only the back arrow and the avatar are routed here, matching the two ids in @OnClick.
        // Any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.iv_user_info_avatar:
                getPhoto();
                break;
        }
    }

    /**
     * Runs when the aspect proceeds with the closure. activity.context is cast to Activity for the
     * picker, and the picked File goes to uploadFile.
     */
    static final void getPhotoBody(UserInfoActivity activity, JoinPoint point) {
        GetPhotoUtil.getInstance().getPhoto((Activity) activity.context, activity::uploadFile);
    }

    /**
     * 选择照片，经权限切面处理后再执行
     */
    @JPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    private void getPhoto() {
        try {
            // Join point for this execution, with this as both the executing object and the
            // target.
            JoinPoint point = Factory.makeJP(getPhotoJoinPoint, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The order is fixed: UserInfoActivity$AjcClosure1.run reads index 0 as the activity
            // and index 1 as the join point.
            Object[] args = {this, point};
            // The returned ProceedingJoinPoint is what the aspect receives. Proceeding on it calls
            // the closure's run, which calls getPhotoBody.
            ProceedingJoinPoint closure = new UserInfoActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = getPhotoAnnotation;
            // The reflection runs only on the first call. getDeclaredMethod looks for the exact
            // name getPhoto with no parameters, so renaming the method or adding a parameter makes
            // it throw NoSuchMethodException, which reaches rethrow.
            if (annotation == null) {
                annotation = UserInfoActivity.class.getDeclaredMethod("getPhoto").getAnnotation(JPermission.class);
                getPhotoAnnotation = annotation;
            }
            // The aspect gets the closure together with the READ_EXTERNAL_STORAGE and CAMERA list
            // from the annotation.
            aspect.aroundPermission(closure, (JPermission) annotation);
        } catch (Throwable throwable) {
            // rethrow throws the caught Throwable itself, so this throw is never reached. Checked
            // exceptions leave getPhoto unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * 上传头像
     */
    private void uploadFile(File file) {
        // Kept so showUploadResult can show and post the same file.
        avatarPath = file.getAbsolutePath();
        // Uploads the file as form field "file" with type image/jpeg. A successful upload leads to
        // showUploadImg with the server path.
        presenter.uploadAvatar("user/appupload.html", file, "file", "image/jpeg", RequestManager.getParams(true));
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time. The original Throwable, checked or
        // not, is thrown unchanged without callers declaring it.
        throw (T) thrown;
    }
}
