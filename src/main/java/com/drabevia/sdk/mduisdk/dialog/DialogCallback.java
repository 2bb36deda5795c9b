package com.drabevia.sdk.mduisdk.dialog;

/**
 * The two buttons of an SDK dialog.
 */
public interface DialogCallback {
    void onCancel();

    void onConfirm();
}
