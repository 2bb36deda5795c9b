package app.novel.banner;

public class BannerLoadCallback {
}
