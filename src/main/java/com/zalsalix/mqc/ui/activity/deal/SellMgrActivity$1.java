/*
 * Handles taps on rows of the sell list by sending each click through SingleClickAspect before the
 * real body runs. onItemClick packs the listener, adapter, view, position and a join point into an
 * around closure, and the aspect decides whether to proceed. Proceeding reaches onItemClickBody
 * through SellMgrActivity$1$AjcClosure1. The JSingleClick annotation is read once by reflection
 * and cached in a static field that every listener instance shares. onItemClickBody opens
 * TransactionDetailActivity only for rows whose item reports the detail flag.
 */
package com.zalsalix.mqc.ui.activity.deal;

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

/**
 * The static initializer builds the join point part once, while the annotation cache starts null
 * and is filled on the first click.
 */
class SellMgrActivity$1 implements BaseQuickAdapter.OnItemClickListener {private static Annotation annotation;private static JoinPoint.StaticPart joinPoint;final SellMgrActivity activity;
  SellMgrActivity$1(SellMgrActivity activity) {
    this.activity = activity;
  }
  @JSingleClick(interval = 500)
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    try {
      JoinPoint point = Factory.makeJP(joinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] args = {this, adapter, view, Conversions.intObject(position), point};
      ProceedingJoinPoint closure = new SellMgrActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648);
      Annotation clickAnnotation = annotation;
      // Reflection runs only on the first click, and later clicks reuse the cached annotation.
      if (clickAnnotation == null) {
        clickAnnotation = SellMgrActivity$1.class
                .getDeclaredMethod("onItemClick", BaseQuickAdapter.class, View.class, int.class)
                .getAnnotation(JSingleClick.class);
        annotation = clickAnnotation;
      }
      // The body does not run unless the aspect proceeds on the closure.
      aspect.aroundJoinPoint(closure, (JSingleClick) clickAnnotation);
    } catch (Throwable throwable) {
      // sneakyThrow rethrows any throwable from the aspect or the body unchanged, without wrapping
      // it.
      throw sneakyThrow(throwable);
    }
  }
  static final void onItemClickBody(SellMgrActivity$1 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint point) {
    // The row is read from the activity's own adapter, not from the adapter argument, and getItem
    // and getData().get use the same position.
    if (listener.activity.adapter.getItem(position).getIsdetail()) {
      Bundle bundle = new Bundle();
      bundle.putString("transaction_id", listener.activity.adapter.getData().get(position).getId());
      listener.activity.navigateTo(TransactionDetailActivity.class, bundle);
    }
  }
  // 将受检异常原样抛出
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown as-is. The
    // RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }
  static {
    Factory factory = new Factory("SellMgrActivity.java", SellMgrActivity$1.class);
    joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.zalsalix.mqc.ui.activity.deal.SellMgrActivity$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 133);
  }
}
