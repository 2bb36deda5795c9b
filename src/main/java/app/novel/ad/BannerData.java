package app.novel.ad;

public class BannerData {
}
