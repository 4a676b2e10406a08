/*
 * Carries the detail activity, the clicked view and the join point from onViewClicked; run casts
 * these three state slots in that order and calls onViewClickedBody, always returning null.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SuggestionDetailActivity$AjcClosure1 extends AroundClosure {
    public SuggestionDetailActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        SuggestionDetailActivity.onViewClickedBody((SuggestionDetailActivity) closureState[0], (View) closureState[1],
                (JoinPoint) closureState[2]);
        return null;
    }
}
