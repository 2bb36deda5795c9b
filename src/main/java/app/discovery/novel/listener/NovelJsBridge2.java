package app.discovery.novel.listener;

public class NovelJsBridge2 {

    public String delegate;
    public String tag;
}
