/*
 * Receives a share outcome: success with no data, or an error with a user-facing message.
 */
package com.hz.wzsdk.core.douyin;

public interface DouYinShareCallback {
    void onShareSuccess();
    void onShareError(String msg);
}
