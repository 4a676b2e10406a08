/*
 * Closure that the single-click around advice proceeds into: run reads the activity, the clicked
 * view and the join point from its captured state and passes them to PurchaseActivity.handleClick.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PurchaseActivity$AjcClosure1 extends AroundClosure {
    public PurchaseActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PurchaseActivity.handleClick((PurchaseActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
