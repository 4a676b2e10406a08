/*
 * Opens the complaint detail screen for a tapped row of the complaint-record list, with the tap
 * passed through the single-click aspect. onItemClick does no navigation itself. It builds a join
 * point and a closure over its arguments, then hands both to SingleClickAspect.aroundJoinPoint
 * along with the method's JSingleClick annotation. onItemClickBody runs only when the aspect
 * proceeds the closure. The static join-point description is built once when the class loads, and
 * the annotation is read by reflection on the first click and then cached.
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

class SuggestionRecordActivity$1 implements BaseQuickAdapter.OnItemClickListener {
    private static Annotation singleClickAnnotation;
    private static JoinPoint.StaticPart onItemClickJoinPoint;
    /**
     * Outer activity; its adapter supplies the tapped row and it performs the navigation.
     */
    final SuggestionRecordActivity activity;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SuggestionRecordActivity.java", SuggestionRecordActivity$1.class);
        onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.zalsalix.mqc.ui.activity.home.SuggestionRecordActivity$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 129);
    }

    SuggestionRecordActivity$1(SuggestionRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击后跳转投诉详情，传递id
     */
    static final void onItemClickBody(SuggestionRecordActivity$1 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        // Reads the row at position from the activity's current adapter data, so position must lie
        // within it; the id travels under the key suggestion_id.
        bundle.putString("suggestion_id", listener.activity.adapter.getItem(position).getId());
        listener.activity.navigateTo(SuggestionDetailActivity.class, bundle);
    }

    @Override
    @JSingleClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The state array order must match the indexes that the closure's run reads; position
            // is boxed here and unboxed there.
            ProceedingJoinPoint proceedingJoinPoint = new SuggestionRecordActivity$1$AjcClosure1(new Object[]{this, adapter, view, Conversions.intObject(position), joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                // Looks up this method's own annotation once; later clicks reuse the value cached
                // in the static field.
                annotation = SuggestionRecordActivity$1.class.getDeclaredMethod("onItemClick", new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}).getAnnotation(JSingleClick.class);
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
