/*
 * Holds the arguments of one complaint-list item click until the single-click aspect decides on
 * it. When the aspect proceeds, run unpacks the state in the order listener, adapter, view, boxed
 * position, join point, and calls onItemClickBody.
 */
package com.zalsalix.mqc.ui.activity.home;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SuggestionRecordActivity$1$AjcClosure1 extends AroundClosure {
    public SuggestionRecordActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SuggestionRecordActivity$1.onItemClickBody((SuggestionRecordActivity$1) state[0], (BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
