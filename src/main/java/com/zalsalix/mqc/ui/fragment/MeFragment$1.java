/*
 * Handles taps on the profile menu list of a MeFragment. onItemClick packages each tap as an
 * AspectJ join point plus a MeFragment$1$AjcClosure1 closure and hands both to SingleClickAspect's
 * around advice. handleMenuClick runs only if that advice proceeds. It looks up the tapped menu
 * entry and dispatches on its menu number to a screen, a request or a toast. The listener keeps
 * the owning fragment and uses that fragment's package-private menuAdapter, realNameClickable,
 * navigateTo and loadTotalBuy.
 */
package com.zalsalix.mqc.ui.fragment;

import android.view.View;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.activity.me.AboutUsActivity;
import com.zalsalix.mqc.ui.activity.me.AccountRecordActivity;
import com.zalsalix.mqc.ui.activity.me.BindAlipayActivity;
import com.zalsalix.mqc.ui.activity.me.NoticesActivity;
import com.zalsalix.mqc.ui.activity.me.UnblockingActivity;
import com.zalsalix.mqc.ui.activity.me.UpdatePwdActivity;
import com.zalsalix.mqc.ui.activity.me.UserInfoActivity;
import com.zalsalix.mqc.ui.activity.me.VerifyActivity;
import com.zalsalix.mqc.ui.bean.MeDataBean;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MeFragment$1 implements BaseQuickAdapter.OnItemClickListener {

    static {
        initClickPoint();
    }

    /**
     * Runs once from the static initializer, so the join point descriptor exists before any click.
     * The signature strings describe onItemClick(adapter, view, position).
     */
    private static void initClickPoint() {
        Factory factory = new Factory("MeFragment.java", MeFragment$1.class);
        itemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.zalsalix.mqc.ui.fragment.MeFragment$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 190);
    }

    /**
     * JSingleClick annotation of onItemClick, cached lazily by the first click so later clicks
     * skip the reflective lookup.
     */
    private static Annotation itemClickAnnotation;
    private static JoinPoint.StaticPart itemClickJoinPoint;
    /**
     * Owning fragment whose adapter and navigation helpers handleMenuClick uses.
     */
    final MeFragment fragment;

    MeFragment$1(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Routed through SingleClickAspect, which proceeds to handleMenuClick
    @Override
    @JSingleClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) { try {
        // The position is boxed because join point arguments are carried as an Object array.
        JoinPoint joinPoint = Factory.makeJP(itemClickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
        // The closure carries the same arguments plus the join point. Calling proceed on the
        // returned ProceedingJoinPoint runs the closure, which calls handleMenuClick.
        ProceedingJoinPoint ajcPointcut = new MeFragment$1$AjcClosure1(new Object[]{this, adapter, view, Conversions.intObject(position), joinPoint}).linkClosureAndJoinPoint(69648);
        Annotation annotation = itemClickAnnotation;
        if (annotation == null) {
            // getDeclaredMethod needs the exact parameter types, so the lookup uses int.class and
            // not Integer.class.
            annotation = MeFragment$1.class.getDeclaredMethod("onItemClick", new Class[]{BaseQuickAdapter.class, View.class, int.class}).getAnnotation(JSingleClick.class);
            itemClickAnnotation = annotation;
        }
        clickAspect.aroundJoinPoint(ajcPointcut, (JSingleClick) annotation);
    } catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * Reads the tapped entry from the fragment's menuAdapter at position and switches on its menu
     * number string. Numbers outside "1" to "9" match no case and do nothing.
     */
    static final void handleMenuClick(MeFragment$1 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        MeDataBean.MenuListBean menuListBean = listener.fragment.menuAdapter.getItem(position);
        switch (menuListBean.getMenuNum()) {
            case "1":    //修改个人信息
                listener.fragment.navigateTo(UserInfoActivity.class);
                break;
            case "2":    //绑定支付宝
                listener.fragment.navigateTo(BindAlipayActivity.class);
                break;
            case "3":    //修改密码
                listener.fragment.navigateTo(UpdatePwdActivity.class);
                break;
            case "4":    //总账目明细
                listener.fragment.navigateTo(AccountRecordActivity.class);
                break;
            case "5":
                listener.fragment.navigateTo(UnblockingActivity.class);
                break;
            case "6":    //通知历史
                listener.fragment.navigateTo(NoticesActivity.class);
                break;
            case "7":    //关于我们
                listener.fragment.navigateTo(AboutUsActivity.class);
                break;
            case "8":    //查看累计消费
                listener.fragment.loadTotalBuy();
                break;
            case "9":    //实名认证
                // realNameClickable comes from the last showMeData. Request code 101 lets
                // MeFragment.onActivityResult reload the profile when verification returns
                // RESULT_OK. When the flag is false, a toast is shown instead.
                if (listener.fragment.realNameClickable) {
                    listener.fragment.navigateTo(VerifyActivity.class, 101);
                } else {
                    ToastUtils.show(R.string.verified);
                }
                break;
        }
    }

    /**
     * Throws any Throwable unchanged without wrapping. Because the cast to T is erased, checked
     * exceptions from the advice leave onItemClick even though it declares none. The
     * RuntimeException return type lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
