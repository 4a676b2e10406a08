package com.zalsalix.mqc.ui.activity.me;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the activity and the join point so the permission aspect can later run getPhotoBody with
 * them. It returns null, since that method is void.
 */
public class BindAlipayActivity$AjcClosure1 extends AroundClosure {
  public BindAlipayActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    BindAlipayActivity.getPhotoBody((BindAlipayActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
