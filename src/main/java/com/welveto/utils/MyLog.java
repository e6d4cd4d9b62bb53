/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text "null".
 */
package com.welveto.utils;

import android.util.Log;

/**
 * 日志
 */
public class MyLog {

    public static void gj(String msg) {
        Log.d("gj", String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
