package app.novel.ad.sdk.config;

public class NovelConst {

    public static final boolean DEBUG = false;
}
