/*
 * Keeps a process-wide stack of activities behind a lazily created singleton. The stack is static
 * and is only created by the first pushActivity. Because of this, currentActivity, removeActivity
 * and finishAllActivities need at least one earlier push. The last pushed entry counts as the
 * current activity. Removing an activity or finishing all of them also calls finish. restartApp
 * finishes everything, asks ActivityManager to restart the package, and then ends the process.
 */
package com.brasano.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

/**
 * @desc:管理所有的Activity
 */
public class AppManager {

    private static Stack<Activity> activityStack;

    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        // Stack.lastElement throws NoSuchElementException when the stack is empty.
        return activityStack.lastElement();
    }


    /**
     * 移除指定的Activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // The activity is finished even if it was not in the stack.
            activity.finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // The size is read once and the stack is cleared only after the loop, so finish callbacks
        // cannot shift the indexes during iteration.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    public void restartApp(Context context) {
        try {
            // 停止Activity
            finishAllActivities();

            // 重启整个程序
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            // System.exit(0) ends the process straight after the restart request. Any exception
            // before that is only printed, and the app keeps running with every activity already
            // finished.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
