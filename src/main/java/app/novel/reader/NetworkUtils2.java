package app.novel.reader;

public class NetworkUtils2 {

    public interface AdAcceptor {
    }

    public interface AdAction extends app.ads.AdAction {
    }

    public interface ResultCallback {
    }

    public interface ResultAcceptor extends app.ads.ResultAcceptor {
    }

    public interface Acceptor extends app.novel.sdk.core.function.Acceptor {
    }

    public interface BooleanCallback {
    }

    public interface ResultConsumer extends app.novel.lib.core.ads.ResultConsumer {
    }

    public static class NovelAdRepository {
    }

    public static class AdStatistics extends app.ads.AdStatistics {
    }
}
