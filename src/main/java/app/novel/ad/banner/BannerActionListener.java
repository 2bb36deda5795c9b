/*
 * Callbacks for a bottom banner's action, close and banner-click events.
 */
package app.novel.ad.banner;

/**
 * 底部Banner 的回调
 */
public interface BannerActionListener {
    default void onAction() {
    }

    void onClose();

    void onBannerClick();
}
