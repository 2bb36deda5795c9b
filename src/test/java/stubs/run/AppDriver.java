package stubs.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the app in Robolectric the way a user meets it: the manifest's launcher activity is started, activities the
 * app starts are created in turn (the newest is on top), and the screen is every window the phone shows (pop-ups,
 * dialogs, floating views over the top activity, newest on top), the toasts on screen and the posted notifications.
 * Time passes with {@link #waitMs}: the main looper's clock advances while background threads (network, timers) run
 * for real.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Class names of the activities the app started, in order. */
    public final List<String> started = new ArrayList<>();
    /** Permissions the user granted (the system keeps them for the app). */
    public final java.util.Set<String> granted = new java.util.LinkedHashSet<>();
    /** What the app threw while an activity it started was being created (printed, the run goes on). */
    public final List<Throwable> crashes = new ArrayList<>();
    /** Apps the user put on the phone (install): package and version code. */
    public final java.util.Map<String, Long> installed = new java.util.LinkedHashMap<>();
    /** The installed app the app opened, now in front of it (back returns to the app), or null. */
    public String openedApp;
    /** When each toast the app showed came up (on {@link #watched}), in the order shown. */
    private final List<Long> toastTimes = new ArrayList<>();
    /**
     * How long the user has watched the phone (ms): the time the driver let pass. The looper clock runs ahead of it
     * when Robolectric plays an animation that starts while the app settles: it runs it to its end at once, moving
     * the clock on a frame at a time (a dialog's 3 s rotating light: 3 s gone in one step), so what lasts a while
     * on screen (a toast) is timed on this instead.
     */
    private long watched;
    /** The activity that started each intent (as the system notes who gets a result back). */
    private final java.util.Map<Intent, Activity> starters = java.util.Collections.synchronizedMap(new java.util.IdentityHashMap<>());
    /** Each activity started for a result: the activity that gets it back, Robolectric's target and the request code. */
    private final java.util.Map<Activity, Object[]> resultTo = new java.util.IdentityHashMap<>();

    public AppDriver() {
        // -Dapp.log=1 prints the app's log (android.util.Log) to stdout.
        if (System.getProperty("app.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        phoneStorage();
        instrumentation().addMonitor(new android.app.Instrumentation.ActivityMonitor() {
            @Override
            public android.app.Instrumentation.ActivityResult onStartActivity(android.content.Context who, Intent intent,
                    android.os.Bundle options) {
                android.content.Context c = who;
                while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                    c = ((android.content.ContextWrapper) c).getBaseContext();
                }
                // as the system refuses it, startActivity throws for an activity no app on the phone holds
                if (!onPhone(intent)) throw new android.content.ActivityNotFoundException("No Activity found to handle " + intent);
                if (c instanceof Activity) starters.put(intent, (Activity) c);
                return null;
            }
        });
    }

    /**
     * Whether an app on the phone holds the intent's activity: the app's own, an installed app's or the system's
     * permission dialog (the one its component or package names); one that names no app, the phone's own apps take
     * (browser, dialer, store).
     */
    private boolean onPhone(Intent intent) {
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        return pkg == null || pkg.equals(app().getPackageName()) || installed.containsKey(pkg)
                || pkg.equals(app().getPackageManager().getPermissionControllerPackageName());
    }

    private static android.app.Instrumentation instrumentation() {
        return ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
    }

    /**
     * The stand-in phone has a primary external volume and the app holds no all-files access, as on a device.
     * (Robolectric starts with no external volume: Environment.isExternalStorageManager() then throws, which the
     * app's device-id code reaches when the user declines the storage permissions.)
     */
    private void phoneStorage() {
        try {
            android.os.Environment.isExternalStorageManager();
        } catch (ArrayIndexOutOfBoundsException noVolume) {
            org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        }
        android.app.AppOpsManager ops = app().getSystemService(android.app.AppOpsManager.class);
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app().getApplicationInfo().uid,
                app().getPackageName(), android.app.AppOpsManager.MODE_DEFAULT);
    }

    /**
     * A new user's first launch up to the main screen, the way a user goes: privacy "agree", permission
     * explanation "agree", the system request granted, the splash (the app registers the device and fetches its
     * user), the guide skipped to its last page and finished. Returns the driver on WzFullActivity with the
     * app's user known (UserInfoManager), what the main screen puts up for a new user closed ({@link
     * #closeMainPopUps}). Needs the backend up before the Application is created (TestServer as a @ClassRule).
     */
    public static AppDriver toMainScreen() {
        return toMainScreen(false);
    }

    /** {@link #toMainScreen()}; keepPopUps leaves what the main screen puts up for a new user on screen. */
    public static AppDriver toMainScreen(boolean keepPopUps) {
        AppDriver d = new AppDriver();
        d.launch();
        d.tap("btn_agree");
        d.tap("btn_agree");
        d.answerPermissions(true);
        if (!d.waitFor(() -> d.wasStarted("GuidePagesActivity"), 30000)) {
            throw new AssertionError("no guide pages after the splash; screen: " + d.dump());
        }
        d.tap("lin_back");
        d.waitMs(300);
        d.tap("tv_finish");
        if (!d.waitFor(() -> d.wasStarted("WzFullActivity"), 30000)) {
            throw new AssertionError("no main screen after the guide; screen: " + d.dump());
        }
        d.waitFor(() -> com.hz.wzsdk.core.bll.UserInfoManager.getInstance().getUserInfo() != null, 10000);
        d.waitMs(1000);
        if (!keepPopUps) d.closeMainPopUps();
        return d;
    }

    /**
     * Closes what the main screen puts up for a new user, as a user does, in whatever order they come: the operator's
     * notice (its close button) and the invite page (back) show with the main screen, the anti-fraud tips ("我知道了")
     * when the home page shows after them; once the tips are closed, only a moment is left for anything queued behind.
     */
    public void closeMainPopUps() {
        long wait = 15000;
        for (int i = 0; i < 3 && waitFor(() -> mainPopUp() != null, wait); i++) {
            String popUp = mainPopUp();
            if (popUp.equals("FraudTipsDialog")) {
                tap("tv_yes");
                wait = 1000;
            } else if (popUp.equals("SplashNoticeDialog")) {
                tap("btn_close");
            } else {
                back();
            }
        }
    }

    /** The new user's pop-up on top: its dialog's class name, "invite" for the invite page, else null. */
    private String mainPopUp() {
        Dialog top = dialog();
        if (top == null) return shows("tv_invite_newer_rewards") ? "invite" : null;
        String name = top.getClass().getSimpleName();
        return name.equals("FraudTipsDialog") || name.equals("SplashNoticeDialog") ? name : null;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Permissions granted in an earlier run of the same install. */
    public void regrant(java.util.Collection<String> permissions) {
        granted.addAll(permissions);
        shadowOf(app()).grantPermissions(permissions.toArray(new String[0]));
    }

    /** Puts an app on the phone, as from a store: the PackageManager knows it and the app hears PACKAGE_ADDED. */
    public void install(String pkg) {
        install(pkg, 0);
    }

    /** An app of this version code (WeChat's is the OpenSDK level its stand-in reports). */
    public void install(String pkg, long versionCode) {
        reinstall(pkg, versionCode);
        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    /**
     * A broadcast of the system: to the receivers the app registered and, as a phone delivers it, to the manifest's
     * receivers whose filters take it (this host registers none of them itself).
     */
    private void systemBroadcast(Intent intent) {
        app().sendBroadcast(intent);
        for (android.content.pm.ResolveInfo ri : app().getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((android.content.BroadcastReceiver) Class.forName(ri.activityInfo.name).getConstructor().newInstance())
                        .onReceive(app(), new Intent(intent));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        settle();
    }

    /** An app installed in an earlier run of the same install (no broadcast); it has a launcher activity. */
    public void reinstall(String pkg, long versionCode) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.setLongVersionCode(versionCode);
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(p);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);
        installed.put(pkg, versionCode);
    }

    /** Removes an app from the phone (the app hears PACKAGE_REMOVED). */
    public void uninstall(String pkg) {
        shadowOf(app().getPackageManager()).removePackage(pkg);
        installed.remove(pkg);
        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
    }

    /** The app's top activity while the home key has put the app in the background (already paused and stopped). */
    private Activity background;

    /** The app's dynamic shortcuts as the phone's launcher lists them: by rank. */
    public List<android.content.pm.ShortcutInfo> shortcuts() {
        List<android.content.pm.ShortcutInfo> list = new ArrayList<>(
                app().getSystemService(android.content.pm.ShortcutManager.class).getDynamicShortcuts());
        list.sort(java.util.Comparator.comparingInt(android.content.pm.ShortcutInfo::getRank));
        return list;
    }

    /** The app's shortcuts of an earlier run of the same install (the launcher keeps them): id, rank, label, intent URI. */
    public void republish(List<String> lines) {
        List<android.content.pm.ShortcutInfo> list = new ArrayList<>();
        for (String line : lines) {
            String[] f = line.split("\t", 4);
            try {
                list.add(new android.content.pm.ShortcutInfo.Builder(app(), f[0]).setRank(Integer.parseInt(f[1]))
                        .setShortLabel(f[2]).setIntent(Intent.parseUri(f[3], Intent.URI_INTENT_SCHEME)).build());
            } catch (java.net.URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        app().getSystemService(android.content.pm.ShortcutManager.class).setDynamicShortcuts(list);
    }

    /**
     * A tap on one of the app's shortcuts in the launcher (its number in {@link #shortcuts}, from 1, or its label):
     * the home key when the app is open (its top activity paused and stopped), then the shortcut's intent started
     * from outside the app in a new task; with no activity open, that is the app's start from the shortcut.
     */
    public void openShortcut(String numberOrLabel) {
        List<android.content.pm.ShortcutInfo> list = shortcuts();
        android.content.pm.ShortcutInfo tapped = null;
        for (int i = 0; i < list.size() && tapped == null; i++) {
            if (numberOrLabel.equals(String.valueOf(i + 1)) || numberOrLabel.equals(String.valueOf(list.get(i).getShortLabel()))) {
                tapped = list.get(i);
            }
        }
        if (tapped == null) throw new IllegalArgumentException("no shortcut " + numberOrLabel);
        ActivityController<? extends Activity> open = controller(top());
        if (open != null && openedApp == null) open.pause().stop();
        openedApp = null;
        background = top();
        try {
            deliver(new Intent(tapped.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } finally {
            background = null;
        }
        settle();
    }

    /** Starts the launcher activity of the manifest. */
    public Activity launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
            android.content.pm.ResolveInfo ri = app().getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(app(), ri.activityInfo.name);
        }
        // a phone plays the app's own media (Robolectric's MediaPlayer only what it is told of): each 0.5 s long
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        start(launch);
        settle();
        return top();
    }

    private void start(Intent intent) {
        start(intent, null);
    }

    /** Creates the activity; resultTo: who gets its result (see {@link #requester}), or null. */
    @SuppressWarnings("unchecked")
    private void start(Intent intent, Object[] resultTo) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            started.add(cls.getName());
            Activity below = top();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            try {
                c.setup();
            } catch (RuntimeException e) {
                crash("while opening " + cls.getName(), e);
                stack.remove(c);
                return;
            }
            if (resultTo != null) this.resultTo.put(c.get(), resultTo);
            if (below != null && !below.isFinishing() && below != background) {
                for (ActivityController<? extends Activity> b : stack) {
                    if (b.get() == below) {
                        b.pause().stop();
                        break;
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due now: started activities are created, finished ones destroyed. */
    public void settle() {
        for (int round = 0; round < 20; round++) {
            idleMain(null);
            noteToasts();
            boolean changed = false;
            // Robolectric hands out the newest start first: the starts are delivered in the order the app made them
            java.util.ArrayDeque<Intent> started = new java.util.ArrayDeque<>();
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) started.push(next);
            for (Intent intent : started) changed |= deliver(intent);
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() && !c.get().isDestroyed()) {
                    Activity gone = c.get();
                    try {
                        c.pause().stop().destroy();
                    } catch (RuntimeException ignored) {
                    }
                    stack.remove(i);
                    changed = true;
                    Object[] to = resultTo.remove(gone);
                    if (i == stack.size() && i > 0) {
                        ActivityController<? extends Activity> b = stack.get(i - 1);
                        if (!b.get().isFinishing()) {
                            try {
                                b.start();
                                // the result comes back before the starter resumes
                                if (to != null && to[0] == b.get()) {
                                    giveResult(gone, to);
                                    to = null;
                                }
                                b.resume();
                            } catch (RuntimeException ignored) {
                            }
                        }
                    }
                    if (to != null) giveResult(gone, to);
                }
            }
            if (!changed) return;
        }
    }

    /**
     * What the system does with an activity the app starts: an intent naming no activity goes to the one whose
     * intent filter takes it; an installed app's activity comes up over the app (the app goes to the background), as
     * does the installed app an intent names by package (a share or sign-in handed to WeChat); a
     * singleTask activity already open (or a singleTop one on top) gets the intent through onNewIntent, the ones
     * above it closed, instead of a second copy. False when no activity takes the intent.
     */
    private boolean deliver(Intent intent) {
        Object[] resultTo = requester(intent);
        if (!onPhone(intent)) return false; // noted by Robolectric before the start was refused
        if (intent.getComponent() == null) {
            android.content.pm.ResolveInfo ri = app().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            String to = intent.getPackage();
            if (ri == null && !installed.containsKey(to)) return false;
            intent = ri != null ? new Intent(intent).setClassName(ri.activityInfo.packageName, ri.activityInfo.name)
                    : new Intent(intent).setClassName(to, to + ".Main");
        }
        String pkg = intent.getComponent().getPackageName();
        if (installed.containsKey(pkg)) {
            ActivityController<? extends Activity> c = controller(top());
            if (c != null && openedApp == null) c.pause().stop();
            openedApp = pkg;
            return true;
        }
        int mode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            mode = app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException notInManifest) {
        }
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        ActivityController<? extends Activity> existing = null;
        for (ActivityController<? extends Activity> c : stack) {
            boolean same = c.get().getClass().getName().equals(intent.getComponent().getClassName()) && !c.get().isFinishing();
            if (same && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                    || singleTop && c.get() == top())) {
                existing = c;
                break;
            }
        }
        if (existing == null) {
            start(intent, resultTo);
            return true;
        }
        started.add(intent.getComponent().getClassName());
        boolean onTop = existing.get() == top();
        for (int i = stack.indexOf(existing) + 1; i < stack.size(); i++) stack.get(i).get().finish();
        if (onTop) existing.pause().newIntent(intent).resume();
        else existing.newIntent(intent);
        return true;
    }

    /**
     * For an intent started for a result (request code 0 or more) from an activity: that activity, Robolectric's
     * result target (an old-style fragment's who, else null) and the request code; null for any other start.
     */
    private Object[] requester(Intent intent) {
        Activity from = starters.remove(intent);
        if (from == null) return null;
        Object shadow = org.robolectric.shadow.api.Shadow.extract(instrumentation());
        Object request = ReflectionHelpers.callInstanceMethod(shadow, "getTargetAndRequestCodeForIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        int code = ReflectionHelpers.getField(request, "requestCode");
        return code < 0 ? null : new Object[]{from, ReflectionHelpers.getField(request, "target"), code};
    }

    /** The finished activity's result (setResult, else cancelled) to the activity that started it, as the system hands it back. */
    private void giveResult(Activity finished, Object[] to) {
        Activity starter = (Activity) to[0];
        if (starter.isDestroyed()) return;
        try {
            shadowOf(starter).internalCallDispatchActivityResult((String) to[1], (Integer) to[2],
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException e) {
            crash("in onActivityResult of " + starter.getClass().getName(), e);
        }
    }

    private ActivityController<? extends Activity> controller(Activity a) {
        for (ActivityController<? extends Activity> c : stack) if (c.get() == a) return c;
        return null;
    }

    /**
     * How far the frames of an animation may run the app's clock past the end of the driver's wait (a settle's wait
     * ends now). Robolectric plays an animation that starts while the app runs at once, a frame at a time, each frame
     * moving the clock on, so one that ends (a dialog's light, a list's fling, a page's longer effects) is over in one
     * step; one that starts itself anew without end (the day clock-in page's barrage) would never let the looper go
     * idle. Past this, the frames are held to the clock for the rest of the wait ({@link #holdFrames}), as a phone
     * plays them while the user goes on.
     */
    private static final long RUN_AHEAD_MS = 60000;
    private final android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
    /** From now on a frame comes only when the clock passes the next vsync (Robolectric's Choreographer paused). */
    private final Runnable holdFrames = () -> {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        framesHeld = true;
    };
    /** Whether {@link #holdFrames} has held them in this wait. */
    private boolean framesHeld;

    /**
     * Runs the main looper (for a while, or what is due), its frames no further than {@link #RUN_AHEAD_MS} past the
     * wait's end; what the app throws there is recorded and printed.
     */
    private void idleMain(Duration d) {
        for (int attempt = 0; attempt < 10; attempt++) {
            mainHandler.postAtTime(holdFrames, SystemClock.uptimeMillis() + (d == null ? 0 : d.toMillis()) + RUN_AHEAD_MS);
            try {
                if (d == null) shadowOf(Looper.getMainLooper()).idle();
                else shadowOf(Looper.getMainLooper()).idleFor(d);
                if (d != null) watched += d.toMillis();
                return;
            } catch (RuntimeException e) {
                crash("on the main thread", e);
                d = null;
            } finally {
                mainHandler.removeCallbacks(holdFrames);
                if (framesHeld) org.robolectric.shadows.ShadowChoreographer.setPaused(false);
                framesHeld = false;
            }
        }
    }

    private void crash(String where, RuntimeException e) {
        crashes.add(e);
        System.out.println("[app crashed " + where + "] " + e);
        Throwable t = e;
        while (t.getCause() != null) t = t.getCause();
        if (t != e) System.out.println("  cause: " + t);
        for (StackTraceElement el : t.getStackTrace()) {
            if (!el.getClassName().startsWith("android.") && !el.getClassName().startsWith("java.")
                    && !el.getClassName().startsWith("androidx.") && !el.getClassName().startsWith("org.robolectric")) {
                System.out.println("  at " + el);
                break;
            }
        }
    }

    /**
     * Lets ms of time pass (in steps of 50 ms: real time for background threads, clock time for the looper, a frame's
     * scrolling drawn).
     */
    public void waitMs(long ms) {
        long step = 50;
        for (long t = 0; t < ms; t += step) {
            try {
                Thread.sleep(step);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            idleMain(Duration.ofMillis(step));
            scrollFrame();
            settle();
        }
    }

    /** Waits (up to ms) until the condition holds; false on timeout. */
    public boolean waitFor(BooleanSupplier condition, long ms) {
        for (long t = 0; t <= ms; t += 50) {
            settle();
            if (condition.getAsBoolean()) return true;
            waitMs(50);
        }
        return condition.getAsBoolean();
    }

    /** Whether the app started an activity of this simple class name. */
    public boolean wasStarted(String simpleName) {
        for (String n : started) if (n.endsWith("." + simpleName)) return true;
        return false;
    }

    public Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    /** The open activity of this class the app started (it need not be the top one), or null. */
    public <T extends Activity> T opened(Class<T> type) {
        for (ActivityController<? extends Activity> c : stack) {
            Activity a = c.get();
            if (type.isInstance(a) && !a.isFinishing()) return type.cast(a);
        }
        return null;
    }

    /** The newest dialog that is showing, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    // ---------------------------------------------------------------- what the phone shows

    /**
     * The windows the phone shows, top first: windows over every app (system types), then the top activity's pop-ups,
     * dialogs and floating views and the windows of no activity (newest first), then the activity's own window. The
     * windows of the other activities (below it, finished, or not started by the app) are not shown; in an app the
     * app opened, only the windows over every app.
     */
    public List<View> windows() {
        Activity top = top();
        List<View> over = new ArrayList<>();
        List<View> own = new ArrayList<>();
        View base = null;
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (w.getVisibility() != View.VISIBLE) continue;
            if (openedApp != null && params(w).type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) continue;
            Activity owner = owner(w);
            if (top != null && w == top.getWindow().peekDecorView()) base = w;
            else if (params(w).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) continue;
            else if (params(w).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) over.add(0, w);
            else if (owner == null || owner == top) own.add(0, w);
        }
        over.addAll(own);
        if (base != null) over.add(base);
        return over;
    }

    /** The windows a touch reaches: from the top down to the first that takes every touch (dialog, focusable pop-up). */
    private List<View> reachable() {
        List<View> out = new ArrayList<>();
        for (View w : windows()) {
            out.add(w);
            int flags = params(w).flags;
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) break;
        }
        return out;
    }

    private static WindowManager.LayoutParams params(View window) {
        ViewGroup.LayoutParams lp = window.getLayoutParams();
        return lp instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) lp : new WindowManager.LayoutParams();
    }

    /** The activity whose window this is or whose context made it; null for a window of the app's context. */
    private Activity owner(View window) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getWindow().peekDecorView() == window) return c.get();
        }
        android.content.Context c = window.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private static Dialog dialogOf(View window) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == window) return d;
        }
        return null;
    }

    private String windowName(View w) {
        Activity owner = owner(w);
        if (owner != null && owner.getWindow().peekDecorView() == w) return "activity " + owner.getClass().getName();
        Dialog d = dialogOf(w);
        if (d != null) return "dialog " + d.getClass().getName();
        if (w.getClass().getName().endsWith("$PopupDecorView")) {
            return "popup " + ReflectionHelpers.getField(w, "this$0").getClass().getName();
        }
        return "window " + w.getClass().getName() + (owner == null ? "" : " of " + owner.getClass().getSimpleName());
    }

    /** The toasts on screen now (shown less than their duration ago, not cancelled), oldest first. */
    public List<String> toasts() {
        noteToasts();
        List<Toast> shown = shadowOf(app()).getShownToasts();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < shown.size(); i++) {
            Toast t = shown.get(i);
            long age = watched - toastTimes.get(i);
            if (shadowOf(t).isCancelled() || age > (t.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000)) continue;
            if (shown.lastIndexOf(t) != i) continue; // a toast shown again is the one toast, with its newest text
            String text = ReflectionHelpers.getField(shadowOf(t), "text");
            if (text == null && t.getView() != null) {
                List<View> views = new ArrayList<>();
                collect(t.getView(), views);
                StringBuilder b = new StringBuilder();
                for (View v : views) if (v instanceof TextView) b.append(b.length() > 0 ? " " : "").append(((TextView) v).getText());
                text = b.toString();
            }
            out.add(text);
        }
        return out;
    }

    private void noteToasts() {
        int shown = shadowOf(app()).getShownToasts().size();
        if (shown < toastTimes.size()) toastTimes.clear();
        while (toastTimes.size() < shown) toastTimes.add(watched);
    }

    /** The notifications the app posted that are in the status bar. */
    public List<StatusBarNotification> notifications() {
        return java.util.Arrays.asList(app().getSystemService(NotificationManager.class).getActiveNotifications());
    }

    private static String noteText(StatusBarNotification n, String key) {
        return String.valueOf(n.getNotification().extras.getCharSequence(key, ""));
    }

    // ---------------------------------------------------------------- web pages

    /**
     * An element of the top web page whose onclick or href calls a script bridge: Name.method(literal args); or a
     * link to another page (no bridge: call is its url).
     */
    public static final class WebAction {
        public final String label;
        public final String call;
        final Object bridge;
        final String method;
        final List<Object> args;

        WebAction(String label, String call, Object bridge, String method, List<Object> args) {
            this.label = label;
            this.call = call;
            this.bridge = bridge;
            this.method = method;
            this.args = args;
        }
    }

    private static final Pattern ELEMENT = Pattern.compile("<(\\w+)\\b([^>]*)>(.*?)</\\1\\s*>", Pattern.DOTALL);
    private static final Pattern LINK = Pattern.compile("\\shref\\s*=\\s*([\"'])\\s*((?!javascript:|#)[^\"']+)\\1",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern BRIDGE_CALL = Pattern.compile(
            "\\s(?:onclick|href)\\s*=\\s*([\"'])\\s*(?:javascript:)?\\s*((\\w+)\\.(\\w+))\\((.*?)\\)\\s*;?\\s*\\1",
            Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /** The top web view on screen: in the top window that has one, the last one drawn; null when none. */
    public android.webkit.WebView webView() {
        return webView(windows());
    }

    private static android.webkit.WebView webView(List<View> windows) {
        Rect seen = new Rect();
        for (View w : windows) {
            List<View> all = new ArrayList<>();
            collect(w, all);
            for (int i = all.size() - 1; i >= 0; i--) {
                View v = all.get(i);
                // (Robolectric's web view measures to no size: its on-screen box is its parent's)
                View box = v.getWidth() > 0 || !(v.getParent() instanceof View) ? v : (View) v.getParent();
                if (v instanceof android.webkit.WebView && v.isShown() && box.getGlobalVisibleRect(seen)) {
                    return (android.webkit.WebView) v;
                }
            }
        }
        return null;
    }

    /** The bridge actions of the web view's page (none when its page can't be read). */
    private List<WebAction> webActions(android.webkit.WebView web) {
        List<WebAction> out = new ArrayList<>();
        String html = page(web)[1];
        if (html == null) return out;
        Matcher e = ELEMENT.matcher(html);
        for (int at = 0; at < html.length() && e.find(at); at = e.start() + 1) {
            Matcher c = BRIDGE_CALL.matcher(e.group(2));
            Matcher link = LINK.matcher(e.group(2));
            String label = unescape(e.group(3).replaceAll("<[^>]*>", " ")).trim().replaceAll("\\s+", " ");
            if (!c.find()) {
                if (e.group(1).equalsIgnoreCase("form")) {
                    out.add(new WebAction(label, formUrl(web, e.group(2), e.group(3)), null, null, null));
                } else if (e.group(1).equalsIgnoreCase("a") && link.find()) {
                    String to = unescape(link.group(2));
                    try {
                        to = java.net.URI.create(page(web)[0]).resolve(to).toString();
                    } catch (RuntimeException noBase) {
                    }
                    out.add(new WebAction(label.isEmpty() ? to : label, to, null, null, null));
                }
                continue;
            }
            Object bridge = shadowOf(web).getJavascriptInterface(c.group(3));
            List<Object> args = bridge == null ? null : literals(unescape(c.group(5)));
            if (args == null) continue;
            out.add(new WebAction(label.isEmpty() ? c.group(2) : label, c.group(2) + "(" + unescape(c.group(5)) + ")",
                    bridge, c.group(4), args));
        }
        return out;
    }

    private static java.util.Map<String, String> webResults(android.webkit.WebView web) {
        return ((LoadingWebView) org.robolectric.shadow.api.Shadow.extract(web)).results;
    }

    /** [url, html] of the page the web view shows (LoadingWebView read it). */
    private static String[] page(android.webkit.WebView web) {
        LoadingWebView s = org.robolectric.shadow.api.Shadow.extract(web);
        return new String[]{s.url, s.html};
    }

    private static final Pattern INPUT = Pattern.compile("<input\\b([^>]*)>", Pattern.CASE_INSENSITIVE);

    private static String attr(String attrs, String name) {
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*([\"'])(.*?)\\1", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(attrs);
        return m.find() ? unescape(m.group(2)) : null;
    }

    /** A form sent as a browser sends it without a script: its action (GET) with its inputs' words (typed or given). */
    private static String formUrl(android.webkit.WebView web, String attrs, String body) {
        LoadingWebView page = org.robolectric.shadow.api.Shadow.extract(web);
        String action = attr(attrs, "action");
        StringBuilder url = new StringBuilder(java.net.URI.create(page.url).resolve(action == null ? "" : action).toString());
        Matcher i = INPUT.matcher(body);
        for (char sep = url.indexOf("?") < 0 ? '?' : '&'; i.find(); sep = '&') {
            String name = attr(i.group(1), "name");
            if (name == null) continue;
            String value = page.fields.getOrDefault(name, attr(i.group(1), "value"));
            url.append(sep).append(name).append('=').append(Uri.encode(value == null ? "" : value));
        }
        return url.toString();
    }

    /** The name of the top web page's input whose name or placeholder is (else contains) the query; null when none. */
    private String webInput(String query, List<View> windows) {
        android.webkit.WebView web = webView(windows);
        String html = web == null ? null : page(web)[1];
        Matcher i = INPUT.matcher(html == null ? "" : html);
        String near = null;
        while (i.find()) {
            String name = attr(i.group(1), "name");
            String hint = String.valueOf(attr(i.group(1), "placeholder"));
            if (query.equals(name) || query.equals(hint)) return name;
            if (near == null && name != null && hint.contains(query)) near = name;
        }
        return near;
    }

    private static String unescape(String html) {
        return html.replace("&quot;", "\"").replace("&#39;", "'").replace("&#34;", "\"").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /** Script literals separated by commas (strings, numbers, true/false, null); null when any is not one. */
    static List<Object> literals(String src) {
        List<Object> out = new ArrayList<>();
        int i = 0;
        int n = src.length();
        if (src.trim().isEmpty()) return out;
        while (true) {
            while (i < n && Character.isWhitespace(src.charAt(i))) i++;
            if (i >= n) return null;
            char q = src.charAt(i);
            if (q == '\'' || q == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; i < n && src.charAt(i) != q; i++) {
                    char ch = src.charAt(i);
                    if (ch == '\\' && i + 1 < n) {
                        ch = src.charAt(++i);
                        if (ch == 'u' && i + 4 < n) {
                            ch = (char) Integer.parseInt(src.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if (ch == 'n') {
                            ch = '\n';
                        } else if (ch == 't') {
                            ch = '\t';
                        }
                    }
                    b.append(ch);
                }
                if (i >= n) return null;
                i++;
                out.add(b.toString());
            } else {
                int end = src.indexOf(',', i);
                String token = src.substring(i, end < 0 ? n : end).trim();
                i = end < 0 ? n : end;
                if (token.equals("true") || token.equals("false")) {
                    out.add(Boolean.valueOf(token));
                } else if (token.equals("null") || token.equals("undefined")) {
                    out.add(null);
                } else {
                    try {
                        out.add(Double.valueOf(token));
                    } catch (NumberFormatException notLiteral) {
                        return null;
                    }
                }
            }
            while (i < n && Character.isWhitespace(src.charAt(i))) i++;
            if (i >= n) return out;
            if (src.charAt(i) != ',') return null;
            i++;
        }
    }

    /**
     * The page's call: the bridge's @JavascriptInterface method of that name and arity, with the literals. What it
     * returns the page shows (a web-result line; {@link #webResult}).
     */
    private void call(android.webkit.WebView web, WebAction a) {
        for (java.lang.reflect.Method m : a.bridge.getClass().getMethods()) {
            if (!m.getName().equals(a.method) || m.getParameterCount() != a.args.size()
                    || !m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                continue;
            }
            Object[] values = new Object[a.args.size()];
            Class<?>[] types = m.getParameterTypes();
            for (int i = 0; i < values.length; i++) values[i] = jsToJava(a.args.get(i), types[i]);
            m.setAccessible(true);
            try {
                int loads = ((LoadingWebView) org.robolectric.shadow.api.Shadow.extract(web)).loads;
                Object value = m.invoke(a.bridge, values);
                LoadingWebView page = org.robolectric.shadow.api.Shadow.extract(web);
                if (m.getReturnType() != void.class && page.loads == loads) page.results.put(a.call.substring(0, a.call.indexOf('(')), String.valueOf(value));
            } catch (java.lang.reflect.InvocationTargetException e) {
                crash("in the page's call " + a.call, e.getCause() instanceof RuntimeException
                        ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        throw new IllegalArgumentException("the page's bridge has no script method " + a.call);
    }

    /** What the top web page shows its last call of Name.method returned (tap on its action), or null. */
    public String webResult(String nameMethod) {
        android.webkit.WebView web = webView();
        return web == null ? null : webResults(web).get(nameMethod);
    }

    /** The user follows a link: the page's client may take it (shouldOverrideUrlLoading), else the web view loads it. */
    private static void follow(android.webkit.WebView web, String url) {
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        if (client == null || !client.shouldOverrideUrlLoading(web, LoadingWebView.request(url))) web.loadUrl(url);
    }

    private static Object jsToJava(Object v, Class<?> type) {
        if (v instanceof Double) {
            double d = (Double) v;
            if (type == int.class || type == Integer.class) return (int) d;
            if (type == long.class || type == Long.class) return (long) d;
            if (type == float.class || type == Float.class) return (float) d;
            if (type == String.class) return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        if (type == String.class && v instanceof Boolean) return v.toString();
        if (v == null && type.isPrimitive()) return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0);
        return v;
    }

    /** The root view of what the user sees: the newest showing dialog, else the top activity. */
    public View screen() {
        Dialog d = dialog();
        if (d != null && d.getWindow() != null) return d.getWindow().getDecorView();
        Activity a = top();
        return a == null ? null : a.getWindow().getDecorView();
    }

    public String screenName() {
        Dialog d = dialog();
        Activity a = top();
        return (d != null ? "dialog " + d.getClass().getName() + " over " : "")
                + (a == null ? "(no activity)" : "activity " + a.getClass().getName());
    }

    // ---------------------------------------------------------------- reading the screen

    /**
     * The installed app the app opened ("opened app PKG": its screen is not ours), a line per toast on screen and per
     * notification; the top web view's page ("web URL") and a line per bridge action on it ("web-action "label"
     * Name.method(args)"), per link ("web-link "label" URL", a form too) and per input ("web-input "placeholder"
     * name="words""); then each window the phone shows (top first: a line
     * naming it, then one line per visible view that has an id, a text or is clickable: id, class, "text", [clickable]).
     */
    public String dump() {
        StringBuilder b = new StringBuilder();
        if (openedApp != null) b.append("opened app ").append(openedApp).append('\n');
        for (String t : toasts()) b.append("toast \"").append(t.replace("\n", "\\n")).append("\"\n");
        for (StatusBarNotification n : notifications()) {
            b.append("notification \"").append(noteText(n, Notification.EXTRA_TITLE)).append("\" \"")
                    .append(noteText(n, Notification.EXTRA_TEXT)).append("\"\n");
        }
        List<View> windows = windows();
        android.webkit.WebView web = webView(windows);
        if (web != null) {
            b.append("web ").append(page(web)[0]).append('\n');
            for (WebAction a : webActions(web)) {
                b.append(a.bridge == null ? "web-link \"" : "web-action \"").append(a.label).append("\" ").append(a.call).append('\n');
            }
            LoadingWebView page = org.robolectric.shadow.api.Shadow.extract(web);
            for (Matcher i = INPUT.matcher(page.html == null ? "" : page.html); i.find(); ) {
                String name = attr(i.group(1), "name");
                b.append("web-input \"").append(attr(i.group(1), "placeholder")).append("\" ").append(name).append("=\"")
                        .append(page.fields.getOrDefault(name, String.valueOf(attr(i.group(1), "value")))).append("\"\n");
            }
            for (java.util.Map.Entry<String, String> r : webResults(web).entrySet()) {
                b.append("web-result ").append(r.getKey()).append(" -> ").append(r.getValue().replace("\n", "\\n")).append('\n');
            }
        }
        if (windows.isEmpty() && openedApp == null) b.append(screenName()).append('\n');
        for (View w : windows) {
            b.append(windowName(w)).append('\n');
            dump(w, 1, b);
        }
        return b.toString();
    }

    private void dump(View v, int depth, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
        if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) {
            text = "hint:" + ((EditText) v).getHint();
        }
        if (id != null || !text.isEmpty() || v.isClickable()) {
            b.append("  ".repeat(Math.min(depth, 12)))
                    .append(id == null ? "-" : id).append(' ')
                    .append(v.getClass().getSimpleName());
            if (!text.isEmpty()) b.append(" \"").append(text.replace("\n", "\\n")).append('"');
            if (v.isClickable()) b.append(" [clickable]");
            b.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, b);
        }
    }

    public static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() <= 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** "TEXT#N": the Nth match in screen order. */
    private static final Pattern NTH = Pattern.compile("(.*\\S)#(\\d+)");

    /**
     * What the query names in these windows, the Nth ("TEXT#N", else the first) in screen order (windows top first):
     * the views with this id name, else with this text, else containing it; then the top web page's bridge actions
     * with this label (or Name.method), the notifications and the toasts with it. Null when there is none.
     */
    private Object target(String query, List<View> windows) {
        Matcher m = NTH.matcher(query);
        String what = m.matches() ? m.group(1) : query;
        int n = m.matches() ? Integer.parseInt(m.group(2)) : 1;
        List<View> all = new ArrayList<>();
        for (View w : windows) collect(w, all);
        List<Object> out = new ArrayList<>();
        for (int pass = 0; pass < 3 && out.isEmpty(); pass++) {
            for (View v : all) {
                String t = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
                if (pass == 0 ? what.equals(idName(v)) : t != null && (pass == 1 ? t.equals(what) : t.contains(what))) out.add(v);
            }
        }
        android.webkit.WebView web = webView(windows);
        for (WebAction a : web == null ? List.<WebAction>of() : webActions(web)) {
            if (a.label.contains(what) || a.call.startsWith(what + "(")) out.add(a);
        }
        for (StatusBarNotification s : notifications()) {
            if (noteText(s, Notification.EXTRA_TITLE).contains(what) || noteText(s, Notification.EXTRA_TEXT).contains(what)) out.add(s);
        }
        for (String t : toasts()) if (t.contains(what)) out.add(t);
        if (web != null) for (String r : webResults(web).values()) if (r.contains(what)) out.add(r);
        return n >= 1 && n <= out.size() ? out.get(n - 1) : null;
    }

    /** The visible view (in any window shown) with this id name, or else whose text equals (then contains) it. */
    public View find(String idOrText) {
        Object t = target(idOrText, windows());
        return t instanceof View ? (View) t : null;
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Whether a window, toast or notification shows it (id name or text, "TEXT#N" for the Nth). */
    public boolean shows(String idOrText) {
        return target(idOrText, windows()) != null;
    }

    // ---------------------------------------------------------------- acting

    /**
     * Clicks the view (or its nearest clickable parent; a list row: the list's item click) in the windows a touch
     * reaches; on a web page's action, calls its bridge method as the page would; on a notification's text, sends
     * its content intent.
     */
    public void tap(String idOrText) {
        List<View> reach = reachable();
        Object t = target(idOrText, reach);
        if (t == null) {
            throw new IllegalArgumentException(find(idOrText) == null ? "nothing on screen matches \"" + idOrText + "\""
                    : "\"" + idOrText + "\" is covered by the " + windowName(reach.get(reach.size() - 1)));
        }
        if (t instanceof StatusBarNotification) {
            open((StatusBarNotification) t);
        } else if (t instanceof WebAction && ((WebAction) t).bridge == null) {
            follow(webView(reach), ((WebAction) t).call);
        } else if (t instanceof WebAction) {
            call(webView(reach), (WebAction) t);
        } else if (t instanceof View) {
            click((View) t);
        } else {
            throw new IllegalArgumentException("a toast or a page's result is not tapped: " + t);
        }
        settle();
    }

    private static void click(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable()) {
                c.performClick();
                return;
            }
            if (c.getParent() instanceof AdapterView && !(c.getParent() instanceof AbsSpinner)) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int at = list.getPositionForView(c);
                list.performItemClick(c, at, list.getItemIdAtPosition(at));
                return;
            }
        }
        v.performClick();
    }

    /** The user taps a notification: its content intent is sent (an auto-cancel one leaves the status bar). */
    private void open(StatusBarNotification s) {
        Notification n = s.getNotification();
        if (n.contentIntent == null) throw new IllegalArgumentException("the notification opens nothing");
        try {
            n.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            app().getSystemService(NotificationManager.class).cancel(s.getTag(), s.getId());
        }
    }

    /** Puts the words into the text field, or into the top web page's input of that name or placeholder. */
    public void type(String idOrText, String text) {
        Object t = target(idOrText, reachable());
        String input = t instanceof TextView ? null : webInput(idOrText, reachable());
        if (input != null) {
            LoadingWebView page = org.robolectric.shadow.api.Shadow.extract(webView(reachable()));
            page.fields.put(input, text);
            return;
        }
        if (!(t instanceof TextView)) throw new IllegalArgumentException("no text field \"" + idOrText + "\"");
        View v = (View) t;
        v.requestFocus();
        ((TextView) v).setText(text);
        settle();
    }

    /**
     * The pull-to-refresh gesture on the view: a finger put down near its top, drawn down half the screen's height
     * and lifted. The touch goes into the view's window at that place, as on a phone, so the view, the lists and
     * refresh layouts around it run their own touch logic and refresh listener.
     */
    public void pull(String idOrText) {
        drag(idOrText, true);
    }

    /** A finger put down near the view's bottom, drawn up (half the screen at most), held and lifted: its list scrolls on. */
    public void scroll(String idOrText) {
        drag(idOrText, false);
    }

    private void drag(String idOrText, boolean pull) {
        frames(300);
        Rect on = new Rect();
        View window = reached(idOrText, on).getRootView();
        float x = on.centerX();
        float y = pull ? on.top + Math.min(10, on.height() / 2f) : on.bottom - Math.min(10, on.height() / 2f);
        float half = app().getResources().getDisplayMetrics().heightPixels / 2f;
        float by = pull ? half : -Math.min(half, y);
        long start = SystemClock.uptimeMillis();
        boolean realAnimations = ReflectionHelpers.callStaticMethod(ShadowView.class, "useRealViewAnimations");
        ShadowView.setUseRealViewAnimations(true);
        try {
            touch(window, start, MotionEvent.ACTION_DOWN, x, y);
            for (int step = 1; step <= 13; step++) {
                idleMain(Duration.ofMillis(16));
                touch(window, start, MotionEvent.ACTION_MOVE, x, y + by * Math.min(step, 10) / 10);
            }
            touch(window, start, MotionEvent.ACTION_UP, x, y + by);
            frames(1000);
        } finally {
            ShadowView.setUseRealViewAnimations(realAnimations);
        }
        settle();
    }

    /** The view the query names in the windows a touch reaches; on: its visible part in its window. */
    private View reached(String idOrText, Rect on) {
        Object t = target(idOrText, reachable());
        if (!(t instanceof View) || !((View) t).getGlobalVisibleRect(on)) {
            throw new IllegalArgumentException("nothing on screen matches \"" + idOrText + "\"");
        }
        return (View) t;
    }

    /** A finger put down and lifted at (fx, fy) of the screen (fractions of its width and height). */
    public void touch(float fx, float fy) {
        gesture(fx, fy, fx, fy, 0);
    }

    /** A finger put down at (fx0, fy0) of the screen, drawn to (fx1, fy1) in a few steps of real time and lifted. */
    public void swipe(float fx0, float fy0, float fx1, float fy1) {
        gesture(fx0, fy0, fx1, fy1, 6);
    }

    /**
     * The finger's gesture, in the top window a touch at its start reaches (a modal window takes a touch outside it);
     * after a drag, the frames the phone draws of that window while its views settle: each view's onDraw runs (a page
     * turn's animation steps there; Robolectric draws no frames).
     */
    private void gesture(float fx0, float fy0, float fx1, float fy1, int moves) {
        Rect display = display();
        float x0 = display.width() * fx0, y0 = display.height() * fy0;
        float x1 = display.width() * fx1, y1 = display.height() * fy1;
        View window = null;
        Rect at = null;
        for (View w : reachable()) {
            window = w;
            at = placed(w, display);
            if (at.contains((int) x0, (int) y0)) break;
        }
        if (window == null) throw new IllegalStateException("no window on screen");
        long start = SystemClock.uptimeMillis();
        touch(window, start, MotionEvent.ACTION_DOWN, x0 - at.left, y0 - at.top);
        for (int step = 1; step <= moves; step++) {
            waitMs(16);
            touch(window, start, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * step / moves - at.left,
                    y0 + (y1 - y0) * step / moves - at.top);
        }
        touch(window, start, MotionEvent.ACTION_UP, x1 - at.left, y1 - at.top);
        if (moves == 0) {
            waitMs(600);
            return;
        }
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int t = 0; t < 900; t += 50) {
            window.draw(frame);
            waitMs(50);
        }
    }

    /** A finger held on the view (its middle) until the long press is taken, then lifted. */
    public void hold(String idOrText) {
        Rect on = new Rect();
        View window = reached(idOrText, on).getRootView();
        long start = SystemClock.uptimeMillis();
        touch(window, start, MotionEvent.ACTION_DOWN, on.exactCenterX(), on.exactCenterY());
        waitMs(android.view.ViewConfiguration.getLongPressTimeout() + 300);
        touch(window, start, MotionEvent.ACTION_UP, on.exactCenterX(), on.exactCenterY());
        settle();
    }

    /**
     * The frames the phone draws for ms: each shown view's scroller steps (View.computeScroll: a pager's page change,
     * a list's fling) and each view animation (View.startAnimation) steps with the clock and, done, ends as the
     * platform's drawing ends it, with View.onAnimationEnd (Robolectric draws no frames; its animation runner does
     * not call onAnimationEnd, and a refresh layout's listener waits for it).
     */
    private void frames(long ms) {
        android.view.animation.Transformation step = new android.view.animation.Transformation();
        for (long t = 0; t < ms; t += 16) {
            idleMain(Duration.ofMillis(16));
            for (View v : scrollFrame()) {
                android.view.animation.Animation a = v.getAnimation();
                if (a == null) continue;
                if (!a.isInitialized()) {
                    View p = v.getParent() instanceof View ? (View) v.getParent() : v;
                    a.initialize(v.getWidth(), v.getHeight(), p.getWidth(), p.getHeight());
                    ReflectionHelpers.callInstanceMethod(v, "onAnimationStart");
                }
                if (!a.getTransformation(SystemClock.uptimeMillis(), step)) {
                    if (!a.getFillAfter()) v.clearAnimation();
                    ReflectionHelpers.callInstanceMethod(v, "onAnimationEnd");
                }
            }
        }
    }

    /**
     * The scrolling of a frame the phone draws: each shown view's scroller steps with the clock (View.computeScroll,
     * which drawing calls: a pager's page change after a tab is tapped, a list's fling). Returns the shown views.
     */
    private List<View> scrollFrame() {
        List<View> all = new ArrayList<>();
        for (View w : windows()) collect(w, all);
        for (View v : all) v.computeScroll();
        return all;
    }

    private static void touch(View window, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * The back key, to the top window that takes keys (a floating view that takes no focus does not); in an app the
     * app opened, it returns to the app.
     */
    public void back() {
        if (openedApp != null) {
            openedApp = null;
            ActivityController<? extends Activity> c = controller(top());
            if (c != null) c.start().resume();
            settle();
            return;
        }
        for (View w : windows()) {
            if ((params(w).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) continue;
            Activity owner = owner(w);
            Dialog d = dialogOf(w);
            if (d != null) {
                d.onBackPressed();
            } else if (owner != null && owner.getWindow().peekDecorView() == w) {
                owner.onBackPressed();
            } else {
                w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            break;
        }
        settle();
    }

    /** Answers the newest system permission request of the top activity; false when none is pending. */
    private ShadowActivity.PermissionsRequest answered;

    public boolean answerPermissions(boolean grant) {
        Activity a = top();
        if (a == null) return false;
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.PermissionsRequest req = sa.getLastRequestedPermission();
        if (req == null || req == answered) return false;
        answered = req;
        int[] results = new int[req.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(app()).grantPermissions(req.requestedPermissions);
            granted.addAll(java.util.Arrays.asList(req.requestedPermissions));
        }
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        settle();
        return true;
    }

    /**
     * Draws what the phone shows into a PNG of the display's size: each window from the bottom up, placed as the
     * window manager places it (its size, gravity and offsets, kept on the display unless it asks for no limits; a
     * dialog dims what is below). Needs @GraphicsMode(NATIVE) on the running class.
     */
    public File png(File out) throws Exception {
        Rect display = display();
        Bitmap bmp = Bitmap.createBitmap(display.width(), display.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            WindowManager.LayoutParams lp = params(root);
            root.measure(spec(lp.width, display.width()), spec(lp.height, display.height()));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            Rect at = placed(root, display);
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(android.graphics.Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    private Rect display() {
        android.util.DisplayMetrics dm = app().getResources().getDisplayMetrics();
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }

    /** Where the window manager places the window: its size, gravity, offsets (kept on the display unless no limits). */
    private static Rect placed(View root, Rect display) {
        WindowManager.LayoutParams lp = params(root);
        Rect at = new Rect();
        Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), display, lp.x, lp.y, at);
        if ((lp.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0) Gravity.applyDisplay(lp.gravity, display, at);
        return at;
    }

    private static int spec(int size, int display) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(display, View.MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) return View.MeasureSpec.makeMeasureSpec(display, View.MeasureSpec.AT_MOST);
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /** Finishes every activity (the user leaves the app). */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                ActivityController<? extends Activity> c = stack.get(i);
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        stack.clear();
    }
}
