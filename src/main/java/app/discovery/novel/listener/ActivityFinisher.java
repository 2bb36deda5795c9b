package app.discovery.novel.listener;

public class ActivityFinisher implements Runnable {
    public final CommentSendClickListener activity;

    public ActivityFinisher(CommentSendClickListener activity_) {
        activity = activity_;
    }

    @Override
    public void run() {
        // Calls finish() on the activity field held by the CommentSendClickListener.
        activity.activity.finish();
    }
}
