package app.novel.sdk.stat.payload;

public class PageProvider {

    public static final int NATIVE = 1;
}
