package novel.ad.request;

public class NovelDetailCallback {
    public VideoAdCallback videoAdCallback;

    public NovelDetailCallback(VideoAdCallback videoAdCallback) {
        this.videoAdCallback = videoAdCallback;
    }
}
