package sdk.novel.core.ad.video.render.vertical;

public class VerticalButtonRunnable {
}
