/*
 * DataCallback that ignores its callback argument and both outcomes; onSuccess only casts the
 * result to NovelResponse.
 */
package novel.ad.request;

public class EmptyResultCallback implements DataCallback {

    public EmptyResultCallback(VideoAdCallback callback) {
    }

    @Override
    public void onSuccess(Object obj) {
        NovelResponse response = (NovelResponse) obj;
    }

    @Override
    public void onError(String msg) {

    }
}
