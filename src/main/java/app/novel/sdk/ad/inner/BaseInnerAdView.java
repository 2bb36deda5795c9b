package app.novel.sdk.ad.inner;

public class BaseInnerAdView {
}
