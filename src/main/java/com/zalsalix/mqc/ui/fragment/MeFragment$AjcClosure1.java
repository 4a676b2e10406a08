/*
 * Closure for MeFragment.onViewClicked. When the click advice proceeds, run unpacks the fragment,
 * the clicked view and the join point, in that slot order, and calls MeFragment.handleViewClick.
 */
package com.zalsalix.mqc.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MeFragment$AjcClosure1 extends AroundClosure {
    public MeFragment$AjcClosure1(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MeFragment.handleViewClick(
          (MeFragment) state[0],
          (View) state[1],
          (JoinPoint) state[2]);
        return null;
    }
}
