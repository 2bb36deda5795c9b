package app.novel.banner;

public class BitmapTaskHost {
}
