package bridge.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.ui.BdActionBar;

import app.base.AppUtils2;
import app.browser.container.presenter.ToolbarRegistry;
import app.pane.toolbar.ReaderBridge;
import app.pane.toolbar.ToolbarHost;
import app.pane.toolbar.ToolbarState;
import app.pane.toolbar.ToolbarUtils;
import app.toolbar.CommentToolBar;
import app.lifecycle.ActivityStack;
import app.lifecycle.ActivityTracker;

/**
 * Process-wide holder of the novel SDK's application context, the activity tracker, the main
 * thread handler and the registered services.
 */
public class AppContextHolder {

    public static Context appContext;
    public static boolean sDebug = NovelSdk.DEBUG;
    /** Set once the novel database has been created or opened. */
    public static volatile boolean ready;
    public static ActivityTracker activityTracker;
    public static ActivityStack activityStack;
    public static final Map<String, Object> services = new HashMap<>();
    private static Handler mainHandler;

    /** The SDK facade under the name some callers use for it. */
    public abstract static class NovelSdk extends bridge.impl.NovelSdk {
    }

    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }
        Application application = AppUtils2.application;
        return application != null ? application : bridge.impl.NovelSdk.getContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context getNovelContext() {
        return getAppContext();
    }

    /** Registers the tracker for the application's activity callbacks. */
    public static void setTracker(ActivityTracker tracker) {
        if (tracker == null || activityTracker == tracker) {
            return;
        }
        activityTracker = tracker;
        activityStack = new ActivityStack(tracker);
        Context context = getAppContext();
        if (context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(tracker);
        }
    }

    public static Activity getCurrentActivity() {
        ActivityTracker tracker = activityTracker != null ? activityTracker : ActivityTracker.getInstance();
        return tracker.getCurrentActivity();
    }

    /**
     * Called by a slide activity before its super.onCreate: makes sure the activity tracker runs
     * (the stack the slide-back reads) and returns the time in ms, which afterCreate receives.
     */
    public static int beforeCreate(Activity activity) {
        if (activityTracker == null && activity != null) {
            setTracker(ActivityTracker.getInstance());
        }
        return (int) (android.os.SystemClock.uptimeMillis() & 0x7fffffff);
    }

    /** Called after the slide activity's super.onCreate with what beforeCreate returned. */
    public static void afterCreate(Activity activity, int startTime) {
        if (sDebug && activity != null) {
            android.util.Log.d("AppContextHolder", activity.getClass().getSimpleName() + " created in "
                    + ((int) (android.os.SystemClock.uptimeMillis() & 0x7fffffff) - startTime) + " ms");
        }
    }

    /** A value as it goes into a cookie: Base64 (no line breaks) of its UTF-8 bytes; "" for null. */
    public static String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        return android.util.Base64.encodeToString(value.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                android.util.Base64.NO_WRAP);
    }

    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable task) {
        getMainHandler().post(task);
    }

    /** Runs the task on the main thread: at once when already there, else posted. */
    public static void postTask(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            getMainHandler().post(task);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /** Shows (true) or hides (false) the soft keyboard for the focused view of an activity. */
    public static void setSoftInput(Context context, boolean show) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || activity.getWindow() == null) {
            return;
        }
        if (show) {
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_FORCED);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        } else {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static Interpolator createInterpolator(float x1, float y1, float x2, float y2) {
        return new PathInterpolator(x1, y1, x2, y2);
    }

    /** Hex of the bytes joined by the separator; zeroPad keeps two digits per byte. */
    public static String toHexString(byte[] bytes, String separator, boolean zeroPad) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            String hex = Integer.toHexString(b & 0xFF);
            if (zeroPad && hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /** An object from JSON text; empty or malformed text gives an empty object. */
    public static JSONObject parseJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                // falls through to an empty object
            }
        }
        return new JSONObject();
    }

    public static void registerService(String reference, Object service) {
        services.put(reference, service);
    }

    public static Object getService(String reference) {
        return services.get(reference);
    }

    /** The novel database was created: the data of the old database is copied into it. */
    public static void onDatabaseCreated(SQLiteDatabase db) {
        ready = true;
        bridge.impl.NovelSdk.copyOldDataToDb(db);
    }

    // ---------------------------------------------------------------- a light browser page's title bar panel
    // The panel's state (ToolbarState) is kept in the page bridge's value slot (transform / getValue).

    public static ToolbarState getPanelState(ReaderBridge host) {
        Object value = host.getValue();
        if (value instanceof ToolbarState) {
            return (ToolbarState) value;
        }
        ToolbarState state = new ToolbarState();
        host.transform(state);
        return state;
    }

    /** The page's title bar (made on first use). */
    public static BdActionBar getActionBar(ReaderBridge host) {
        ToolbarState state = getPanelState(host);
        if (state.actionBar == null && host.getContext() != null) {
            state.actionBar = new BdActionBar(host.getContext());
            state.actionBar.setVisibility(state.enabled ? View.VISIBLE : View.GONE);
        }
        return state.actionBar;
    }

    public static BdActionBar getTitleBar(ReaderBridge host) {
        return getActionBar(host);
    }

    /** Shows or hides the title bar panel. */
    public static void setPanelVisible(ReaderBridge host, boolean visible) {
        ToolbarState state = getPanelState(host);
        state.enabled = visible;
        if (state.actionBar != null) {
            state.actionBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The page's panel joins the light browser's registered pages. */
    public static void registerPanel(ReaderBridge host) {
        java.util.List<Object> pages = ToolbarRegistry.of("light_browser");
        if (!pages.contains(host)) {
            pages.add(host);
        }
    }

    public static void registerPresenter(ReaderBridge host) {
        registerPanel(host);
    }

    /** The opening intent's "title" extra is the bar's first title. */
    public static void applyIntent(ReaderBridge host, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("title"))) {
            BdActionBar bar = getActionBar(host);
            if (bar != null) {
                bar.setTitle(intent.getStringExtra("title"));
            }
        }
    }

    /**
     * Puts the page's content between its title bar (top) and its comment tool bar (bottom); the views are
     * remembered in the panel state.
     */
    public static View findItemView(ReaderBridge host, View content) {
        ToolbarState state = getPanelState(host);
        LinearLayout root = new LinearLayout(host.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        BdActionBar bar = getActionBar(host);
        if (bar != null) {
            root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        CommentToolBar toolBar = host instanceof ToolbarHost ? ToolbarUtils.getCommentBar((ToolbarHost) host) : null;
        if (toolBar != null) {
            if (toolBar.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) toolBar.getParent()).removeView(toolBar);
            }
            root.addView(toolBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        state.view = content;
        state.secondaryView = root;
        return root;
    }

    public static CommentToolBar getCommentBar(ToolbarHost host) {
        return ToolbarUtils.getCommentBar(host);
    }

    /** What the IPC provider's "_get_service_handler" call answers: the service manager's binder. */
    public static android.os.Bundle getServiceHandlerBundle() {
        return app.ipc.AdRewardSession.getCursorSource();
    }

    /** Hands an app scheme string to the novel SDK's host bridge (as from the app's own pages). */
    public static boolean invokeScheme(Context context, String scheme) {
        return NovelSdk.createBridge().handleScheme(context, scheme, true);
    }

    /** Mini-program ("swan") schemes: the app has none, so the user is told the scheme is not supported. */
    public static void handleSwanScheme(Context context, String scheme) {
        app.novel.utils.NovelActivityUtils.getFallbackListener().onAttach(context);
    }

    // The host's decorations of a dialog window the novel part shows (Lottie, dismiss and image layers). This host
    // adds none: the dialog's own views are all it shows.
    public static void setupLottie(android.view.View decorView, Object owner) {
    }

    public static void setupDismiss(android.view.View decorView, Object owner) {
    }

    public static void setupImage(android.view.View decorView, Object owner) {
    }

    /** The theme the activity's manifest entry gives it, 0 for none (BdDialog keeps it across onCreate). */
    public static int getThemeId(android.app.Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Applies the theme again (a theme of 0 is left alone). */
    public static void applyThemeId(android.app.Activity activity, int themeId) {
        if (themeId != 0) {
            activity.setTheme(themeId);
        }
    }
}
