package app.novel.ad.view.video.player.core.view;

public class AsyncTasks {


}
