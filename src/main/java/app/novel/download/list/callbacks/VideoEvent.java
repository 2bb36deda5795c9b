package app.novel.download.list.callbacks;

public class VideoEvent {
}
