/*
 * Opens the second-level team page for a tapped member row, with the tap passed through the
 * single-click aspect. onItemClick builds a join point and a closure over its arguments. It then
 * calls SingleClickAspect.aroundJoinPoint with the JSingleClick annotation, which here sets
 * interval to 500. onItemClickBody, which does the navigation, runs only when the aspect proceeds
 * the closure. The join-point description is made once at class load, and the annotation is read
 * by reflection on the first click and cached in a static field.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.os.Bundle;
import android.view.View;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class TeamActvity$1 implements BaseQuickAdapter.OnItemClickListener {
    private static Annotation singleClickAnnotation;
    private static JoinPoint.StaticPart onItemClickJoinPoint;
    final TeamActvity activity;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TeamActvity.java", TeamActvity$1.class);
        onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.zalsalix.mqc.ui.activity.home.TeamActvity$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 175);
    }

    TeamActvity$1(TeamActvity activity) {
        this.activity = activity;
    }

    /**
     * 跳转团队二级页面，传递成员id和用户名
     */
    static final void onItemClickBody(TeamActvity$1 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        // Both values come from the same row of the adapter's current data, so position must be in
        // range; they travel as team_id and team_username.
        bundle.putString("team_id", listener.activity.adapter.getData().get(position).getUid());
        bundle.putString("team_username", listener.activity.adapter.getData().get(position).getUsername());
        listener.activity.navigateTo(TeamSecondActivity.class, bundle);
    }

    @Override
    @JSingleClick(interval = 500)
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The state array order must match the indexes the closure's run reads; position is
            // boxed here and unboxed there.
            ProceedingJoinPoint proceedingJoinPoint = new TeamActvity$1$AjcClosure1(new Object[]{this, adapter, view, Conversions.intObject(position), joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                // Reads this method's own annotation, so the interval of 500 reaches the aspect;
                // later clicks reuse the cached value.
                annotation = TeamActvity$1.class.getDeclaredMethod("onItemClick", new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}).getAnnotation(JSingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
