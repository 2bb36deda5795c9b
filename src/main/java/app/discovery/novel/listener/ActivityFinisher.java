package app.discovery.novel.listener;

public class ActivityFinisher implements Runnable {
    public final NovelActivity activity;

    public ActivityFinisher(NovelActivity activity_) {
        activity = activity_;
    }

    @Override
    public void run() {
        // Calls finish() on the activity field held by the NovelActivity.
        activity.activity.finish();
    }
}
