package app.novel.sdk.ad.inner.widget.view;

public class DelayedCallback {
}
