/*
 * Plays the catalog's playing-state Lottie animation on the given view. A mode of 0 picks the
 * light asset and any other value picks the night asset, and both use the same image folder.
 */
package catalog;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogItemLottieView;

import lib.novel.common.lottie.LottieUtils;

public class CatalogLottieRunnable implements Runnable {

    public final CatalogItemLottieView lottieView;
    public final int mode;

    public CatalogLottieRunnable(CatalogItemLottieView lottieView, int mode) {
        this.lottieView = lottieView;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Any nonzero mode, not just 1, selects the night file.
        if (mode == 0) {
            LottieUtils.playLottieDefault(lottieView, "lottie/tts/catalog_playing_light.zip",
                    "lottie/tts/images", 0);
        } else {
            LottieUtils.playLottieDefault(lottieView, "lottie/tts/catalog_playing_night.zip",
                    "lottie/tts/images", 0);
        }
    }
}
