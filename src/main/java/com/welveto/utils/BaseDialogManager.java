/*
 * Builds a fresh LoadingDialog for the given activity on every call, so no instance is shared.
 */
package com.welveto.utils;

import android.app.Activity;

import com.welveto.widget.LoadingDialog;

/**
 * 创建页面共用的对话框
 */
public class BaseDialogManager {

    public static LoadingDialog createLoadingDialog(Activity activity) {
        return new LoadingDialog(activity);
    }
}
