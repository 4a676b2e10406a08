/*
 * Closure that unpacks the fragment, the view and the join point stored by DealFragment.onClick,
 * and runs handleClick.
 */
package com.zalsalix.mqc.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DealFragment$AjcClosure1 extends AroundClosure {
	public DealFragment$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		DealFragment.handleClick((DealFragment) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
