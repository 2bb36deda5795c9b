package app.novel.ad.view.video.player.core.video;

public class BackgroundAnimListener {
}
