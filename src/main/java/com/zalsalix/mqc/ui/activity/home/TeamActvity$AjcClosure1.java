/*
 * Holds one back-arrow or award-button click for the single-click aspect; when proceeded, run
 * calls onViewClickedBody with the stored activity, view and join point.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeamActvity$AjcClosure1 extends AroundClosure {
    public TeamActvity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        TeamActvity.onViewClickedBody((TeamActvity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
