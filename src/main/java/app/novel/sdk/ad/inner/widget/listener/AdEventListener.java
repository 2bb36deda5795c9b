package app.novel.sdk.ad.inner.widget.listener;

public class AdEventListener {


}
