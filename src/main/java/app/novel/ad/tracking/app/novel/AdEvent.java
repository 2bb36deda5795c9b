package app.novel.ad.tracking.app.novel;

public class AdEvent {
}
