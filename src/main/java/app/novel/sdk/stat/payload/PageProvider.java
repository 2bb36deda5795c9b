package app.novel.sdk.stat.payload;

public class PageProvider {


}
