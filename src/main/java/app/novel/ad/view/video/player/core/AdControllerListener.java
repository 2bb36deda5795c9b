package app.novel.ad.view.video.player.core;

public interface AdControllerListener {
}
