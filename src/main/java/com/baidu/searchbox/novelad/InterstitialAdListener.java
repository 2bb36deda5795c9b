package com.baidu.searchbox.novelad;

import android.view.ViewGroup;

import com.baidu.searchbox.novelad.params.InterstitialAdParams;

/** The host's interstitial ads in the reader: fills an ad container of a page and reports it shown. */
public interface InterstitialAdListener {

    void onRequestInterstitialAdView(ViewGroup container, InterstitialAdParams params);

    void onNotifyImpression(ViewGroup container);
}
