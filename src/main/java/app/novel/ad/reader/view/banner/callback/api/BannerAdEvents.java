package app.novel.ad.reader.view.banner.callback.api;

public interface BannerAdEvents {
}
