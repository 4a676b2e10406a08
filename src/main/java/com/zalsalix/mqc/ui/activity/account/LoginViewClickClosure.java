/*
 * Holds the LoginActivity, the clicked view and the join point from onViewClicked. When the
 * single-click aspect proceeds, run passes them to handleViewClick, ignores its own argument array
 * and returns null.
 */
package com.zalsalix.mqc.ui.activity.account;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginViewClickClosure extends AroundClosure {
    public LoginViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginActivity.handleViewClick(
                (LoginActivity) state[0],
                (View) state[1],
                (JoinPoint) state[2]
        );
        return null;
    }
}
