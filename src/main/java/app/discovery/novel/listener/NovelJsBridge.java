package app.discovery.novel.listener;

import app.discovery.novel.listener.FollowStateRequest;
public class NovelJsBridge {

    public static FollowStateRequest currentRequest;
    public static Object followStateRequest;

    public static boolean isDifferentHostOf(NovelJsBridge novelJsBridge, Object obj, String text) {
        return false;
    }

    public static final String TAG = "NovelJsBridge";
}
