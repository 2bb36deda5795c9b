package novel.ad.request;

import app.novel.sync.AdTaskHolder;

/**
 * Adapts an AdTaskHolder result to a DataCallback. A non-null NovelResponse goes to onSuccess; a
 * null response, or a call to execute, goes to onError with an empty message. The manager argument
 * is not stored, and a null callback turns every path into a no-op.
 */
public class NovelCallbackWrapper implements AdTaskHolder.ResultListener<NovelResponse> {
    public final DataCallback callback;

    public NovelCallbackWrapper(NovelDataManager manager, DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        DataCallback dataCallback = this.callback;
        if (dataCallback != null) {
            dataCallback.onError("");
        }
    }

    @Override
    public void onResult(NovelResponse response) {
        // A null response counts as failure, so callers see onError rather than onSuccess(null).
        if (response == null) {
            DataCallback dataCallback = this.callback;
            if (dataCallback != null) {
                dataCallback.onError("");
                return;
            }
            return;
        }
        DataCallback dataCallback2 = this.callback;
        if (dataCallback2 != null) {
            dataCallback2.onSuccess(response);
        }
    }
}
