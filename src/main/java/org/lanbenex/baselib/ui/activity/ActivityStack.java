/*
 * Process-wide registry of live activities, used to close them in bulk. Activities add themselves
 * when created and remove themselves when destroyed. The list methods are synchronized on the
 * singleton, and the finish methods iterate over a copy because finishing can lead back into
 * remove.
 */
package org.lanbenex.baselib.ui.activity;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 记录所有存活的 Activity,用于退出登录时全部关闭或退出应用
 */
public class ActivityStack {

    private static volatile ActivityStack instance;

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 入栈,在 Activity 创建时调用
     */
    public synchronized void add(Activity activity) {
        // Null and an activity already in the list are ignored, so each activity appears at most
        // once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 出栈,在 Activity 销毁时调用
     */
    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有 Activity
     */
    public synchronized void finishAllActivities() {
        // Works on a copy: finishing may call remove() on this list.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing afterwards empties the list even if some activities have not yet been destroyed
        // and removed themselves.
        activities.clear();
    }

    /**
     * 关闭除指定类之外的所有 Activity
     */
    public synchronized void finishAllExcept(Class<? extends Activity> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            // This compares exact classes, so a subclass of keep is finished too; every activity
            // of exactly that class is kept.
            if (activity.getClass() != keep) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                activities.remove(activity);
            }
        }
    }

    /**
     * 退出应用:关闭所有 Activity 后结束进程
     */
    public void exitApp(Context context) {
        finishAllActivities();
        // Killing the process right after finish() means activities may not get their normal
        // destruction callbacks.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
