/*
 * Shows one suggestion record. initData reads the suggestion id from the intent and asks the
 * presenter for the record's detail, and showSuggestionDetail fills the title, content, reply and
 * picture when the data arrives. The picture src is also kept, so a tap on the picture can open it
 * in ImageActivity. Taps on the back icon and the picture reach onViewClicked, which hands a
 * closure to SingleClickAspect, and onViewClickedBody runs when that advice proceeds.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.base.ImageActivity;
import com.brasano.common.utils.image_util.ImageLoadUtil;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.base.MvpBaseActivity;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.bean.SuggestionDetailBean;
import com.zalsalix.mqc.ui.contrant.CSuggestionDetail;
import com.zalsalix.mqc.ui.presenter.PSuggestionDetail;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.annotation.Annotation;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SuggestionDetailActivity extends MvpBaseActivity<PSuggestionDetail> implements CSuggestionDetail.IVSuggestionDetail {

    // 切面织入用的连接点及注解缓存
    private static JoinPoint.StaticPart onViewClickedStaticPart;
    /**
     * Filled from the JSingleClick annotation on the first onViewClicked call and reused
     * afterward.
     */
    private static Annotation onViewClickedAnnotation;

    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_suggestion_detail_title)
    TextView tvSuggestionDetailTitle;
    @BindView(R.id.tv_suggestion_detail_content)
    TextView tvSuggestionDetailContent;
    @BindView(R.id.iv_suggestion_detail_pic)
    ImageView ivSuggestionDetailPic;
    @BindView(R.id.tv_suggestion_detail_reply)
    TextView tvSuggestionDetailReply;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * 投诉id
     */
    private String suggestionId;
    /**
     * Set by showSuggestionDetail; before the detail arrives it is null, and a picture tap then
     * passes null to ImageActivity.start.
     */
    private String picSrc;

    static {
        // Fills the static join point part once, when the class loads, before any onViewClicked
        // call reads it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SuggestionDetailActivity.java", SuggestionDetailActivity.class);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.zalsalix.mqc.ui.activity.home.SuggestionDetailActivity",
                "android.view.View", "view", "", "void"), 95);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion_detail;
    }

    @Override
    protected void initView() {
        // loadSuggestionDetail uses presenter without a null check, so it must exist before
        // initData runs.
        presenter = new PSuggestionDetail(this);
    }

    @Override
    protected void initListener() {
        tvTopBarTitle.setText(R.string.title_suggestions_detail);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (null != extras) {
            // getString without a default gives null when the key is absent. The id can therefore
            // be null when it reaches getIdParams.
            suggestionId = extras.getString("suggestion_id");
        }
        // The fetch starts even when the intent had no extras, leaving the null-id case to
        // getIdParams.
        loadSuggestionDetail();
    }

    private void loadSuggestionDetail() {
        Map<String, String> params = RequestManager.getInstance().getIdParams(suggestionId);
        // A null map means no request is sent, so showSuggestionDetail is never reached from here.
        if (params == null) return;
        presenter.fetchSuggestionDetail("user/complaincontent.html", params);
    }

    @Override
    public void showSuggestionDetail(SuggestionDetailBean bean) {
        tvSuggestionDetailTitle.setText(bean.getTitle());
        tvSuggestionDetailContent.setText(bean.getContent());
        tvSuggestionDetailReply.setText(bean.getReplay());
        // Kept so that a later tap on the picture opens the same image full size.
        picSrc = bean.getSrc();
        ImageLoadUtil.loadImage(ivSuggestionDetailPic.getContext(), bean.getSrc(), ivSuggestionDetailPic, true);
    }

    // onViewClicked 的方法体，由防重复点击切面放行后执行
    static final void onViewClickedBody(SuggestionDetailActivity activity, View view, JoinPoint joinPoint) {
        // Only the back icon and the picture are routed; any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                activity.finish();
                break;
            case R.id.iv_suggestion_detail_pic:
                // The picture view is passed together with the stored src.
                ImageActivity.start(activity, activity.ivSuggestionDetailPic, activity.picSrc);
                break;
        }
    }

    @JSingleClick
    @OnClick({R.id.iv_top_bar_left, R.id.iv_suggestion_detail_pic})
    public void onViewClicked(View view) {
        try {
            // The state array holds this, the view and the join point in the slot order that
            // SuggestionDetailActivity$AjcClosure1 casts them in.
            JoinPoint joinPoint = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SuggestionDetailActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = onViewClickedAnnotation;
            // The reflective lookup happens only while the cache is empty.
            if (annotation == null) {
                annotation = SuggestionDetailActivity.class.getDeclaredMethod("onViewClicked", View.class)
                        .getAnnotation(JSingleClick.class);
                onViewClickedAnnotation = annotation;
            }
            // SingleClickAspect decides whether the tap goes on to onViewClickedBody.
            aspect.aroundJoinPoint(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so any Throwable, checked ones
     * included, is thrown unchanged; the return type only allows writing throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
