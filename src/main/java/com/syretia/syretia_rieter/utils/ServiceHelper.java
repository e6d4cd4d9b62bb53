package com.syretia.syretia_rieter.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.welveto.utils.ActivitysManager;

/**
 * Checks used when a screen opened from a push closes: is the app's process running, and is an
 * activity of a class still open.
 */
public class ServiceHelper {

    public static boolean isProessRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.processName.equals(packageName)) return true;
        }
        return false;
    }

    /** Looks among the open activities that Base_Activity registers. */
    public static boolean isExsitMianActivity(Activity activity, Class<?> cls) {
        return ActivitysManager.Instance().isExist(cls);
    }
}
