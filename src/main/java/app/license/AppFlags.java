/*
 * Copies the enabled flag from BuildConfig.ConfigStore into a static field that can be reassigned.
 */
package app.license;

import app.novel.ad.BuildConfig;

public abstract class AppFlags {
    public static boolean enabled = BuildConfig.ConfigStore.enabled;
}
