package stubs.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric the way a user meets it: the manifest's launcher activity is started, activities the
 * app starts are created in turn (the newest is on top), and the screen is the newest showing dialog or else the
 * top activity. Time passes with {@link #waitMs}: the main looper's clock advances while background threads (network,
 * timers) run for real.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Class names of the activities the app started, in order. */
    public final List<String> started = new ArrayList<>();
    /** Permissions the user granted (the system keeps them for the app). */
    public final java.util.Set<String> granted = new java.util.LinkedHashSet<>();
    /** What the app threw while an activity it started was being created (printed, the run goes on). */
    public final List<Throwable> crashes = new ArrayList<>();

    public AppDriver() {
        // -Dapp.log=1 prints the app's log (android.util.Log) to stdout.
        if (System.getProperty("app.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        phoneStorage();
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
     * app's user known (UserInfoManager). Needs the backend up before the Application is created (TestServer as
     * a @ClassRule).
     */
    public static AppDriver toMainScreen() {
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
        return d;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Permissions granted in an earlier run of the same install. */
    public void regrant(java.util.Collection<String> permissions) {
        granted.addAll(permissions);
        shadowOf(app()).grantPermissions(permissions.toArray(new String[0]));
    }

    /** Starts the launcher activity of the manifest. */
    public Activity launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
            android.content.pm.ResolveInfo ri = app().getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(app(), ri.activityInfo.name);
        }
        start(launch);
        settle();
        return top();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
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
            if (below != null && !below.isFinishing()) {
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
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) continue;
                start(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() && !c.get().isDestroyed()) {
                    try {
                        c.pause().stop().destroy();
                    } catch (RuntimeException ignored) {
                    }
                    stack.remove(i);
                    changed = true;
                    if (i == stack.size() && i > 0) {
                        ActivityController<? extends Activity> b = stack.get(i - 1);
                        if (!b.get().isFinishing()) {
                            try {
                                b.start().resume();
                            } catch (RuntimeException ignored) {
                            }
                        }
                    }
                }
            }
            if (!changed) return;
        }
    }

    /** Runs the main looper (for a while, or what is due); what the app throws there is recorded and printed. */
    private void idleMain(Duration d) {
        for (int attempt = 0; attempt < 10; attempt++) {
            try {
                if (d == null) shadowOf(Looper.getMainLooper()).idle();
                else shadowOf(Looper.getMainLooper()).idleFor(d);
                return;
            } catch (RuntimeException e) {
                crash("on the main thread", e);
                d = null;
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

    /** Lets ms of time pass (in steps of 50 ms: real time for background threads, clock time for the looper). */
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

    /** One line per visible view that has an id, a text or is clickable: id, class, "text", [clickable]. */
    public String dump() {
        StringBuilder b = new StringBuilder(screenName()).append('\n');
        View root = screen();
        if (root != null) dump(root, 1, b);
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

    /** The visible view with this id name, or else whose text equals (then contains) the given text. */
    public View find(String idOrText) {
        View root = screen();
        if (root == null) return null;
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) if (idOrText.equals(idName(v))) return v;
        for (View v : all) if (v instanceof TextView && idOrText.equals(String.valueOf(((TextView) v).getText()))) return v;
        for (View v : all) if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(idOrText)) return v;
        return null;
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public boolean shows(String idOrText) {
        return find(idOrText) != null;
    }

    // ---------------------------------------------------------------- acting

    /** Clicks the view (or its nearest clickable parent). */
    public void tap(String idOrText) {
        View v = find(idOrText);
        if (v == null) throw new IllegalArgumentException("nothing on screen matches \"" + idOrText + "\"");
        View c = v;
        while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        (c != null && c.isClickable() ? c : v).performClick();
        settle();
    }

    public void type(String idOrText, String text) {
        View v = find(idOrText);
        if (!(v instanceof TextView)) throw new IllegalArgumentException("no text field \"" + idOrText + "\"");
        v.requestFocus();
        ((TextView) v).setText(text);
        settle();
    }

    public void back() {
        Dialog d = dialog();
        if (d != null) {
            d.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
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

    /** Draws the screen into a PNG (needs @GraphicsMode(NATIVE) on the running class). */
    public File png(File out) throws Exception {
        View root = screen();
        int w = 540, h = 960;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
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
