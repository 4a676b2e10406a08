/*
 * Holds the activity, the clicked view and the join point from UpdatePwdActivity.onViewClicked.
 * When the aspect proceeds, run unpacks them in that order into handleViewClick.
 */
package com.zalsalix.mqc.ui.activity.me;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpdatePwdActivity$AjcClosure1 extends AroundClosure {

    public UpdatePwdActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UpdatePwdActivity.handleViewClick((UpdatePwdActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
