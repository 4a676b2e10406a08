/*
 * Handles taps on the home menu grid. onItemClick is the entry point the adapter calls: it builds
 * an AspectJ join point and packs its arguments into HomeFragment$3$AjcClosure1. It then hands
 * both, with the JSingleClick annotation, to the single-click aspect's around advice. Only if that
 * advice proceeds does the closure call handleItemClick, which reads the tapped item from the
 * fragment's menuAdapter and reaches back into the fragment's package-private fields and methods
 * to act.
 */
package com.zalsalix.mqc.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.mqc.R;
import com.zalsalix.mqc.ui.activity.home.AssetAppreciationActivity;
import com.zalsalix.mqc.ui.activity.home.AwardActivity;
import com.zalsalix.mqc.ui.activity.home.PurchaseActivity;
import com.zalsalix.mqc.ui.activity.home.SuggestionActivity;
import com.zalsalix.mqc.ui.activity.home.TeamActvity;
import com.zalsalix.mqc.ui.activity.home.TransferOutActivity;
import com.zalsalix.mqc.ui.activity.home.TransferRecordActivity;
import com.zalsalix.mqc.ui.bean.HomeDataBean;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class HomeFragment$3 implements BaseQuickAdapter.OnItemClickListener {
   /**
    * Filled by the first onItemClick from the reflected onItemClick method, then reused by every
    * later click.
    */
   private static Annotation onItemClickAnnotation;
   /**
    * Static description of the onItemClick execution, built once in the static initializer so
    * every makeJP call can use it.
    */
   private static JoinPoint.StaticPart onItemClickStaticPart;
   final HomeFragment fragment;

   static {
      initJoinPoints();
   }

   HomeFragment$3(HomeFragment fragment) {
      this.fragment = fragment;
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("HomeFragment.java", HomeFragment$3.class);
      onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.zalsalix.mqc.ui.fragment.HomeFragment$3", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 264);
   }

   /**
    * Chooses the action from the item's menu number string. Codes 1 to 8 open a screen or start
    * sign-in. Code 9 opens the item's URL only when isOpen is true and otherwise shows a toast.
    * Any other code does nothing. For example, menuNum "1" opens TransferRecordActivity with
    * transfer_type set to transfer_type_in.
    */
   static final void handleItemClick(HomeFragment$3 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
      // position indexes the adapter's current data list, so it must come from the same adapter
      // that is showing that list.
      HomeDataBean.ContentBean bean = listener.fragment.menuAdapter.getData().get(position);
      switch (bean.getMenuNum()) {
      case "1":
         // Each such tap replaces the fragment's shared extras field with a fresh Bundle instead
         // of adding to earlier contents.
         listener.fragment.extras = new Bundle();
         listener.fragment.extras.putString("transfer_type", "transfer_type_in");
         listener.fragment.navigateTo(TransferRecordActivity.class, listener.fragment.extras);
         break;
      case "2":
         listener.fragment.navigateTo(TransferOutActivity.class);
         break;
      case "3":
         listener.fragment.navigateTo(AssetAppreciationActivity.class);
         break;
      case "4":
         listener.fragment.navigateTo(TeamActvity.class);
         break;
      case "5":
         listener.fragment.navigateTo(SuggestionActivity.class);
         break;
      case "6":
         listener.fragment.requestSignCheck();
         break;
      case "7":
         listener.fragment.navigateTo(AwardActivity.class);
         break;
      case "8":
         listener.fragment.navigateTo(PurchaseActivity.class);
         break;
      case "9":
         if (bean.isOpen()) {
            listener.fragment.openWeb(bean.getUrl(), "");
         } else {
            ToastUtils.show(R.string.to_be_developed);
         }
         break;
      default:
         break;
      }
   }

   @Override
   @JSingleClick(interval = 500)
   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      try {
         JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         Object[] closureState = new Object[]{this, adapter, view, Conversions.intObject(position), joinPoint};
         ProceedingJoinPoint proceedingJoinPoint = (new HomeFragment$3$AjcClosure1(closureState)).linkClosureAndJoinPoint(69648);
         Annotation annotation = onItemClickAnnotation;
         if (annotation == null) {
            annotation = HomeFragment$3.class.getDeclaredMethod("onItemClick", BaseQuickAdapter.class, View.class, Integer.TYPE).getAnnotation(JSingleClick.class);
            onItemClickAnnotation = annotation;
         }

         aspect.aroundJoinPoint(proceedingJoinPoint, (JSingleClick) annotation);
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   /**
    * Casting to the generic T lets any Throwable, checked or not, leave onItemClick without being
    * declared. The RuntimeException return type only lets callers write throw before the call.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
