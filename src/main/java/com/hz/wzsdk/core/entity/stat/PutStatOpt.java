package com.hz.wzsdk.core.entity.stat;

/**
 * The app-download steps reported to the put-stat endpoint; index is the "opt" value sent.
 */
public enum PutStatOpt {
    ENTER_DETAIL(1),
    START_DOWNLOAD(2),
    DOWNLOAD_SUCCESS(3),
    INSTALL_SUCCESS(4),
    DOWNLOAD_FAIL(5);

    public final int index;

    PutStatOpt(int index) {
        this.index = index;
    }
}
