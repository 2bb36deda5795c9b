package app.novel.model;

public class BottomBannerInfo {
}
