/*
 * Holds the activity, the clicked view and the join point from UnblockingActivity.onViewClicked.
 * When the single-click aspect proceeds, run passes them in that order to handleViewClick.
 */
package com.zalsalix.mqc.ui.activity.me;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UnblockingActivity$AjcClosure1 extends AroundClosure {

    public UnblockingActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UnblockingActivity.handleViewClick((UnblockingActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
