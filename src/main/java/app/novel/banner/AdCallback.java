package app.novel.banner;

/**
 * Lifecycle events of a reader ad. An implementation may leave any of them empty.
 */
public interface AdCallback {
    void onAdShow();
    void onAdDismiss();
    void onAdClose();
    void onAdLoaded();

    void onError(int error);

    void onSuccess();
}
