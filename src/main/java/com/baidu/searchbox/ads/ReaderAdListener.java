package com.baidu.searchbox.ads;

import com.baidu.searchbox.reader.ads.model.NovelInfo;
import android.view.ViewGroup;
public class ReaderAdListener {

    public void onReaderBackgroundChanged(ViewGroup viewGroup, ViewGroup viewGroup1, int value, boolean flag) {
    }

    public void onRequestBannerAdView(ViewGroup viewGroup, NovelInfo novelInfo) {
    }

    public void onRequestInterstitialAdView(ViewGroup viewGroup, NovelInfo novelInfo) {
    }
}
