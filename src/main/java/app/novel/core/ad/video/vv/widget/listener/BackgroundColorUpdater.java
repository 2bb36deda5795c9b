package app.novel.core.ad.video.vv.widget.listener;

/**
 * Taps on the button of a video ad's bottom bar (download or details).
 */
public interface BackgroundColorUpdater {
    default void onButtonClick() {
    }
}
