/*
 * Holds the static Context that NovelDbHelper uses to locate its database file.
 */
package app.novel.store;

import android.content.Context;

import java.io.Closeable;

public abstract class NovelContextHolder implements Closeable {
    public static Context appContext;
}
