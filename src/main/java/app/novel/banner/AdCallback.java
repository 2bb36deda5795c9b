package app.novel.banner;

/**
 * Lifecycle events of a reader ad. An implementation may leave any of them empty.
 */
public interface AdCallback {
    void onAdShow();
    void onAdDismiss();
    void onAdClose();
    void onAdLoaded();

    /** A played ad failed (the video player's error). */
    default void onError(int error) {
    }

    /** A played ad ran to its end. */
    default void onSuccess() {
    }
}
