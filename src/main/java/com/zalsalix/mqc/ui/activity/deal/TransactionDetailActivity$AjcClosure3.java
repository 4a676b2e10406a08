/*
 * Lets the permission aspect proceed into photo picking. run unpacks the activity and join point
 * saved by getPhoto, calls getPhotoBody, and returns null because the body is void.
 */
package com.zalsalix.mqc.ui.activity.deal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TransactionDetailActivity$AjcClosure3 extends AroundClosure {
  public TransactionDetailActivity$AjcClosure3(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    TransactionDetailActivity.getPhotoBody((TransactionDetailActivity) state[0],(JoinPoint) state[1]);
    return null;
  }
}
