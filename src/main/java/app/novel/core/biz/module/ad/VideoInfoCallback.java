package app.novel.core.biz.module.ad;

/** Told the answer of a video ad info request, or its error. */
public interface VideoInfoCallback<T> extends novel.ad.request.DataCallback<T> {
    void onSuccess(T data);

    void onError(String message);
}
