/*
 * Asks for a permission, given as a string, for the bridge's activity. It hands the permission
 * manager a PermissionResultListener that holds this task, so the result reaches the task's JS
 * callback id.
 */
package com.telsaria.jtrw.mzqjtrw.gallery;

import com.alnenix.download.PermissionManager;

/**
 * 请求权限
 */
public class PermissionRequestTask implements Runnable {
    public final WebJsBridge owner;
    public final String permission;
    public final String callbackId;

    public PermissionRequestTask(final WebJsBridge owner, String permission, String callbackId) {
        this.owner = owner;
        this.permission = permission;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        // Once the activity is finishing, no request is made and the JS callback is never called.
        if (WebJsBridge.getActivity(owner).isFinishing()) {
            return;
        }

        // The manager turns the string into its own permission form before the request.
        PermissionManager instance = PermissionManager.getInstance();
        instance.requestPermission(WebJsBridge.getActivity(owner), instance.parsePermission(permission), new PermissionResultListener(this));
    }
}
