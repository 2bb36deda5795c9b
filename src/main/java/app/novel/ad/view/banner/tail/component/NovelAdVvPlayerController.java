package app.novel.ad.view.banner.tail.component;

public class NovelAdVvPlayerController {
}
