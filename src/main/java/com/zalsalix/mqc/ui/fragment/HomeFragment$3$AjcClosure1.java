/*
 * Around closure for a menu item tap: state holds the listener, adapter, view, boxed position and
 * join point in that order, and run passes them to handleItemClick.
 */
package com.zalsalix.mqc.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HomeFragment$3$AjcClosure1 extends AroundClosure {
    public HomeFragment$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        // Conversions.intValue unboxes the position, which is stored as an Integer in slot 3.
        HomeFragment$3.handleItemClick((HomeFragment$3) closureState[0], (BaseQuickAdapter) closureState[1], (View) closureState[2], Conversions.intValue(closureState[3]), (JoinPoint) closureState[4]);
        return null;
    }
}
