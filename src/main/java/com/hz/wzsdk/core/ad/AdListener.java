/*
 * Per-ad-type notices of fill, failed fill with a message, a shown ad with its info, and close.
 */
package com.hz.wzsdk.core.ad;

public interface AdListener {
    // 广告填充
    void onAdFilled(int ad_type);

    // 广告填充失败
    void onAdFailed(int ad_type, String msg);

    //拉取的广告展示
    void onAdShown(int ad_type,WzAdInfo wzAdBean);

    // 广告关闭
    void onAdClosed(int ad_type);
}
