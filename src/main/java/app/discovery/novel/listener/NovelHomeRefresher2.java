package app.discovery.novel.listener;

public class NovelHomeRefresher2 {


}
