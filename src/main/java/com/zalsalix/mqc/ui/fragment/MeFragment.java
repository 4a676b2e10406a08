/*
 * Drives the profile screen through the PMe presenter: loadData requests the profile, and
 * showMeData fills the header and the menu list. Clicks go through AspectJ around advice:
 * onViewClicked and getPhoto build join points and closures for SingleClickAspect and
 * PermissionAspect. These call back into the static handleViewClick and startPhotoPicker. Changing
 * the avatar starts from the picked file in uploadAvatarFile. It continues through the callbacks
 * showUploadImg, which submits the returned source, and showUploadResult, which broadcasts the
 * local path on LiveDataBus and redraws the avatar. Steps share avatarPath, realNameClickable and
 * the lazily built menuAdapter.
 */
package com.zalsalix.mqc.ui.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.common.MyViewModel;
import com.brasano.common.utils.GetPhotoUtil;
import com.brasano.common.utils.LiveDataBus;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.dialog.JDialogType;
import com.brasano.common.utils.image_util.ImageLoadUtil;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseFragment;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.adapter.MeMenuAdapter;
import com.zalsalix.mqc.ui.bean.MeDataBean;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.contrant.CMe;
import com.zalsalix.mqc.ui.presenter.PMe;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Shows the user's own page: profile header, a server-driven menu, avatar upload and logout. Every
 * presenter is the PMe that initView creates.
 */
public class MeFragment extends MvpBaseFragment<PMe> implements CMe.IVMe {
    /**
     * Static descriptors built in initJoinPoints, plus annotation caches filled by the first call
     * of onViewClicked and of getPhoto.
     */
    private static JoinPoint.StaticPart viewClickJoinPoint;
    private static Annotation photoPermissionAnnotation;
    private static Annotation viewClickAnnotation;
    private static JoinPoint.StaticPart photoJoinPoint;

    @BindView(R.id.tv_me_vip)
    TextView tvMeVip;
    @BindView(R.id.iv_me_avatar)
    ImageView ivMeAvatar;
    @BindView(R.id.tv_me_name)
    TextView tvMeName;
    @BindView(R.id.rv_me_menu)
    RecyclerView rvMeMenu;
    @BindView(R.id.btn_me_logout)
    Button btnMeLogout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private LinearLayoutManager layoutManager;
    /**
     * Image source returned in showUploadImg; it is the value uploadAvatar submits.
     */
    private String imageSrc;//头像
    private MyViewModel viewModel;

    /**
     * Package-private so MeFragment$1 can read items; it stays null until the first showMeData.
     */
    MeMenuAdapter menuAdapter;
    /**
     * Local path of the picked file, read later by showUploadResult.
     */
    private String avatarPath;
    /**
     * Starts true, so menu item 9 opens verification until a profile response says otherwise.
     */
    boolean realNameClickable = true;

    static {
        initJoinPoints();
    }

    // Static join point descriptors used by the woven aspect calls below
    private static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", MeFragment.class);
        viewClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.zalsalix.mqc.ui.fragment.MeFragment", "android.view.View", "v",
                "", "void"), 261);
        photoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getPhoto", "com.zalsalix.mqc.ui.fragment.MeFragment", "", "", "", "void"), 305);
    }

    @Override
    protected void initView() {
        // The presenter must be set before loadData or any click handler uses it.
        presenter = new PMe(this);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void initListener() {
        observeViewModel();
        initLayoutManager();
    }

    private void observeViewModel() {
        // The view model is scoped to the host activity, so a map posted by another screen of that
        // activity reaches this observer. Observing with the fragment as owner ties delivery to
        // the fragment's lifecycle.
        viewModel = ViewModelProviders.of(getActivity()).get(MyViewModel.class);
        viewModel.getDataLiveData().observe(this, this::loadAvatarFromMap);

    }

    /**
     * The map must hold an "avatar" entry. Its string form is loaded as a circular image, with the
     * default avatar as placeholder.
     */
    private void loadAvatarFromMap(Map map) {
        String avatar = map.get("avatar").toString();
        ImageLoadUtil.loadCircleImage(ivMeAvatar.getContext(), avatar, R.mipmap.ic_default_avatar, ivMeAvatar);
    }

    private void initLayoutManager() {
        // The guard keeps a single layout manager if initListener runs again.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
            rvMeMenu.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void initData() {
        refresh.setOnRefreshListener(this::onRefresh);

    }

    private void onRefresh(RefreshLayout layout) {
        loadData();
        // Ends the pull-to-refresh indicator after 2000 ms whether or not the request has
        // answered.
        refresh.finishRefresh(2000);
    }

    @Override
    public void loadData() {
        presenter.loadMe("user/mycontent.html", RequestManager.getParams(true));
    }

    /**
     * 更新头像
     */
    private void uploadAvatar(String img) {
        // A null parameter map from RequestManager ends the chain here, and nothing is submitted.
        Map<String, String> params = RequestManager.getInstance().getFileParams(img);
        if (params == null) {
            return;
        }
        presenter.submitImageInfo("user/updicon.html", params);
    }

    /**
     * 累计消费
     */
    final void loadTotalBuy() {
        presenter.loadTotalBuy("user/gettotalbuy.html", RequestManager.getParams(true));
    }

    @Override
    public void showMeData(MeDataBean bean) {
        ImageLoadUtil.loadCircleImage(ivMeAvatar.getContext(), bean.getIcon(), R.mipmap.ic_default_avatar, ivMeAvatar);
        tvMeName.setText(bean.getUsername());
        tvMeVip.setText(bean.getIsvip());
        // Read by menu item 9 in MeFragment$1: false makes that item show a toast instead of
        // opening verification.
        realNameClickable = bean.isRealnameClick();
        //        修改个人信息(1)
        //        绑定支付宝 （2）
        //        修改登录密码（3）
        //        总账目明细（4）
        //        通知历史（6）
        //        关于我们（7）
        //        查看累计消费（8）
        //        实名认证按钮（9）
        setMenuList(bean.getMenu_list());
    }

    private void setMenuList(List<MeDataBean.MenuListBean> list) {
        // The adapter is created once and afterwards only has its data replaced. A new
        // MeFragment$1 listener replaces the previous one on every response.
        if (menuAdapter == null) {
            menuAdapter = new MeMenuAdapter(R.layout.item_me, list);
            rvMeMenu.setAdapter(menuAdapter);
        } else {
            menuAdapter.replaceData(list);
        }
        menuAdapter.setOnItemClickListener(new MeFragment$1(this));
    }

    /**
     * 头像上传成功
     */
    @Override
    public void showUploadImg(UploadImgBean uploadImgBean) {
        // Keeps the returned source and passes it on to uploadAvatar, which submits it with file
        // parameters from RequestManager.
        imageSrc = uploadImgBean.getSrc();
        uploadAvatar(imageSrc);
    }

    @Override
    public void showUploadResult(ResponseBean<UploadImgBean> bean) {
        showToast(bean.getMessage());
        // Posts the local picked path, not the server source, on the "avatar" channel, then shows
        // that same file here. avatarPath must already be set by uploadAvatarFile.
        LiveDataBus.getInstance().with("avatar").postValue(avatarPath);
        ImageLoadUtil.loadCircleImage(ivMeAvatar.getContext(), avatarPath, R.mipmap.ic_default_avatar, ivMeAvatar);
    }

    @Override
    public void showTotalBuy(String message) {
        new JDialog.Builder(context)
                .setContent(message)
                .build().show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Runs only when the click advice proceeds through MeFragment$AjcClosure1. The avatar starts
     * the permission-guarded photo flow. Logout opens a choose dialog whose buttons MeFragment$2
     * handles. Other ids are ignored.
     */
    static final void handleViewClick(MeFragment fragment, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.iv_me_avatar:
                fragment.getPhoto();
                break;
            case R.id.btn_me_logout:
                new JDialog.Builder(fragment.context, JDialogType.CHOOSE)
                        .setTitle(R.string.me_logout)
                        .setOkText(fragment.getString(R.string.sure))
                        .setCancelText(R.string.cancel)
                        .setOnClickListener(new MeFragment$2(fragment)).build().show();
                break;
        }
    }

    // Routed through SingleClickAspect, which proceeds to handleViewClick
    @OnClick({R.id.iv_me_avatar, R.id.btn_me_logout})
    @JSingleClick
    public void onViewClicked(View view) {
        try {
            // The view becomes the join point's single argument. The closure gets the fragment,
            // view and join point in the order MeFragment$AjcClosure1 unpacks them.
            JoinPoint joinPoint = Factory.makeJP(viewClickJoinPoint, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new MeFragment$AjcClosure1(new Object[]{this, view, joinPoint})
                    .linkClosureAndJoinPoint(69648);
            Annotation annotation = viewClickAnnotation;
            // Looked up reflectively on the first click only, then reused from the static cache.
            if (annotation == null) {
                annotation = MeFragment.class.getDeclaredMethod("onViewClicked", View.class)
                        .getAnnotation(JSingleClick.class);
                viewClickAnnotation = annotation;
            }
            clickAspect.aroundJoinPoint(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            // Passes checked exceptions from the advice out unchanged, though onViewClicked
            // declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * 返回结果处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 101, the code MeFragment$1 uses to open VerifyActivity,
        // reloads the profile. Every other result is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 101://实名认证成功
                        loadData();
                        break;
                }
                break;
        }
    }

    static final void startPhotoPicker(MeFragment fragment, JoinPoint joinPoint) {
        // The fragment's context must be an Activity for this cast. The picked file is handed to
        // uploadAvatarFile.
        GetPhotoUtil.getInstance().getPhoto((Activity) fragment.context, fragment::uploadAvatarFile);
    }

    /**
     * 获取照片
     */
    @JPermission(value = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    private void getPhoto() {
        try {
            // Reached from handleViewClick. The picker starts only if
            // PermissionAspect.aroundPermission proceeds, with read-external-storage and camera as
            // the annotated permissions.
            JoinPoint joinPoint = Factory.makeJP(photoJoinPoint, this, this);
            PermissionAspect permissionAspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new MeFragment$AjcClosure3(new Object[]{this, joinPoint})
                    .linkClosureAndJoinPoint(69648);
            Annotation annotation = photoPermissionAnnotation;
            if (annotation == null) {
                annotation = MeFragment.class.getDeclaredMethod("getPhoto").getAnnotation(JPermission.class);
                photoPermissionAnnotation = annotation;
            }
            permissionAspect.aroundPermission(proceedingJoinPoint, (JPermission) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatarFile(File file) {
        // Saved before the upload so that showUploadResult can redraw and broadcast this same
        // file.
        avatarPath = file.getAbsolutePath();
        // Sends the file as part "file" with content type image/jpeg, together with the common
        // request parameters.
        presenter.uploadAvatar("user/appupload.html", file, "file", "image/jpeg", RequestManager.getParams(true));
    }

    /**
     * Same unchecked rethrow as in MeFragment$1: the erased cast lets any Throwable leave without
     * wrapping.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
