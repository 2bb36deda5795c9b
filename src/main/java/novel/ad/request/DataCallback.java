package novel.ad.request;

public interface DataCallback<T> {
    void onSuccess(T result);

    void onError(String msg);

    void onEvent(Object obj);
}
