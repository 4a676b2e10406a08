/*
 * Closure for MeFragment.getPhoto. When the permission advice proceeds, run unpacks the fragment
 * and the join point and calls MeFragment.startPhotoPicker.
 */
package com.zalsalix.mqc.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MeFragment$AjcClosure3 extends AroundClosure {
    public MeFragment$AjcClosure3(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MeFragment.startPhotoPicker(
          (MeFragment) state[0],
          (JoinPoint) state[1]);
        return null;
    }
}
