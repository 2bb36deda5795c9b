package app.novel.ad.view.video.player.core.controller;

public class BackgroundColorUpdater {


}
