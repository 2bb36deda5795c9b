package com.hz.wzsdk.core.share;

/**
 * Outcome of one share: started, shared, failed (with a reason) or cancelled by the user.
 */
public interface HZShareListener {
    void onStart();

    void onResult();

    void onError(String msg);

    void onCancel();
}
