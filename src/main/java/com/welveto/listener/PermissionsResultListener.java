/*
 * Callback told whether a runtime permission request was granted or denied.
 */
package com.welveto.listener;

/**
 * 动态权限申请结果
 */
public interface PermissionsResultListener {

    void onPermissionGranted();

    void onPermissionDenied();
}
