/*
 * Lets the single-click aspect proceed into TransactionDetailActivity's click handling. run
 * unpacks the activity, the clicked view and the join point saved by onViewClicked, then calls
 * onViewClickedBody.
 */
package com.zalsalix.mqc.ui.activity.deal;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TransactionDetailActivity$AjcClosure1 extends AroundClosure {
  public TransactionDetailActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    TransactionDetailActivity.onViewClickedBody((TransactionDetailActivity) state[0],(View) state[1],(JoinPoint) state[2]);
    return null;
  }
}
