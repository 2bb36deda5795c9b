package app.novel.ad.detail.button.video.ui.player;

public class PlayerListener {


}
