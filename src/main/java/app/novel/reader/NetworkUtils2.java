package app.novel.reader;

/**
 * Names the novel ad code reaches under this class (callbacks and the ad repository).
 */
public class NetworkUtils2 {

    public interface AdAcceptor extends app.novel.sdk.core.function.Acceptor {
    }

    public interface AdAction extends app.ads.AdAction {
    }

    public interface ResultCallback extends app.novel.sdk.core.function.Acceptor {
    }

    public interface ResultAcceptor extends app.ads.ResultAcceptor {
    }

    public interface Acceptor extends app.novel.sdk.core.function.Acceptor {
    }

    /** Takes the answer (or the error) of a reader data request. */
    public interface ResponseCallback extends app.novel.sdk.reader.ads.Consumer {
    }

    /** Told the error of a reader data request. */
    public interface Callback extends app.novel.sdk.reader.ads.Consumer {
        void onLoadError(Object error);

        @Override
        default void accept(Object obj) {
            onLoadError(obj);
        }
    }

    public interface BooleanCallback extends app.ads.BooleanCallback {
    }

    /** A result handed on (the pay steps take it as their ResultCallback too). */
    public interface ResultConsumer<T> extends app.novel.lib.core.ads.ResultConsumer<Object>, app.reader.sdk.novel.callback.ResultCallback {
    }

    public static class NovelAdRepository {
        public static final app.ads.NovelAdRepository instance = app.ads.NovelAdRepository.instance;
    }

    public static class AdStatistics extends app.ads.AdStatistics {
    }
}
