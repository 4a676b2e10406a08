package com.brasano.aspectj.aspectj;

import android.os.SystemClock;
import android.view.View;

import com.brasano.aspectj.Aop;
import com.brasano.aspectj.annotation.JSingleClick;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * Advice of @JSingleClick methods (woven by hand at each call site): proceeds only when the
 * interval has passed since the last accepted click on the same view (or, without a view, the same
 * method of the same object).
 */
public class SingleClickAspect extends Aop {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    private final Map<String, Long> lastClickTimes = new HashMap<>();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, JSingleClick singleClick) throws Throwable {
        if (intercept(SINGLE_CLICK, joinPoint)) {
            return null;
        }
        Object clicked = joinPoint.getThis();
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                clicked = arg;
                break;
            }
        }
        String key = joinPoint.getSignature().toLongString() + "@" + System.identityHashCode(clicked);
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(key);
        if (last != null && now - last < singleClick.interval()) {
            return null;
        }
        lastClickTimes.put(key, now);
        return joinPoint.proceed();
    }
}
