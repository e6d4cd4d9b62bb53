package com.welveto.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司；the Application gives it its context through init.
 */
public class MyToast {

    private static final MyToast instance = new MyToast();
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static MyToast instance() {
        return instance;
    }

    /** msg is often a reply's message, which may be null. */
    public void show(String msg) {
        Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }
}
