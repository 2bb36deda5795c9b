package app.discovery.novel.listener;

public class NovelHomeRefresher2 {

    /** Hides the soft keyboard of the view's window. */
    public static void hideKeyboard(android.view.View view) {
        if (view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static class NovelFileUtils extends app.novel.reader2.NovelFileUtils {
    }

    public static class ViewUtils extends app.novel.reader2.ViewUtils {
    }

    public static class ReadTimeTaskManager extends app.novel.reader2.ReadTimeTaskManager {
    }

    /**
     * Counts down a free-reading offer: the callback hears each of the given points (milliseconds before
     * the end) as it passes, and the end. One countdown runs at a time.
     */
    public static class CountdownScheduler {
        public interface Callback {
            void onPoint(long remainMs);

            void onFinish();
        }

        public static boolean scheduled;
        public final long endAt;
        public final long[] points;
        public Callback callback;
        private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

        CountdownScheduler(long remainMs, long[] points) {
            this.endAt = android.os.SystemClock.elapsedRealtime() + remainMs;
            this.points = points == null ? new long[0] : points.clone();
            java.util.Arrays.sort(this.points);
        }

        public static CountdownScheduler create(long remainMs, long[] points) {
            return new CountdownScheduler(remainMs, points);
        }

        /** Waits for the next point still ahead (or the end). */
        public void scheduleNext() {
            scheduled = true;
            long remain = endAt - android.os.SystemClock.elapsedRealtime();
            long next = 0;
            for (int i = points.length - 1; i >= 0; i--) {
                if (points[i] < remain) {
                    next = points[i];
                    break;
                }
            }
            final long point = next;
            handler.postDelayed(() -> {
                if (point <= 0) {
                    scheduled = false;
                    if (callback != null) {
                        callback.onFinish();
                    }
                } else {
                    if (callback != null) {
                        callback.onPoint(point);
                    }
                    scheduleNext();
                }
            }, Math.max(0, remain - point));
        }
    }
}
