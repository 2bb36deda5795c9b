package app.novel.ad.sdk.config;

public class NovelConst {


}
