package app.novel.utils;

/**
 * The novel backend's API address (a query string that task types are appended to).
 */
public final class NovelApi {
    private NovelApi() {
    }

    public static String getBaseUrl() {
        return NovelActivityUtils.getSearchBoxUrl();
    }

    public interface ResultListener<R> extends app.novel.sync.AdTaskHolder.ResultListener<R> {
    }

    public static class NovelActivityUtils extends app.novel.utils.NovelActivityUtils {
    }
}
