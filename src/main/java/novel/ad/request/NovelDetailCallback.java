package novel.ad.request;

/**
 * The answer of the reward report an ad video page sent (nothing to show: errors are dropped).
 */
public class NovelDetailCallback implements DataCallback<NovelResponse> {
    public VideoAdCallback videoAdCallback;

    public NovelDetailCallback(VideoAdCallback videoAdCallback) {
        this.videoAdCallback = videoAdCallback;
    }

    @Override
    public void onError(String msg) {
    }
}
