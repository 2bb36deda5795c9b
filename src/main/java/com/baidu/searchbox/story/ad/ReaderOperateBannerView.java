package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.banner.BannerClickListener;
import app.novel.banner.BannerCloseListener;
import app.novel.banner.PiratedBannerTask;

/**
 * The reader's operating banner: an image that opens its scheme on click, with an optional close
 * button. End banners sit at a chapter's end, the others under its title.
 */
public class ReaderOperateBannerView extends FrameLayout {

    public String imageUrl;
    public String clickUrl;
    public boolean endBanner;

    public ReaderOperateBannerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.novel_reader_operate_banner, this, true);
    }

    /** Shows the banner image, opening scheme on click; showClose adds the close button. */
    public void a(String image, String scheme, boolean showClose) {
        this.imageUrl = image;
        this.clickUrl = scheme;
        NovelContainerImageView imageView = (NovelContainerImageView) findViewById(R.id.ad_pirated_banner);
        if (imageView != null) {
            imageView.setOnClickListener(new BannerClickListener(this));
        }
        View close = findViewById(R.id.ad_pirated_banner_close);
        if (close != null) {
            close.setVisibility(showClose ? View.VISIBLE : View.GONE);
            close.setOnClickListener(new BannerCloseListener(this));
        }
        refreshBanner(this);
    }

    public static String getClickUrl(ReaderOperateBannerView view) {
        return view.clickUrl;
    }

    public static String getBannerImageUrl(ReaderOperateBannerView view) {
        return view.imageUrl;
    }

    public static boolean isEndBanner(ReaderOperateBannerView view) {
        return view.endBanner;
    }

    /** Loads the banner image again (on the UI thread). */
    public static void refreshBanner(ReaderOperateBannerView view) {
        view.post(new PiratedBannerTask(view));
    }
}
