/*
 * Carries the arguments of one onViewClicked call: the activity, the view and the join point. When
 * the around advice proceeds, run takes them from its state array in that order and passes them to
 * TransferOutActivity.handleViewClick.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TransferOutActivity$AjcClosure1 extends AroundClosure {
  public TransferOutActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    TransferOutActivity.handleViewClick((TransferOutActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
