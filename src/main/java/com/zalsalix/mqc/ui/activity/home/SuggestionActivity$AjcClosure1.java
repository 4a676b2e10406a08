/*
 * Holds the activity and join point captured by getPhoto; when the around advice proceeds, run
 * unpacks them and calls getPhotoBody, returning null.
 */
package com.zalsalix.mqc.ui.activity.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SuggestionActivity$AjcClosure1 extends AroundClosure {
    public SuggestionActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        SuggestionActivity.getPhotoBody((SuggestionActivity) closureState[0], (JoinPoint) closureState[1]);
        return null;
    }
}
