/*
 * Holds one menu click's arguments. When the click advice proceeds, run unpacks them and calls
 * MeFragment$1.handleMenuClick. It returns null because that handler is void.
 */
package com.zalsalix.mqc.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MeFragment$1$AjcClosure1 extends AroundClosure {
    public MeFragment$1$AjcClosure1(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must match the array built in MeFragment$1.onItemClick: listener, adapter,
        // view, boxed position and join point.
        MeFragment$1.handleMenuClick(
            (MeFragment$1) state[0],
            (BaseQuickAdapter) state[1],
            (View) state[2],
            Conversions.intValue(state[3]),
            (JoinPoint) state[4]);
        return null;
    }
}
