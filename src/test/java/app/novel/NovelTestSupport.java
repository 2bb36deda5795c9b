package app.novel;

import android.app.Application;
import android.os.Looper;

import com.baidu.mobads.sdk.api.NovelSDKConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/** What the novel tests share: the SDK started as the host starts it, and waiting for background work. */
public final class NovelTestSupport {
    private NovelTestSupport() {
    }

    /**
     * Singletons that keep the Application (or its database) of the test that made them; Robolectric gives each
     * test a fresh Application and data folder, so they are dropped before the SDK starts again.
     */
    static final String[] SINGLETONS = {
            "com.baidu.searchbox.novel.sdk.NovelSdk", "app.novel.db.BookDataStore", "app.novel.db2.DbCursorControl",
            "app.novel.db.NovelShelfGroupManager", "app.novel.shelf.group.ShelfGroupManager2",
            "app.novel.bookfree.BookShelfManager", "app.discovery.novel.listener.NovelBookShelfManager",
            "bridge.impl.NovelSdk", "app.novel.util.NovelUtils", "bridge.impl.AppContextHolder", "app.license.EncourageVideoData",
            "app.webkit.init.BlinkInitHelper", "app.base.AppUtils2", "app.novel.db2.NovelDbHelper"};

    static void resetSingletons() {
        for (String name : SINGLETONS) {
            try {
                Class<?> cls = Class.forName(name);
                for (java.lang.reflect.Field f : cls.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (!java.lang.reflect.Modifier.isStatic(mod) || java.lang.reflect.Modifier.isFinal(mod)) {
                        continue;
                    }
                    boolean singleton = f.getType() == cls;
                    boolean cached = f.getName().equals("cuid") || f.getName().equals("sdkContext")
                            || f.getName().equals("appContext") || f.getName().equals("sessionKey")
                            || f.getName().equals("application");
                    if (singleton || cached) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The host's start of the novel SDK (WzSDKInitProcessor calls this with the app and its app sid). */
    public static Application startSdk() {
        resetSingletons();
        if (System.getProperty("app.log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        Application app = RuntimeEnvironment.getApplication();
        app.novel.util.NovelUtils.class.getName();
        NovelSDKConfig.attachBaseContext(app, "test-appsid", "");
        return app;
    }

    /** Lets the main looper and background threads run until the condition holds (at most ms). */
    public static boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Waits until the shelf store's queued writes have run. */
    public static void flushStore() throws Exception {
        app.novel.db.BookDataStore.getInstance().executor.submit(() -> { }).get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
