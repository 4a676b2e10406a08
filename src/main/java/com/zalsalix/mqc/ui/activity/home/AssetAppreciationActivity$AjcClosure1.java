/*
 * Wraps stored arguments in an AspectJ AroundClosure so that proceeding from the single-click
 * aspect calls AssetAppreciationActivity.handleClick with the activity, view and join point held
 * in state slots 0, 1 and 2.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AssetAppreciationActivity$AjcClosure1 extends AroundClosure {
    public AssetAppreciationActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        AssetAppreciationActivity.handleClick((AssetAppreciationActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
