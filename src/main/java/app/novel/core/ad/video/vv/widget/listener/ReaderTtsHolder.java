package app.novel.core.ad.video.vv.widget.listener;

public interface ReaderTtsHolder {
}
