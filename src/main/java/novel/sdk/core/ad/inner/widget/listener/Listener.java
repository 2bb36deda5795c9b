package novel.sdk.core.ad.inner.widget.listener;

/**
 * Events of an in-reader ad card, told to whoever hosts the card. Every event is optional. The sign taps
 * go under the names the cards call (getLayoutId: the sign itself, onCreate: its close mark).
 */
public interface Listener {

    /** Milliseconds a shown card waits before its delayed action. */
    default int getDelay() {
        return 3000;
    }

    default void getLayoutId() {
    }

    default void onCreate() {
    }

    default void onShow() {
    }

    default void onHide() {
    }

    default void onTitleClick() {
    }

    default void onImageClick() {
    }

    default void onAdClick() {
    }

    default void onDownloadStart() {
    }

    default void onDownloadEnd() {
    }

    default void onDownloadFail() {
    }

    default void onDelayElapsed() {
    }
}
