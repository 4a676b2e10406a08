/*
 * Closure that PermissionAspect calls to proceed: run unpacks the activity at index 0 and the join
 * point at index 1 of state and calls WelconmeActivity.jumpToLoginAfterDelay, which holds the body
 * of next().
 */
package com.zalsalix.mqc.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WelconmeActivity$AjcClosure1 extends AroundClosure {
    public WelconmeActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WelconmeActivity.jumpToLoginAfterDelay((WelconmeActivity) state[0], (JoinPoint)state[1]);
        return null;
    }
}
