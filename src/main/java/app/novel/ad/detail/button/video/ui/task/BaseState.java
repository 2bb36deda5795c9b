package app.novel.ad.detail.button.video.ui.task;

public class BaseState {


}
