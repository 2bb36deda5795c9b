package com.hz.wzsdk.core.entity.stat;

/**
 * The game-download steps reported to the ad stat endpoint; the ordinal is the "opt" value sent.
 */
public enum GamePutStatOpt {
    ENTER,
    DOWNLOAD_START,
    DOWNLOADED,
    INSTALLED,
    DOWNLOAD_FAILED
}
