/*
 * Connects the single-click aspect back to the sell list's item handler. When the aspect proceeds,
 * run unpacks the state array captured by SellMgrActivity$1.onItemClick and calls onItemClickBody
 * with those values.
 */
package com.zalsalix.mqc.ui.activity.deal;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SellMgrActivity$1$AjcClosure1 extends AroundClosure {
  public SellMgrActivity$1$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The slots follow the order onItemClick packs them in: listener, adapter, view, boxed
    // position, join point.
    SellMgrActivity$1.onItemClickBody((SellMgrActivity$1) state[0],(BaseQuickAdapter) state[1],(View) state[2],Conversions.intValue(state[3]),(JoinPoint) state[4]);
    return null;
  }
}
