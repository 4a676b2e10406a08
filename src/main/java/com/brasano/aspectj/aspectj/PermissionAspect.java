/*
 * Around advice for methods marked with JPermission. It first lets Aop's interceptor take the
 * call, then finds the host activity and runs the method at once when nothing is denied. Otherwise
 * it requests the permissions through RxPermissions, and the subscriber either runs the method or
 * reports the permissions still denied. The method's return value reaches the caller only in the
 * immediate case; after a request this returns null and the method runs later.
 */
package com.brasano.aspectj.aspectj;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.brasano.aspectj.Aop;
import com.brasano.aspectj.annotation.JPermission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Advice of @JPermission methods (woven by hand at each call site): proceeds when every
 * permission is granted, asking for the missing ones first; reports the denied ones to Aop's
 * listener and then does not proceed.
 */
public class PermissionAspect extends Aop {

    private static final PermissionAspect INSTANCE = new PermissionAspect();

    public static PermissionAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundPermission(ProceedingJoinPoint joinPoint, JPermission permission) throws Throwable {
        if (intercept(PERMISSION, joinPoint)) {
            return null;
        }
        Object host = joinPoint.getThis();
        // A Fragment host is swapped for its activity and any other host is cast, so the annotated
        // method must live in a FragmentActivity or in a support Fragment attached to one.
        FragmentActivity activity = (FragmentActivity) (host instanceof Fragment ? ((Fragment) host).getActivity() : host);
        String[] permissions = permission.value();
        if (denied(activity, permissions).isEmpty()) {
            return joinPoint.proceed();
        }
        new RxPermissions(activity).request(permissions).subscribe(granted -> {
            if (granted) {
                proceed(joinPoint);
            } else {
                // The list is checked again after the request, so it holds only what is still
                // missing: asking for camera and storage with storage now granted reports just
                // camera.
                permissionDenied(denied(activity, permissions));
            }
        });
        return null;
    }

    private static void proceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            // The subscriber lambda cannot throw a checked Throwable, so the failure is rethrown
            // wrapped in an unchecked exception.
            throw new IllegalStateException(throwable);
        }
    }

    private static List<String> denied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
