package app.novel.net;

import app.novel.sync.AdTaskHolder;

/**
 * The novel requests under the names the pay listeners use: a request is an AdTaskHolder.NovelBaseTask, its
 * listener an AdTaskHolder.ResultListener.
 */
public final class NovelRequest {

    private NovelRequest() {
    }

    /** Success comes as onSuccess (AdTaskHolder's chain), failure as onFailure. */
    public interface ResultListener<R> extends AdTaskHolder.ResultListener<R> {

        default void onFailure() {
        }

        @Override
        default void execute() {
            onFailure();
        }
    }

    public abstract static class Task<T> extends AdTaskHolder.NovelBaseTask<T> {
        public Task(String type, int cacheMode) {
            super(type, cacheMode);
        }
    }
}
