/*
 * Error-logs under the tag LogUtils, and a null message prints as "null".
 */
package com.syretia.syretia_rieter.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void e(String msg) {
        Log.e("LogUtils", String.valueOf(msg));
    }
}
