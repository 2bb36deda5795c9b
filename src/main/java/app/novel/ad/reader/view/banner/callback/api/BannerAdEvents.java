package app.novel.ad.reader.view.banner.callback.api;

import app.novel.ad.banner.BannerActionListener;
import app.novel.ad.banner.BaseBannerView;

/**
 * What a bottom banner reports about itself: shown, tapped (front: the picture and texts; back: its
 * download button), closed. The banner views call it through their listener names.
 */
public interface BannerAdEvents extends BaseBannerView.Listener, BannerActionListener {
    void onStart();

    void onTapFront();

    void onTapBack();

    void onEnd();

    void onScroll();

    void onShowExposure();

    void onClose();

    @Override
    default void onAdShow() {
        onShowExposure();
    }

    @Override
    default void onCloseClick() {
        onClose();
    }

    @Override
    default void onImageClick() {
        onTapFront();
    }

    @Override
    default void onBannerClick() {
        onTapFront();
    }

    @Override
    default void onNameClick() {
        onTapFront();
    }

    @Override
    default void onDescClick() {
        onTapFront();
    }

    @Override
    default void onDownloadClick() {
        onTapBack();
    }
}
