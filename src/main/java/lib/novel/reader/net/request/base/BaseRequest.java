package lib.novel.reader.net.request.base;

/**
 * A request of the shelf: run by execute(), its answer goes to the callback.
 */
public abstract class BaseRequest<T> {

    public Callback<T> callback;

    public interface Callback<T> {
        void onResult(T result);
    }

    public abstract void execute();

    protected void deliver(T result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
