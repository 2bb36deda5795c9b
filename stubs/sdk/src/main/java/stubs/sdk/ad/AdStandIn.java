// Stand-in for the ad networks' ad pages and ad views: what every ad network stand-in shows is a plain placeholder that
// says it is an ad stand-in, and the networks' callbacks are driven from what happens to it (shown, clicked, closed).
package stubs.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdStandIn {

    /** What happens to one shown full-screen ad. */
    public interface Session {
        void onShown();

        void onClicked();

        /** The page is closed; {@code watched} is true when the ad ran to its end before that. */
        void onClosed(boolean watched);
    }

    /** One ad source of a network's waterfall. */
    public static final class Source {
        public final String firmId;
        public final String name;
        public final double ecpm;

        public Source(String firmId, String name, double ecpm) {
            this.firmId = firmId;
            this.name = name;
            this.ecpm = ecpm;
        }
    }

    /** How long a full-screen stand-in ad "plays" before it counts as watched (a reward video's usual length). */
    public static final long PLAY_MS = 15000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, Session> SESSIONS = new HashMap<>();
    private static int nextId;
    private static int showCount;

    private AdStandIn() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Runs {@code shown} once, when the view is on screen (attached to a window): an inline ad's impression. */
    public static void whenShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** The first source of the waterfall that is not filtered out, or null when none is left (no fill). */
    public static Source pick(List<Source> waterfall, java.util.Collection<String> filteredFirmIds) {
        for (Source s : waterfall) {
            if (filteredFirmIds == null || !filteredFirmIds.contains(s.firmId)) {
                return s;
            }
        }
        return null;
    }

    /** A new id for one impression. */
    public static synchronized String newShowId(String prefix) {
        return prefix + "-" + System.currentTimeMillis() + "-" + (++showCount);
    }

    /** Opens the full-screen placeholder page for one ad; the session hears what happens to it. */
    public static void showFullScreen(Activity activity, String title, Session session) {
        int id;
        synchronized (SESSIONS) {
            id = ++nextId;
            SESSIONS.put(id, session);
        }
        Intent intent = new Intent(activity, AdStandInActivity.class);
        intent.putExtra(AdStandInActivity.EXTRA_SESSION, id);
        intent.putExtra(AdStandInActivity.EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    static Session takeSession(int id) {
        synchronized (SESSIONS) {
            return SESSIONS.remove(id);
        }
    }

    /** A placeholder view for an inline ad (splash, banner, feed); a click on it is reported to {@code onClick}. */
    public static TextView placeholder(Context context, String title, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        view.setPadding(24, 24, 24, 24);
        view.setMinHeight(120);
        view.setOnClickListener(onClick);
        return view;
    }
}
