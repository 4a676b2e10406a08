/*
 * Closure that SingleClickAspect calls to proceed with a click: run unpacks the activity, the
 * clicked view and the join point from state at indices 0, 1 and 2 and calls
 * ForgetPwdActivity.handleClick.
 */
package com.zalsalix.mqc.ui.activity.account;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ForgetPwdActivity$AjcClosure1 extends AroundClosure {
    public ForgetPwdActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ForgetPwdActivity.handleClick((ForgetPwdActivity) state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
