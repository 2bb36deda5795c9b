/*
 * Static slots for one task, its timestamp and version; both numbers start at -1.
 */
package app.update;

import app.model.data.AbstractTask;

public abstract class EngineCache {
    public static AbstractTask cachedEngine;
    public static long cachedTimestamp = -1;
    public static int cachedVersion = -1;
}
