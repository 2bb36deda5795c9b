package com.hz.wzsdk.common.fragmentation.helper;

/**
 * Receives the exceptions of fragment transactions that could not be run normally (for example a
 * commit after the state was saved).
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
