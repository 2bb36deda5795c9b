package app.novel.ad.detail.button.video.vv.action;

public interface VvAdActionHandler {
}
