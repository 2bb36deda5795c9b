package com.alnenix.download;

/**
 * Whether the process-wide set-up of the task page (downloader, clean-up) has run.
 */
public final class InitState {
    private InitState() {
    }

    public static boolean initialized;
}
