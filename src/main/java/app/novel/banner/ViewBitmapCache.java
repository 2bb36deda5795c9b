package app.novel.banner;

public class ViewBitmapCache {
}
