package app.cache2;

/**
 * Where a chapter or source load answers the reader: the request id, a code (0 done, 1 failed)
 * and the load's results.
 */
public interface LoadResult {

    void onResult(long requestId, int code, Object[] args);
}
