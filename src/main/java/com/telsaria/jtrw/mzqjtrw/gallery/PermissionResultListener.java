/*
 * Turns the permission manager's answer into a true or false status for the JS callback id stored
 * in the task.
 */
package com.telsaria.jtrw.mzqjtrw.gallery;

import com.alnenix.download.PermissionListener;

import java.util.List;

/**
 * 权限请求回调
 */
public class PermissionResultListener implements PermissionListener {
    public final PermissionRequestTask task;

    public PermissionResultListener(PermissionRequestTask permissionRequestTask) {
        this.task = permissionRequestTask;
    }

    @Override
    public void onPermissionsDenied(List<String> deniedPermission) {
        // Only the outcome is reported; the list of permission names is not used.
        WebJsBridge.notifyPermissionStatus(task.owner, task.callbackId, false);
    }

    //接受权限成功的回调
    @Override
    public void onPermissionsGranted(List<String> grantedPermission) {
        WebJsBridge.notifyPermissionStatus(task.owner, task.callbackId, true);

        // After success is reported, the bridge's pending callback and permission are cleared. The
        // denied path leaves both untouched.
        WebJsBridge.setPendingCallback(task.owner, null);
        WebJsBridge.setPendingPermission(task.owner, null);
    }
}
