/*
 * Click handler for a ReaderOperateBannerView. When the banner has a click URL, it reports a click
 * event and then opens that URL with the banner's context.
 */
package app.novel.banner;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.story.ad.ReaderOperateBannerView;

import app.novel.reader.NovelAdHelper;
import app.novel.util.NovelUtils;

public class BannerClickListener implements View.OnClickListener {
    public final ReaderOperateBannerView banner;

    public BannerClickListener(ReaderOperateBannerView readerOperateBannerView) {
        this.banner = readerOperateBannerView;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats null and "" alike, so a banner with either reports nothing and
        // opens nothing.
        if (!TextUtils.isEmpty(ReaderOperateBannerView.getClickUrl(this.banner))) {
            // The second value depends on the banner kind: isEndBanner true reports
            // "yunyingencodeend", and false reports "yunyingencodetitle".
            NovelAdHelper
                .reportNovelAdEvent("click", ReaderOperateBannerView.isEndBanner(this.banner) ? "yunyingencodeend" : "yunyingencodetitle");
            NovelUtils.openUrl(this.banner.getContext(), ReaderOperateBannerView.getClickUrl(this.banner));
        }
    }


}
