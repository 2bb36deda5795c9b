/*
 * Runnable that loads the banner's image URL into its ad_pirated_banner child and logs a stack
 * trace tagged "ReaderOperateBannerView". If the banner has no such child, it does nothing.
 */
package app.novel.banner;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ad.ReaderOperateBannerView;
import com.example.novelaarmerge.R;

import app.discovery.novel.listener.NovelLogger;

public class PiratedBannerTask implements Runnable {
    public final ReaderOperateBannerView banner;

    public PiratedBannerTask(ReaderOperateBannerView readerOperateBannerView) {
        this.banner = readerOperateBannerView;
    }

    @Override
    public void run() {
        NovelContainerImageView imageView = (NovelContainerImageView) this.banner.findViewById(R.id.ad_pirated_banner);
        if (imageView != null) {
            // The URL is read when the task runs, not when it is created, so the banner's value at
            // that moment is used.
            imageView.loadImageUrl(ReaderOperateBannerView.getBannerImageUrl(this.banner));
            NovelLogger.logStackTrace("ReaderOperateBannerView");
        }
    }


}
