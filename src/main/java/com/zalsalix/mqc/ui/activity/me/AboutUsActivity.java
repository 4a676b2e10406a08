package com.zalsalix.mqc.ui.activity.me;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.VersionUtils;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.adapter.AboutUsAdapter;
import com.zalsalix.mqc.ui.bean.AboutUsBean;
import com.zalsalix.mqc.ui.bean.VersionBean;
import com.zalsalix.mqc.ui.contrant.CAboutUs;
import com.zalsalix.mqc.ui.presenter.PAboutUs;
import com.zalsalix.mqc.utils.DownloadDialog;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 关于我们：当前版本、检查更新和关于我们条目
 */
public class AboutUsActivity extends MvpBaseActivity<PAboutUs> implements CAboutUs.IVAboutUs {

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_about_us_version)
    TextView tvAboutUsVersion;
    @BindView(R.id.btn_about_us_check)
    Button btnAboutUsCheck;
    @BindView(R.id.rv_about_us)
    RecyclerView rvAboutUs;

    private AboutUsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        presenter = new PAboutUs(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_about_us);
        tvAboutUsVersion.setText(getString(R.string.about_us_version, VersionUtils.getVersionName(context)));
        rvAboutUs.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        presenter.fetchAboutUsList("user/aboutus.html", RequestManager.getParams(true));
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        Map<String, String> map = RequestManager.getInstance().getTypeParams();
        presenter.checkVersion("api/versionupdate.html", map);
    }

    @Override
    public void showAboutUsList(List<AboutUsBean> rowsBeans) {
        rowsBeans = Utils.nonNullList(rowsBeans);
        if (adapter == null) {
            adapter = new AboutUsAdapter(R.layout.item_about_us, rowsBeans);
            rvAboutUs.setAdapter(adapter);
        } else {
            adapter.replaceData(rowsBeans);
        }
    }

    /**
     * Offers the update when the switch is on and the server's version is newer, as the login
     * screen does. Otherwise says the app is up to date.
     */
    @Override
    public void showVersion(ResponseBean<VersionBean> responseBean) {
        VersionBean bean = responseBean.getData();
        if ("1".equals(bean.getSwitchX()) && VersionUtils.compareVersion(Objects.requireNonNull(VersionUtils.getVersionName(context)), bean.getVersion()) == -1) {
            new AlertDialog.Builder(this).setTitle(R.string.android_auto_update_dialog_title).setMessage(bean.getNote())
                    .setPositiveButton(R.string.android_auto_update_dialog_btn_download, (dialog, which) -> downloadUpdate(bean.getUrl(), dialog, which))
                    .setNegativeButton(R.string.android_auto_update_dialog_btn_cancel, null).show();
        } else {
            showToast(R.string.about_us_latest_version);
        }
    }

    //下载更新
    private void downloadUpdate(String url, DialogInterface dialog, int which) {
        // Cancelling the download only closes its dialog; this page stays open.
        new DownloadDialog(context, url).show(() -> {
        });
    }

    @Override
    public void showError(String message) {
        showToast(message == null ? "" : message);
    }

    @OnClick({R.id.iv_top_bar_left, R.id.btn_about_us_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.btn_about_us_check:
                checkVersion();
                break;
        }
    }
}
