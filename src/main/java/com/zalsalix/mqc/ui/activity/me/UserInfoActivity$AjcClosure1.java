/*
 * Holds the activity and the join point so the permission aspect can later run getPhotoBody with
 * them. It returns null, since that method is void.
 */
package com.zalsalix.mqc.ui.activity.me;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserInfoActivity$AjcClosure1 extends AroundClosure {
  public UserInfoActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    UserInfoActivity.getPhotoBody((UserInfoActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
