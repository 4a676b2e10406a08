/*
 * Around closure for launching the scanner: state holds the fragment and the join point, and run
 * calls openScanner with them when the permission advice proceeds.
 */
package com.zalsalix.mqc.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeFragment$AjcClosure3 extends AroundClosure {
    public HomeFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        HomeFragment.openScanner((HomeFragment) closureState[0], (JoinPoint) closureState[1]);
        return null;
    }
}
