package com.hz.wzsdk.core.entity.stat;

/**
 * Where a share starts from; the backend receives its index as "loc".
 */
public enum ShareLoc {
    UNKNOWN, H, Invitation, APP_DETAIL, FUNC, GAME, MGAME, Fission;

    /** Shares started from an H5 page. */
    public static final ShareLoc H5 = H;

    public int indexOf() {
        return ordinal();
    }
}
