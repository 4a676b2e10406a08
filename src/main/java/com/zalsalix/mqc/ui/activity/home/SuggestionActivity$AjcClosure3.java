/*
 * Carries the activity, the clicked view and the join point packed by onViewClicked; when the
 * single-click advice proceeds, run casts these three state slots and calls onViewClickedBody.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SuggestionActivity$AjcClosure3 extends AroundClosure {
    public SuggestionActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        SuggestionActivity.onViewClickedBody((SuggestionActivity) closureState[0], (View) closureState[1],
                (JoinPoint) closureState[2]);
        return null;
    }
}
