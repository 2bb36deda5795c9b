package novel.ad.request;

/** Told the answer of a novel ad data request (implementers write it under onSuccess or onEvent), or its error. */
public interface DataCallback<T> {
    @SuppressWarnings("unchecked")
    default void onSuccess(T result) {
        onEvent(result);
    }

    void onError(String msg);

    default void onEvent(Object obj) {
    }
}
