package com.hz.wzsdk.core.entity.stat;

/**
 * Where a share starts from; the backend receives its index as "loc".
 */
public enum ShareLoc {
    UNKNOWN, H, Invitation, APP_DETAIL, FUNC, GAME, MGAME, Fission;

    public int indexOf() {
        return ordinal();
    }
}
