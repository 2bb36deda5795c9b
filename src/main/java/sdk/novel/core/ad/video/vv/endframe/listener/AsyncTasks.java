package sdk.novel.core.ad.video.vv.endframe.listener;

/**
 * Whoever handles the taps on a video ad's end frame (replay, info, next page, close).
 */
public abstract class AsyncTasks {
}
