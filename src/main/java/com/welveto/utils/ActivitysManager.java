package com.welveto.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, added and removed by Base_Activity; clearAll finishes them all (logout).
 */
public class ActivitysManager {

    private static final ActivitysManager instance = new ActivitysManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivitysManager Instance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** True while an activity of this class is open and not finishing. */
    public boolean isExist(Class<?> cls) {
        for (Activity activity : activities) {
            if (cls.isInstance(activity) && !activity.isFinishing()) return true;
        }
        return false;
    }

    /** 关闭所有页面 */
    public void clearAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
