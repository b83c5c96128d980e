package com.galdara.inputpasswdlib.shrink;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The open keyboard screens, so that they can all be closed at once.
 */
public class ActivityHelper {
    private static final ActivityHelper instance = new ActivityHelper();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityHelper getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Every open screen ends with this result code.
     */
    public synchronized void finishAllActivities(int result) {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.setResult(result);
                activity.finish();
            }
        }
        activities.clear();
    }
}
