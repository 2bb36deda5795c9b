package app.lifecycle;

/**
 * Runnable that hands the activity's decor view to the activity's static helper.
 */
public class ViewInitRunnable implements Runnable {

    public final NovelSlideActivity activity;

    public ViewInitRunnable(NovelSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NovelSlideActivity activity = this.activity;
        // Looks up the decor view when run, not when constructed, so posting delays the lookup.
        NovelSlideActivity.allowDrawDuringAnimationFor(activity, activity.getWindow().getDecorView());
    }
}
