/*
 * Around closure for the scan icon click: state holds the fragment, the clicked view and the join
 * point, and run calls runOnClicked with them.
 */
package com.zalsalix.mqc.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeFragment$AjcClosure1 extends AroundClosure {
    public HomeFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        HomeFragment.runOnClicked((HomeFragment) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
